/*
 * Turns press and release on the record button into startRecording and finishRecording calls on
 * the activity.
 */
package com.miveto.shakelove.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records while the button is held.
 */
class RecordTouchListener implements View.OnTouchListener {

	final RecordVoiceloveActivity activity;

	RecordTouchListener(RecordVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.startRecording();
			break;
		case MotionEvent.ACTION_UP:
		// CANCEL also finishes, so a gesture taken over by a parent view still ends the take.
		case MotionEvent.ACTION_CANCEL:
			activity.finishRecording();
			break;
		}
		return true;
	}
}
