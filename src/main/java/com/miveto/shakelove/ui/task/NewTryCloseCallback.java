/*
 * Dialog callback that closes the screen by finishing the TaskNewTryActivity once confirmed.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class NewTryCloseCallback implements DialogCallback {
	
	final TaskNewTryActivity activity;
	
	NewTryCloseCallback(TaskNewTryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
