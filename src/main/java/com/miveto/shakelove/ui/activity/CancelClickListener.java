/*
 * Undoes a finished take in order: playback is released first, then the recording is deleted, then
 * the views return to the layout shown before recording.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * Drops the take and shows the record button again.
 */
class CancelClickListener implements View.OnClickListener {

	final RecordVoiceloveActivity activity;

	CancelClickListener(RecordVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.player.release();
		activity.recorder.deleteRecording();
		activity.cancelButton.setVisibility(View.INVISIBLE);
		activity.okButton.setVisibility(View.INVISIBLE);
		activity.playButton.setVisibility(View.INVISIBLE);
		// Re-enabled so that a play button left disabled before cancelling can be used for the
		// next take.
		activity.playButton.setEnabled(true);
		activity.startButton.setVisibility(View.VISIBLE);
		activity.discText.setVisibility(View.VISIBLE);
		activity.reminderText.setVisibility(View.VISIBLE);
		// Progress is zeroed before the bar is hidden, so it starts empty when it is shown again.
		activity.progressBar.setProgress(0);
		activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
