/*
 * A load-more callback for the pull-to-refresh list. It runs the parent's handling first, then
 * calls onRefreshComplete so the spinner stops whether the request failed or succeeded.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Appends the next page to the list, as ChannelsPageCallback does when loading more, and always
 * stops the pull spinner.
 */
class ChannelsRequestCallback extends ChannelsPageCallback {

	ChannelsRequestCallback(DiscoverFragmentMyChannel fragment) {
		super(fragment, true);
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		super.onFailure(exception, message);
		fragment.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		fragment.pullRefreshList.onRefreshComplete();
	}
}
