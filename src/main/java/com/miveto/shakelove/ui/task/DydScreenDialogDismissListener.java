/*
 * Click handler that dismisses the dialog it was built with, leaving the TaskDydScreenActivity
 * open.
 */
package com.miveto.shakelove.ui.task;

import android.app.Dialog;
import android.view.View;

class DydScreenDialogDismissListener implements View.OnClickListener {
	
	/**
	 * Dialog closed on each click.
	 */
	private final Dialog dialog;
	
	final TaskDydScreenActivity activity;
	
	DydScreenDialogDismissListener(TaskDydScreenActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
