/*
 * Click handler that closes the screen by finishing the TaskDydScreenActivity it was built with.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class DydScreenCloseListener implements View.OnClickListener {
	
	final TaskDydScreenActivity activity;
	
	DydScreenCloseListener(TaskDydScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
