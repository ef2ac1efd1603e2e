/*
 * Click handler that asks the TaskKuguoDiyActivity it was built with to show its reward tip.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class KuguoDiyActionListener implements View.OnClickListener {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyActionListener(TaskKuguoDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showRewardTip();
	}
}
