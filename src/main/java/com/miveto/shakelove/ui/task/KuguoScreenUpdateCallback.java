/*
 * Dialog callback that, on confirm, stores rule-show state 1 for the TaskKuguoScreenActivity
 * screen in the app preferences.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class KuguoScreenUpdateCallback implements DialogCallback {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenUpdateCallback(TaskKuguoScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.prefs.setTaskKuguoScreenShowRuleState(1);
	}
}
