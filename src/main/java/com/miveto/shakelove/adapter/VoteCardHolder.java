/*
 * A separate holder class for vote cards, built only through the package-private constructor from
 * a row view.
 */
package com.miveto.shakelove.adapter;

import android.view.View;

/**
 * Adds no views of its own and inherits ShowViewHolder binding unchanged.
 */
public class VoteCardHolder extends ShowViewHolder {

	VoteCardHolder(View itemView) {
		super(itemView);
	}

}
