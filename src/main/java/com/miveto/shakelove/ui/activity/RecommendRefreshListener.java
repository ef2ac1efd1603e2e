/*
 * Pull-to-refresh handler for the recommended channel list. Pulling down resets offset and reloads
 * from the first page; pulling up fetches more.
 */
package com.miveto.shakelove.ui.activity;

import android.widget.ListView;

class RecommendRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	final RecommendChannelActivity activity;

	RecommendRefreshListener(RecommendChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.offset = "";
		activity.loadChannels(true);
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreChannels();
	}
}
