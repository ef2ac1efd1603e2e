/*
 * Its MineActivity argument is dropped on construction, and the listener keeps no fields at all.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * A tap on the "loves me" bar does nothing.
 */
class LoveMeBarClickListener implements View.OnClickListener {

	LoveMeBarClickListener(MineActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
