/*
 * Click handler that closes the screen by finishing the TaskKuguoScreenActivity it was built with.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class KuguoScreenCloseListener implements View.OnClickListener {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenCloseListener(TaskKuguoScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
