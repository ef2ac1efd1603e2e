/*
 * Dialog callback for the TaskKuguoScreenActivity screen whose onConfirm takes no action.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class KuguoScreenEmptyCallback implements DialogCallback {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenEmptyCallback(TaskKuguoScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		
	}
}
