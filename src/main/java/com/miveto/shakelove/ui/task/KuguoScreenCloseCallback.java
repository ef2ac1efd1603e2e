/*
 * Dialog callback that closes the screen by finishing the TaskKuguoScreenActivity once the dialog
 * is confirmed.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class KuguoScreenCloseCallback implements DialogCallback {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenCloseCallback(TaskKuguoScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
