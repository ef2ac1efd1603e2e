package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * The "I love" bar names no screen anywhere, so a tap does nothing.
 */
class LoveBarClickListener implements View.OnClickListener {

	LoveBarClickListener(MineActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
