/*
 * Click handler that starts the TaskNewTryActivity's access check again.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class NewTryActionListener implements View.OnClickListener {
	
	final TaskNewTryActivity activity;
	
	NewTryActionListener(TaskNewTryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkAccess();
	}
}
