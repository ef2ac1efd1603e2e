/*
 * Dialog callback that, on confirm, stores rule-show state 1 for the TaskKuguoDiyActivity screen
 * in the app preferences.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class KuguoDiyUpdateCallback implements DialogCallback {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyUpdateCallback(TaskKuguoDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.prefs.setTaskKuguoDiyShowRuleState(1);
	}
}
