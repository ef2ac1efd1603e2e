/*
 * Caches the icon and title views of one ChannelKindAdapter row; the adapter assigns them right
 * after creating the holder.
 */
package com.miveto.shakelove.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelKindViewHolder {
    final ChannelKindAdapter adapter;
    ImageView icon;
    TextView title;

    ChannelKindViewHolder(ChannelKindAdapter adapter) {
        this.adapter = adapter;
    }
}
