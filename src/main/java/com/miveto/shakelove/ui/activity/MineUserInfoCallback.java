package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the fetched profile and shows it on MineActivity.
 */
class MineUserInfoCallback extends com.b.a.c.a.d<String> {

	final MineActivity activity;

	MineUserInfoCallback(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		try {
			JSONObject object = new JSONObject(responseInfo.a);
			if (object.getInt("status") == 1) {
				activity.userInfo = UserProfile.parse(object.getJSONObject("data")
						.optJSONObject("user_info"));
				UserInfoStore.save(activity.context, activity.userInfo);
				activity.refreshUserInfo();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
