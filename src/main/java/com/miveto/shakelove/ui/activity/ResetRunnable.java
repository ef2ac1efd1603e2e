/*
 * Finishes discarding a too-short take on the activity's recorder and puts the progress bar and
 * reminder text back as they were before recording.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;
import android.widget.Toast;

/**
 * The rest of the reset after a take under 1.5 s: the recorder is stopped only now, since
 * stopping right after the start throws.
 */
class ResetRunnable implements Runnable {

	final RecordVoiceloveActivity activity;

	ResetRunnable(RecordVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.recorder.stopRecording();
		activity.recorder.deleteRecording();
		// progressSteps goes back to 0 so the next take's timer counts from the start.
		activity.progressSteps = 0;
		activity.progressBar.setProgress(0);
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.reminderText.setVisibility(View.VISIBLE);
		Toast.makeText(activity.context, "说话时间太短", Toast.LENGTH_SHORT).show();
	}
}
