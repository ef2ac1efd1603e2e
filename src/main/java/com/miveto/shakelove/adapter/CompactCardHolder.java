package com.miveto.shakelove.adapter;

import android.view.View;

/**
 * Adds no views of its own and inherits ShowViewHolder binding unchanged.
 */
public class CompactCardHolder extends ShowViewHolder {

	CompactCardHolder(View itemView) {
		super(itemView);
	}

}
