/*
 * Handles the reply to a report or block request from the profile screen.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.text.TextUtils;
import android.widget.Toast;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.common.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server's message on success or on an error status. When a successful reply carries
 * black_uids, it replaces the app-wide block list and saves it as a comma-joined string in
 * preferences. For example, black_uids [12, 34] becomes the list "12","34" and the saved string
 * "12,34".
 */
class ReportCallback extends RequestCallBack<String> {

	final ProfileActivity activity;

	ReportCallback(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		Toast.makeText(activity.context, "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		Logger.logInfo("report", "举报请求返回：" + response.result);
		try {
			JSONObject resJson = new JSONObject(response.result);

			if (resJson.getInt("status") == 1) {
				Toast.makeText(activity.context, resJson.getString("msg"), Toast.LENGTH_LONG).show();

				JSONObject data = resJson.optJSONObject("data");
				// A reply without data or without black_uids leaves both the in-memory and saved
				// block lists unchanged.
				if (data != null && data.has("black_uids")) {
					JSONArray uidsArr = data.getJSONArray("black_uids");
					int length = uidsArr.length();
					ArrayList<String> uids = new ArrayList<String>();

					for (int i = 0; i < length; i++) {
						uids.add(uidsArr.getInt(i) + "");
					}

					// Both stores are overwritten, not merged, so the server's list becomes the
					// whole block list.
					MfApplication.getInstance().blackUids = uids;
					activity.preferences.setBlackUids(TextUtils.join(",", uids));
				}
			} else {
				Toast.makeText(activity.context, resJson.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	};
}
