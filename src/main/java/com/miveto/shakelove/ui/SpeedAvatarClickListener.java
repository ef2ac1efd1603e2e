/*
 * Click handler for FragmentSpeed that reads the fragment's context and pageSwitcher only at tap
 * time, so both must be set before the first tap.
 */
package com.miveto.shakelove.ui;

import android.view.View;

import com.miveto.shakelove.common.AppUtils;

class SpeedAvatarClickListener implements View.OnClickListener {

	final FragmentSpeed speed;

	SpeedAvatarClickListener(FragmentSpeed speed) {
		this.speed = speed;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isAlive(speed.context)) {
			// Switches the fragment's pager to index 0, and only while the context is alive.
			speed.pageSwitcher.switchTo(0);
		}
	}

}
