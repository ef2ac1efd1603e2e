package com.miveto.shakelove.ui.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status 1 fills the title and tips from data; anything else shows the reason block.
 */
class TipsCallback extends com.b.a.c.a.d<String> {

	final UnableActivity activity;

	TipsCallback(UnableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b exception, String message) {
		activity.reasonLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		try {
			JSONObject json = new JSONObject(response.a);
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				activity.titleText.setText(data.optString("title"));
				activity.tipsText.setText(data.optString("tips"));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.reasonLayout.setVisibility(View.VISIBLE);
	}
}
