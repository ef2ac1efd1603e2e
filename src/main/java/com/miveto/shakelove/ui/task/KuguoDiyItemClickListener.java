package com.miveto.shakelove.ui.task;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks are received but change nothing.
 */
class KuguoDiyItemClickListener implements AdapterView.OnItemClickListener {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyItemClickListener(TaskKuguoDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
