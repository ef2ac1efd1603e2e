package com.miveto.shakelove.ui.task;

import android.widget.TextView;

/**
 * Holds the four text views of one record row for its adapter.
 */
class BalanceRecordItemHolder {
	TextView labelView;
	TextView timeView;
	TextView stateView;
	TextView valueView;
	
	final DrawcashRecordAdapter owner;
	
	BalanceRecordItemHolder(DrawcashRecordAdapter owner) {
		this.owner = owner;
	}
}
