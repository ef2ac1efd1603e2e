/*
 * Holds one row's avatar, name and button views plus the BlacklistAdapter that owns the row; the
 * fields are filled in after construction.
 */
package com.miveto.shakelove.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ActionViewHolder {
    final BlacklistAdapter adapter;
    ImageView avatar;
    TextView name;
    Button button;

    ActionViewHolder(BlacklistAdapter adapter) {
        this.adapter = adapter;
    }
};
