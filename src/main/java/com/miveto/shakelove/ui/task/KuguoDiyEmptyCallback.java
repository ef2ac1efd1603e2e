/*
 * Dialog callback for the TaskKuguoDiyActivity screen whose onConfirm takes no action.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class KuguoDiyEmptyCallback implements DialogCallback {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyEmptyCallback(TaskKuguoDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		
	}
}
