/*
 * Click handler for FragmentSpeed that reads the fragment's context and pageSwitcher only when
 * tapped. The network check runs fresh on each tap, and its result is not cached.
 */
package com.miveto.shakelove.ui;

import android.view.View;

import com.miveto.shakelove.common.AppUtils;

class SpeedMessagesClickListener implements View.OnClickListener {

	final FragmentSpeed speedFragment;

	SpeedMessagesClickListener(FragmentSpeed speedFragment) {
		this.speedFragment = speedFragment;
	}

	@Override
	public void onClick(View v) {

		// Does nothing while offline. Otherwise switches to page index 2.
		if (!AppUtils.isNetworkConnected(speedFragment.context)) {
			return;
		}
		speedFragment.pageSwitcher.switchTo(2);
	}

}
