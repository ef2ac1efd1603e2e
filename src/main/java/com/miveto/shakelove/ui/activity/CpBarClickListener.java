/*
 * A click listener whose constructor and onClick both ignore their arguments.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * A tap on the CP bar does nothing.
 */
class CpBarClickListener implements View.OnClickListener {

	CpBarClickListener(MineActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
