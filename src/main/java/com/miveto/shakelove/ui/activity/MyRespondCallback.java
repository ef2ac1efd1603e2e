/*
 * Turns a my_respond reply into list rows. Each element of data.results is parsed with Show.parse,
 * and a new ChannelShowAdapter built on MyRespondActivity's shared audioPlayer replaces whatever
 * adapter the list had.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.ChannelShowAdapter;
import com.miveto.shakelove.model.Show;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the shows of data.results on MyRespondActivity; a status other than 1 shows the server's msg.
 */
class MyRespondCallback extends RequestCallBack<String> {

	final MyRespondActivity activity;

	MyRespondCallback(MyRespondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A network failure only shows a toast, and the list keeps its current adapter.
		Toast.makeText(activity, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (json.getInt("status") == 1) {
				JSONArray results = json.getJSONObject("data").getJSONArray("results");
				// Rows are collected before the adapter is set, so a JSONException partway through
				// the loop leaves the list unchanged. An empty results array yields an empty list.
				ArrayList<Show> data = new ArrayList<Show>();
				for (int i = 0; i < results.length(); i++) {
					data.add(Show.parse(results.getJSONObject(i)));
				}
				activity.listView.setAdapter(new ChannelShowAdapter(activity, data, activity.audioPlayer, true));
			} else {
				Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
