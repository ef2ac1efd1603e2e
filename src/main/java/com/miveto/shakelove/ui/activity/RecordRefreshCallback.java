/*
 * Appends the next page of records after a pull-up.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.model.Show;
import com.miveto.shakelove.common.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the pull-up page request for the profile's records. It parses the results into Show
 * items and appends them to the existing adapter, updating the stored offset for the next page.
 * Each path stops the refresh spinner.
 */
class RecordRefreshCallback extends RequestCallBack<String> {

	final ProfileActivity activity;

	RecordRefreshCallback(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		Toast.makeText(activity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
		activity.refreshLayout.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		Logger.logInfo(activity.TAG, "记录请求返回" + response.result);

		try {
			JSONObject resJson = new JSONObject(response.result);

			if (resJson.getInt("status") == 1) {
				JSONObject dataRoot = resJson.optJSONObject("data");
				activity.offset = dataRoot.optString("offset");
				JSONArray dataArr = dataRoot.getJSONArray("results");
				int dataLength = dataArr.length();
				ArrayList<Show> data = new ArrayList<Show>();
				for (int i = 0; i < dataLength; i++) {
					data.add(Show.parse(dataArr.getJSONObject(i)));
				}
				// Appends through the adapter built by RecordListCallback, so the first page must
				// have loaded before this runs.
				activity.adapter.addItems(data);
				activity.adapter.notifyDataSetChanged();
			} else if (resJson.getInt("status") != 2) {
				Toast.makeText(activity, resJson.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Outside the try, so the spinner stops even if parsing fails.
		activity.refreshLayout.onRefreshComplete();
	}
}
