/*
 * Runs on its own thread while the activity's recording flag is true, advancing the shared
 * progressSteps counter and the bar, and hands the time-limit stop back to uiHandler.
 */
package com.miveto.shakelove.ui.activity;

/**
 * One progress step every 30 ms while recording; at maxSteps steps (30 s) it asks the UI
 * thread to finish the take.
 */
class TimerRunnable implements Runnable {

	static final int MSG_FINISH = 1;

	final RecordVoiceloveActivity activity;

	TimerRunnable(RecordVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.recording) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				// An interrupt ends the loop without sending MSG_FINISH.
				return;
			}
			activity.progressSteps++;
			activity.progressBar.setProgress(activity.progressSteps);
			if (activity.progressSteps >= activity.maxSteps) {
				activity.uiHandler.sendEmptyMessage(MSG_FINISH);
				return;
			}
		}
	}
}
