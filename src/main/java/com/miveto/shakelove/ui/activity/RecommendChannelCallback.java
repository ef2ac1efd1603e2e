/*
 * Parses one page of recommended channels for RecommendChannelActivity and writes the result back
 * into its offset, adapter and list fields.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.ChannelListAdapter;
import com.miveto.shakelove.model.Channel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of channels: data.offset is kept for the next page, data.results replace or extend the
 * list. The pull spinner always stops.
 */
class RecommendChannelCallback extends RequestCallBack<String> {

	final RecommendChannelActivity activity;
	private final boolean append;

	RecommendChannelCallback(RecommendChannelActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
		activity.refreshList.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONObject json = new JSONObject(response.result);
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				// offset is stored before results is read, so a reply with an offset but no
				// results array still moves paging forward.
				activity.offset = data.optString("offset");
				JSONArray results = data.getJSONArray("results");
				ArrayList<Channel> channels = Channel.parse(results);
				if (append) {
					// Appending needs an adapter from an earlier replacing load; the first load
					// from onCreate always replaces.
					activity.adapter.addItems(channels);
					activity.adapter.notifyDataSetChanged();
				} else {
					// A replacing load builds a fresh adapter and sets it on the list rather than
					// clearing the old one.
					activity.adapter = new ChannelListAdapter(activity.context, channels);
					activity.refreshList.setAdapter(activity.adapter);
				}
			} else if (json.getInt("status") != 2) {
				Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.refreshList.onRefreshComplete();
	}
}
