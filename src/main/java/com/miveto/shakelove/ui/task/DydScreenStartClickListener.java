/*
 * Forwards every click, from whatever view, to showGuideDialog on the TaskDydScreenActivity passed
 * in, and keeps that activity referenced while attached.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

/**
 * A click here opens the screen's guide dialog.
 */
class DydScreenStartClickListener implements View.OnClickListener {
	
	final TaskDydScreenActivity activity;
	
	DydScreenStartClickListener(TaskDydScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGuideDialog();
	}
}
