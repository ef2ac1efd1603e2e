/*
 * Click handler that asks the TaskKuguoScreenActivity it was built with to show its task rules.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class KuguoScreenActionListener implements View.OnClickListener {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenActionListener(TaskKuguoScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTaskRules();
	}
}
