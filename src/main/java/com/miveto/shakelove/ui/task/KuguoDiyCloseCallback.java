/*
 * Dialog callback that closes the screen by finishing the TaskKuguoDiyActivity once the dialog is
 * confirmed.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class KuguoDiyCloseCallback implements DialogCallback {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyCloseCallback(TaskKuguoDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
