package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * The CP bar names no screen anywhere, so a tap does nothing.
 */
class CpBarClickListener implements View.OnClickListener {

	CpBarClickListener(MineActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
