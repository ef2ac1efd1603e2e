/*
 * Runs on the Timer's thread and posts StartEntryRunnable to the activity's UI thread.
 */
package com.miveto.shakelove.ui;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

	final MainActivity activity;

	SplashTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new StartEntryRunnable(this));
	}
}
