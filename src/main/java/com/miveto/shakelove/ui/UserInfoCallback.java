/*
 * Handles the user-info reply for the mine fragment: on status 1 it parses the user_info object
 * into a UserProfile, replaces the fragment's userInfo, saves it with UserInfoStore, then redraws
 * the user info. A network failure shows the HTTP failure toast.
 */
package com.miveto.shakelove.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends RequestCallBack<String> {

	final FragmentMine mine;

	UserInfoCallback(FragmentMine mine) {
		this.mine = mine;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(mine.context, R.string.http_failure,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Logger.logInfo(mine.TAG, "用户信息请求返回：" + responseInfo.result);
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			// A status other than 1 leaves the current profile and the stored copy untouched.
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");

				mine.userInfo = UserProfile.parse(data
						.optJSONObject("user_info"));

				UserInfoStore.save(mine.app, mine.userInfo);

				mine.refreshUserInfo();
			}
		} catch (JSONException e) {
			// A malformed reply only prints the stack trace; unlike a network failure, no toast is
			// shown.
			e.printStackTrace();
		}
	}
}
