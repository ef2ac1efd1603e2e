package com.miveto.shakelove.ui.task;

import android.view.View;

/**
 * A click here opens the reward tip of the task screen.
 */
class NewTryActionListener implements View.OnClickListener {
	
	final TaskNewTryActivity activity;
	
	NewTryActionListener(TaskNewTryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showRewardTip();
	}
}
