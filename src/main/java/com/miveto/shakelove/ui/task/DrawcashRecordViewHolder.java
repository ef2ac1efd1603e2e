/*
 * Plain holder for one row's four TextViews, which stay null until assigned, and for the
 * DrawcashRecordAdapter passed in at construction.
 */
package com.miveto.shakelove.ui.task;

import android.widget.TextView;

/**
 * Holds the four text views of one record row for its adapter.
 */
class DrawcashRecordViewHolder {
	TextView labelView;
	TextView timeView;
	TextView stateView;
	TextView valueView;
	
	final DrawcashRecordAdapter owner;
	
	DrawcashRecordViewHolder(DrawcashRecordAdapter owner) {
		this.owner = owner;
	}
}
