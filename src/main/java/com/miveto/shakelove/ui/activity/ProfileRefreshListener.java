/*
 * Pull-to-refresh handler for the profile's record list. Pulling down clears offset and reloads
 * from the start; pulling up loads the next page.
 */
package com.miveto.shakelove.ui.activity;

import android.widget.ListView;

class ProfileRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	final ProfileActivity activity;

	ProfileRefreshListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// An empty offset makes loadRecords fetch the first page; the reply callback then stores
		// the next offset.
		activity.offset = "";
		ProfileActivity.loadRecords(activity, true);
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreRecords();
	}
}
