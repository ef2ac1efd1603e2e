package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On status 1 the new avatar paths in data are stored in the profile and shown; otherwise the
 * server's msg is shown.
 */
class AvatarUploadCallback extends com.b.a.c.a.d<String> {

	final MineActivity activity;

	AvatarUploadCallback(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.a);
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				activity.userInfo.avatar = data.optString("avatar");
				activity.userInfo.avatarBig = data.optString("avatar_big");
				activity.userInfo.avatarHd = data.optString("avatar_hd");
				UserInfoStore.save(activity.context, activity.userInfo);
				activity.refreshUserInfo();
			} else {
				Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
