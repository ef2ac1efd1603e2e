package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * The info bar names no screen anywhere, so a tap does nothing.
 */
class InfoBarClickListener implements View.OnClickListener {

	InfoBarClickListener(MineActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
