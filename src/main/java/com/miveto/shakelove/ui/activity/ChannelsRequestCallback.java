package com.miveto.shakelove.ui.activity;

/**
 * Appends the next page to the list, as ChannelsPageCallback does when loading more, and always
 * stops the pull spinner.
 */
class ChannelsRequestCallback extends ChannelsPageCallback {

	ChannelsRequestCallback(DiscoverFragmentMyChannel fragment) {
		super(fragment, true);
	}

	@Override
	public void a(com.b.a.b.b exception, String message) {
		super.a(exception, message);
		fragment.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		super.a(response);
		fragment.pullRefreshList.onRefreshComplete();
	}
}
