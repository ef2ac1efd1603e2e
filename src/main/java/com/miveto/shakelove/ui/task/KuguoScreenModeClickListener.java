/*
 * Click handler that sets the application object's mode to 2 and ratio to 0.2, reaching it through
 * the activity's app field.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class KuguoScreenModeClickListener implements View.OnClickListener {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenModeClickListener(TaskKuguoScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.app.mode = 2;
		activity.app.ratio = 0.2f;
	}
}
