/*
 * Keeps the PostVoiceloveActivity it is given and finishes it on a click, with no confirmation.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * Closes the post screen.
 */
class PostBackListener implements View.OnClickListener {

	final PostVoiceloveActivity activity;

	PostBackListener(PostVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
