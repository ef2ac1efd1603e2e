/*
 * Click handler on the balance record screen that opens DrawcashActivity, building the intent from
 * the record activity's stored context.
 */
package com.miveto.shakelove.ui.task;

import android.content.Intent;
import android.view.View;

class BalanceRecordDrawcashClickListener implements View.OnClickListener {
	
	final BalanceRecordActivity activity;
	
	BalanceRecordDrawcashClickListener(BalanceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(
				new Intent(
						activity.context, DrawcashActivity.class));
	}
}
