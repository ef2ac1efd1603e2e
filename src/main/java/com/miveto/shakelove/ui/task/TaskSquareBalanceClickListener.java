package com.miveto.shakelove.ui.task;

import android.content.Intent;
import android.view.View;

class TaskSquareBalanceClickListener implements View.OnClickListener {
	
	final TaskSquareActivity activity;
	
	TaskSquareBalanceClickListener(TaskSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BalanceRecordActivity.class);
		// Type 1001 opens the records. The refresh listener treats every type but 1004 as the
		// balance records.
		intent.putExtra("type", 1001);
		activity.startActivity(intent);
	}
}
