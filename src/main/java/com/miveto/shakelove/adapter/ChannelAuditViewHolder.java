/*
 * Caches the views of one audit row so getView looks them up only when the row is first inflated.
 */
package com.miveto.shakelove.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelAuditViewHolder {
	ImageView icon;
	TextView title;
	TextView intro;
	TextView statusView;
	final ChannelAuditAdapter adapter;

	ChannelAuditViewHolder(ChannelAuditAdapter adapter) {
		this.adapter = adapter;
	}
}
