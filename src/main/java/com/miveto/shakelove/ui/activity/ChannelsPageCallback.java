/*
 * Handles one my_channel page reply for a DiscoverFragmentMyChannel, writing straight into its
 * pageOffset, channelAdapter, listView and empty-state views. The isLoadMore flag fixed at
 * construction decides whether the reply starts a new adapter or extends the current one.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.view.View;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.ChannelSimpleAdapter;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.Channel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of subscribed channels: data.offset is kept for the next page, data.results fill a new
 * adapter (or are appended when loading more). A first page without channels shows the empty
 * layout.
 */
class ChannelsPageCallback extends RequestCallBack<String> {

	/**
	 * Package-visible so ChannelsRequestCallback can reach the fragment's pull-refresh list.
	 */
	final DiscoverFragmentMyChannel fragment;
	private final boolean isLoadMore;

	ChannelsPageCallback(DiscoverFragmentMyChannel fragment, boolean isLoadMore) {
		this.fragment = fragment;
		this.isLoadMore = isLoadMore;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		Logger.logInfo(DiscoverFragmentMyChannel.TAG, "my_channel 请求返回" + response.result);
		try {
			JSONObject json = new JSONObject(response.result);
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				fragment.pageOffset = data.optString("offset");
				JSONArray results = data.getJSONArray("results");
				ArrayList<Channel> channels = Channel.parse(results);
				if (isLoadMore) {
					// Loading more assumes an earlier first-page reply has already created
					// channelAdapter; an empty extra page changes nothing on screen.
					fragment.channelAdapter.addItems(channels);
					fragment.channelAdapter.notifyDataSetChanged();
				} else {
					fragment.channelAdapter = new ChannelSimpleAdapter(fragment.context, channels);
					fragment.listView.setAdapter(fragment.channelAdapter);
					if (channels.isEmpty()) {
						fragment.pullRefreshList.setVisibility(View.GONE);
						fragment.emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			} else if (json.getInt("status") != 2) {
				Toast.makeText(fragment.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
