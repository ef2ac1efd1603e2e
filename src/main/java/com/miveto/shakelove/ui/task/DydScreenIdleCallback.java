/*
 * Dialog callback for the TaskDydScreenActivity screen whose onConfirm takes no action.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class DydScreenIdleCallback implements DialogCallback {
	
	final TaskDydScreenActivity activity;
	
	DydScreenIdleCallback(TaskDydScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		
	}
}
