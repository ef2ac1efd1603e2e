/*
 * Click handler for the Kuguo screen entry on the task square that opens TaskKuguoScreenActivity
 * with a plain intent carrying no extras.
 */
package com.miveto.shakelove.ui.task;

import android.content.Intent;
import android.view.View;

class TaskSquareKuguoScreenClickListener implements View.OnClickListener {
	
	final TaskSquareActivity activity;
	
	TaskSquareKuguoScreenClickListener(TaskSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				activity, TaskKuguoScreenActivity.class);
		activity.startActivity(intent);
	}
}
