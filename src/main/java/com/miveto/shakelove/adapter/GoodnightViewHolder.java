/*
 * Holds one goodnight row's views, including the BadgeView made for its wrap layout, so they are
 * created and looked up once per inflated row.
 */
package com.miveto.shakelove.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miveto.shakelove.widget.BadgeView;

class GoodnightViewHolder {
	ImageView avatar;
	TextView name;
	TextView time;
	TextView collectView;
	RelativeLayout wrapLayout;
	BadgeView badge;
	final GoodnightAdapter adapter;

	GoodnightViewHolder(GoodnightAdapter adapter) {
		this.adapter = adapter;
	}
}
