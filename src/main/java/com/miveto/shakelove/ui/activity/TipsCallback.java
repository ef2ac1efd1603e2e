/*
 * Fills UnableActivity's title and tips from a status 1 reply. Every other outcome, whether a
 * failure, another status or an unparseable body, reveals reasonLayout instead.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status 1 fills the title and tips from data; anything else shows the reason block.
 */
class TipsCallback extends RequestCallBack<String> {

	final UnableActivity activity;

	TipsCallback(UnableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		activity.reasonLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONObject json = new JSONObject(response.result);
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				// optString gives empty text for a missing title or tips instead of failing.
				activity.titleText.setText(data.optString("title"));
				activity.tipsText.setText(data.optString("tips"));
				// The return skips the line below, which is reached both on other statuses and
				// after a JSONException.
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.reasonLayout.setVisibility(View.VISIBLE);
	}
}
