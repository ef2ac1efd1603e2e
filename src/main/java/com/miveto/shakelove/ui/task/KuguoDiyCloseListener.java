/*
 * Click handler that closes the screen by finishing the TaskKuguoDiyActivity it was built with.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class KuguoDiyCloseListener implements View.OnClickListener {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyCloseListener(TaskKuguoDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
