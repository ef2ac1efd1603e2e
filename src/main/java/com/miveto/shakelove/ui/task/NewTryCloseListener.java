/*
 * Click handler that closes the screen by finishing the TaskNewTryActivity it was built with.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class NewTryCloseListener implements View.OnClickListener {
	
	final TaskNewTryActivity activity;
	
	NewTryCloseListener(TaskNewTryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
