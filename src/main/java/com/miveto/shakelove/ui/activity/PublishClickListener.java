/*
 * Click handler that hands each tap straight to the activity's sendGoodnight and keeps no state of
 * its own.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * Sends the goodnight.
 */
class PublishClickListener implements View.OnClickListener {

	final PostVoiceloveActivity activity;

	PublishClickListener(PostVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendGoodnight();
	}
}
