/*
 * Updates MineActivity's profile from a server reply, and the order in onSuccess matters. apply
 * replaces activity.userInfo, UserInfoStore.save then persists that new object, and
 * refreshUserInfo redraws from it. Saving before apply would store the previous profile.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On status 1 the profile in data is stored and shown on MineActivity; otherwise the server's msg
 * is shown. AvatarUploadCallback differs only in what it takes from data.
 */
class MineUserInfoCallback extends RequestCallBack<String> {

	final MineActivity activity;

	MineUserInfoCallback(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A network failure leaves both the shown and the stored profile unchanged.
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject object = new JSONObject(responseInfo.result);
			if (object.getInt("status") == 1) {
				apply(object.getJSONObject("data"));
				UserInfoStore.save(activity.context, activity.userInfo);
				activity.refreshUserInfo();
			} else {
				Toast.makeText(activity.context, object.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the whole profile from data.user_info.
	 */
	void apply(JSONObject data) {
		// optJSONObject returns null when user_info is missing or is not an object, and that null
		// is passed to parse.
		activity.userInfo = UserProfile.parse(data.optJSONObject("user_info"));
	}
}
