/*
 * Caches the avatar and name views of one UserListAdapter row; the adapter fills them after
 * creating the holder.
 */
package com.miveto.shakelove.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {
    final UserListAdapter adapter;
    ImageView avatar;
    TextView name;

    UserViewHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
};
