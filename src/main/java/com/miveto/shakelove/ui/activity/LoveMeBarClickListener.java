package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * The "loves me" bar names no screen anywhere, so a tap does nothing.
 */
class LoveMeBarClickListener implements View.OnClickListener {

	LoveMeBarClickListener(MineActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
