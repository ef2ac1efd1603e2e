/*
 * Holds the MineActivity passed in and calls its finish on every click, whatever view was clicked.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * Closes the profile screen.
 */
class MineBackListener implements View.OnClickListener {

	final MineActivity activity;

	MineBackListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
