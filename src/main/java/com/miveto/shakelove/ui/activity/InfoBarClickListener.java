/*
 * The MineActivity argument is neither stored nor used, and the listener holds no state.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * A tap on the info bar does nothing.
 */
class InfoBarClickListener implements View.OnClickListener {

	InfoBarClickListener(MineActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
