package com.miveto.shakelove.ui.activity;

import android.widget.ListView;

class ProfileRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {

	final ProfileActivity activity;

	ProfileRefreshListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		// Clearing offset makes the reload start from the first page. Pulling up calls
		// loadMoreRecords instead.
		activity.offset = "";
		ProfileActivity.loadRecords(activity, true);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		activity.loadMoreRecords();
	}
}
