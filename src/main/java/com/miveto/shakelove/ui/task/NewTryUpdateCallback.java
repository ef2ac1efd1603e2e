/*
 * Dialog callback that, on confirm, stores rule-show state 1 for the TaskNewTryActivity screen in
 * the app preferences.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class NewTryUpdateCallback implements DialogCallback {
	
	final TaskNewTryActivity activity;
	
	NewTryUpdateCallback(TaskNewTryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.prefs.setTaskNewTryShowRuleState(1);
	}
}
