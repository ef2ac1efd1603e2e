/*
 * Keeps one notice row's views, including both extra views, of which at most one is visible after
 * each bind.
 */
package com.miveto.shakelove.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NoticeViewHolder {
	ImageView avatar;
	TextView name;
	TextView time;
	TextView content;
	TextView extraText;
	ImageView extraPicture;
	final NoticeAdapter adapter;

	NoticeViewHolder(NoticeAdapter adapter) {
		this.adapter = adapter;
	}

}
