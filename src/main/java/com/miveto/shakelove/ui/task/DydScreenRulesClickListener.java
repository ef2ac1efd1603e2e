/*
 * Forwards every click, from whatever view, to showRewardTip on the TaskDydScreenActivity passed
 * in, and keeps that activity referenced while attached.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

/**
 * A click here opens the screen's reward tip.
 */
class DydScreenRulesClickListener implements View.OnClickListener {
	
	final TaskDydScreenActivity activity;
	
	DydScreenRulesClickListener(TaskDydScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showRewardTip();
	}
}
