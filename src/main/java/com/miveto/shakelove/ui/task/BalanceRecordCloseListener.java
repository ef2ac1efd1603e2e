/*
 * Click handler that closes the balance record screen by finishing the BalanceRecordActivity it
 * was built with.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class BalanceRecordCloseListener implements View.OnClickListener {
	
	final BalanceRecordActivity activity;
	
	BalanceRecordCloseListener(BalanceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
