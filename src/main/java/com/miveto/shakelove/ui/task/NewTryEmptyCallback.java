/*
 * Dialog callback for the TaskNewTryActivity screen whose onConfirm takes no action.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class NewTryEmptyCallback implements DialogCallback {
	
	final TaskNewTryActivity activity;
	
	NewTryEmptyCallback(TaskNewTryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		
	}
}
