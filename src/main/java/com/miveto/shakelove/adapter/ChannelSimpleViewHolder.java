/*
 * Keeps one channel row's views and its adapter so a recycled row skips the findViewById lookups.
 */
package com.miveto.shakelove.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelSimpleViewHolder {
	ImageView icon;
	TextView title;
	TextView intro;
	TextView newCount;
	final ChannelSimpleAdapter adapter;

	ChannelSimpleViewHolder(ChannelSimpleAdapter adapter) {
		this.adapter = adapter;
	}
}
