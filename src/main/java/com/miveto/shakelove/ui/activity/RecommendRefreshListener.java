package com.miveto.shakelove.ui.activity;

import android.widget.ListView;

class RecommendRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {

	final RecommendChannelActivity activity;

	RecommendRefreshListener(RecommendChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		// Resetting offset makes pull-down reload from the first page. Pull-up calls
		// loadMoreChannels instead.
		activity.offset = "";
		activity.loadChannels(true);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		activity.loadMoreChannels();
	}
}
