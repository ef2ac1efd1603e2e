/*
 * Loads the first page of the profile user's records. On status 1 it stores the server's paging
 * offset, parses each result into a Show and replaces the list adapter with a new
 * ChannelShowAdapter. Status 2 is silent, any other status toasts the server message, and network
 * failure toasts a connection error.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.adapter.ChannelShowAdapter;
import com.miveto.shakelove.model.Show;
import com.miveto.shakelove.common.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecordListCallback extends RequestCallBack<String> {

	final ProfileActivity activity;

	/**
	 * True when the request came from a pull-down gesture; only then is onRefreshComplete called,
	 * so a plain initial load leaves the refresh widget alone.
	 */
	private final boolean stopRefreshing;

	RecordListCallback(ProfileActivity activity, boolean stopRefreshing) {
		super();
		this.activity = activity;
		this.stopRefreshing = stopRefreshing;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		Toast.makeText(activity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
		if (stopRefreshing)
			activity.refreshLayout.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		Logger.logInfo(activity.TAG, "记录请求返回" + response.result);
		try {
			JSONObject resJson = new JSONObject(response.result);
			if (resJson.getInt("status") == 1) {
				JSONObject dataRoot = resJson.optJSONObject("data");
				// Saved for onPullUpToRefresh, which continues from this offset; optString gives
				// an empty string if the key is absent.
				activity.offset = dataRoot.optString("offset");
				JSONArray dataArr = dataRoot.getJSONArray("results");
				int dataLength = dataArr.length();
				ArrayList<Show> data = new ArrayList<Show>();
				for (int i = 0; i < dataLength; i++) {
					data.add(Show.parse(dataArr.getJSONObject(i)));
				}
				// A new adapter replaces any earlier one rather than appending, so the list shows
				// only this page.
				activity.adapter = new ChannelShowAdapter(activity, data, activity.audioPlayer, true);
				activity.listView.setAdapter(activity.adapter);
			} else if (resJson.getInt("status") != 2) {
				Toast.makeText(activity, resJson.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after the try block, so the refresh spinner stops even when the reply was malformed
		// JSON.
		if (stopRefreshing)
			activity.refreshLayout.onRefreshComplete();
	};
}
