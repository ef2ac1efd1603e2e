package com.miveto.shakelove.ui.task;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks are received but change nothing.
 */
class NewTryItemClickListener implements AdapterView.OnItemClickListener {
	
	final TaskNewTryActivity activity;
	
	NewTryItemClickListener(TaskNewTryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
