/*
 * Handles the reply to an unsubscribe request for one channel from DiscoverFragmentMyChannel. The
 * same channel object decides the square handling and is the row that gets removed.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.model.Channel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status 1 means the channel is unsubscribed: its row goes, and for the square (type 10) the
 * stored book state is cleared.
 */
class ChannelBookingCallback extends RequestCallBack<String> {

	final DiscoverFragmentMyChannel fragment;
	private final Channel channel;

	ChannelBookingCallback(DiscoverFragmentMyChannel fragment, Channel channel) {
		this.fragment = fragment;
		this.channel = channel;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONObject json = new JSONObject(response.result);
			// status and msg are read with getInt and getString, so a reply missing either one
			// throws into the catch and shows nothing.
			if (json.getInt("status") == 1) {
				if (channel.type == 10) {
					fragment.userManager.setTaskSquareBookState(0);
				}
				// removeItem drops the first entry equal to channel and redraws the list at once.
				fragment.channelAdapter.removeItem(channel);
				Toast.makeText(fragment.context, "已取消订阅", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(fragment.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
