/*
 * Back-button handler for the recording screen: a tap finishes RecordVoiceloveActivity, and
 * nothing else is saved or stopped here.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * Closes the recorder.
 */
class RecordBackListener implements View.OnClickListener {

	final RecordVoiceloveActivity activity;

	RecordBackListener(RecordVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
