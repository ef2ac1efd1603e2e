/*
 * Handles the reply to the server configuration request for MainActivity. On status 1 it copies
 * each service URL and the weibo invite status from the data object into the activity's user
 * manager, caches the API URL on the activity, and only then starts token login, so login always
 * runs after configuration is stored. A network failure or an unparsable reply shows the HTTP
 * failure toast.
 */
package com.miveto.shakelove.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ServerConfigCallback extends RequestCallBack<String> {

	final MainActivity activity;

	ServerConfigCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, R.string.http_failure, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Logger.logInfo(MainActivity.TAG, "获取服务器配置请求返回：" + responseInfo.result);
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			// Any other status is dropped silently: nothing is stored, no toast appears, and token
			// login is not started.
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				activity.userManager.setApiUrl(data.optString("api_url"));
				activity.userManager.setImageUrl(data.optString("image_url"));
				activity.userManager.setVoiceUrl(data.optString("voice_url"));
				activity.userManager.setChatUrl(data.optString("chat_url"));
				activity.userManager.setChatImageUrl(data
						.optString("chat_image_url"));
				activity.userManager.setChatVoiceUrl(data
						.optString("chat_voice_url"));
				activity.userManager.setWeiboInviteStatus(data
						.optString("weibo_invite_status"));

				activity.apiBaseUrl = data.optString("api_url");

				// Called last so that token login runs with the API base URL already set on the
				// activity and in the user manager.
				activity.tokenLogin();
			}
		} catch (JSONException e) {
			// A malformed reply is shown like a failed request.
			e.printStackTrace();
			Toast.makeText(activity, R.string.http_failure, Toast.LENGTH_SHORT).show();
		}
	}

}
