/*
 * Fetches the profile user's info and alarm settings.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.model.AlarmSettings;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.common.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the profile info reply. On status 1 it parses user_info into the activity's userProfile
 * and displays it, then rebuilds the alarm list from alarm_info and displays it. Setting
 * userProfile is what enables the chat, gallery and channel book click handlers. Other statuses
 * are ignored; network failure toasts a connection error.
 */
class UserInfoCallback extends RequestCallBack<String> {

	final ProfileActivity activity;

	UserInfoCallback(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		Toast.makeText(activity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		Logger.logInfo(activity.TAG, "用户信息请求返回：" + response.result);

		try {
			JSONObject resJson = new JSONObject(response.result);

			if (resJson.getInt("status") == 1) {
				// getJSONObject throws if data is missing, which skips everything below, including
				// showAlarms.
				JSONObject data = resJson.getJSONObject("data");
				activity.userProfile = UserProfile.parse(data.optJSONObject("user_info"));
				activity.showUserInfo();

				// A fresh list is built each time, so a reply without alarm_info leaves the list
				// empty before showAlarms.
				activity.alarmList = new ArrayList<AlarmSettings>();
				JSONArray alarmArr = data.optJSONArray("alarm_info");

				if (alarmArr != null) {
					int alarmNum = alarmArr.length();

					for (int i = 0; i < alarmNum; i++) {
						activity.alarmList.add(AlarmSettings.parse(alarmArr.getJSONObject(i)));
					}
				}

				activity.showAlarms();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	};
}
