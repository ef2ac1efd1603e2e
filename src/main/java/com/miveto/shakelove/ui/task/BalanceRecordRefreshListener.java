package com.miveto.shakelove.ui.task;

import android.widget.ListView;

class BalanceRecordRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
	
	final BalanceRecordActivity activity;
	
	BalanceRecordRefreshListener(BalanceRecordActivity activity) {
		this.activity = activity;
	}

	/**
	 * Type 1004 reloads the whole draw-cash record list on pull. Every other type reloads the
	 * balance records instead.
	 */
	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		if (activity.type == 1004) {
			activity.reloadDrawcashRecords();
		} else {
			activity.reloadBalanceRecords();
		}
	}
}
