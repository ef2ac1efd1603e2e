/*
 * On the UI thread, it opens EntryActivity, finishes the main activity and closes its splash.
 * dismissSplash clears its field, so the later call from onDestroy does nothing.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;

import com.miveto.shakelove.ui.activity.EntryActivity;

class StartEntryRunnable implements Runnable {

	final SplashTimerTask task;

	StartEntryRunnable(SplashTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Intent intent = new Intent(task.activity, EntryActivity.class);
		task.activity.startActivity(intent);
		task.activity.finish();
		task.activity.dismissSplash();
	}
}
