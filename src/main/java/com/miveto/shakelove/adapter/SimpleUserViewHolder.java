/*
 * Caches a small user row's avatar and name views so each inflated row is searched only once.
 */
package com.miveto.shakelove.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleUserViewHolder {
	ImageView avatar;
	TextView name;
	final SimpleUserAdapter adapter;

	SimpleUserViewHolder(SimpleUserAdapter adapter) {
		this.adapter = adapter;
	}
}
