/*
 * Caches the icon, title, intro and type badge views of one ChannelListAdapter row; the adapter
 * assigns them after construction.
 */
package com.miveto.shakelove.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelRowViewHolder {
    final ChannelListAdapter adapter;
    ImageView icon;
    TextView title;
    TextView intro;
    ImageView typeIcon;

    ChannelRowViewHolder(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }
}
