/*
 * The constructor discards its MineActivity argument, so the listener holds no reference or state.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * A tap on the "I love" bar does nothing.
 */
class LoveBarClickListener implements View.OnClickListener {

	LoveBarClickListener(MineActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
