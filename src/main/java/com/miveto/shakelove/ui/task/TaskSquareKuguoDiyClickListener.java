/*
 * Click handler for the Kuguo DIY entry on the task square that opens TaskKuguoDiyActivity with a
 * plain intent carrying no extras.
 */
package com.miveto.shakelove.ui.task;

import android.content.Intent;
import android.view.View;

class TaskSquareKuguoDiyClickListener implements View.OnClickListener {
	
	final TaskSquareActivity activity;
	
	TaskSquareKuguoDiyClickListener(TaskSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				activity, TaskKuguoDiyActivity.class);
		activity.startActivity(intent);
	}
}
