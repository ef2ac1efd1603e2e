package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next page to the list and always stops the pull spinner.
 */
class ChannelsRequestCallback extends com.b.a.c.a.d<String> {

	final DiscoverFragmentMyChannel fragment;

	ChannelsRequestCallback(DiscoverFragmentMyChannel fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.b.a.b.b exception, String message) {
		Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
		fragment.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		Logger.logInfo(DiscoverFragmentMyChannel.TAG, "my_channel 请求返回" + response.a);
		try {
			JSONObject json = new JSONObject(response.a);
			if (json.getInt("status") == 1) {
				fragment.channelAdapter.addItems(ChannelsPageCallback.parsePage(fragment,
						json.getJSONObject("data")));
				fragment.channelAdapter.notifyDataSetChanged();
			} else if (json.getInt("status") != 2) {
				Toast.makeText(fragment.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fragment.pullRefreshList.onRefreshComplete();
	}
}
