/*
 * Handles the token_login reply for MainActivity and holds the save routine for login replies.
 * Status 1 saves the data and resumes the launch through onLaunchReady. Any other status sends the
 * user through the splash timer to EntryActivity, and a network failure only shows a toast. save
 * writes the credentials to both the application object and preferences, stores the profile along
 * with the mute and devil states taken from it, records the blacklist, then starts two services.
 */
package com.miveto.shakelove.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.AuthToken;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.service.BackgroundService;
import com.miveto.shakelove.service.DownloadAvatarService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenLoginCallback extends RequestCallBack<String> {

	final MainActivity activity;

	TokenLoginCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, R.string.http_failure,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Logger.logInfo(MainActivity.TAG, "token登录请求返回");
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (json.getInt("status") == 1) {
				// save must run first, because onLaunchReady connects chat using the uid and
				// refresh token that save stores.
				save(activity, json.getJSONObject("data"));
				// Launch continues only after everything has been saved.
				this.activity.onLaunchReady();
			} else {
				activity.scheduleSplashExit();
			}
		} catch (JSONException e) {
			// A JSONException, including one thrown inside save, leaves the launch where it is:
			// neither onLaunchReady nor the splash exit runs.
			e.printStackTrace();
		}
	}

	/**
	 * Saves the data of a login reply (token_login, login, register): credentials, profile,
	 * version code, mute and devil states and blacklist, then starts the location upload and
	 * the avatar download.
	 */
	public static void save(Context context, JSONObject json) throws JSONException {
		MfApplication app = MfApplication.getInstance();
		AppPreferences userManager = AppPreferences.getInstance(context);
		// Both objects are parsed before anything is written, so a missing token or user_info
		// leaves stored data unchanged.
		AuthToken tokenObject = AuthToken.parse(json
				.getJSONObject("token"));
		UserProfile userProfile = UserProfile.parse(json
				.getJSONObject("user_info"));
		// Save authentication data
		app.userId = tokenObject.getUid();
		app.token = tokenObject.getToken();
		userManager.setUid(tokenObject.getUid());
		userManager.setToken(tokenObject.getToken());
		userManager.setExpiredTime(tokenObject
				.getExpiresTime());
		userManager.setRefreshToken(tokenObject
				.getRefreshToken());
		UserInfoStore.save(context, userProfile);
		int latestVersionCode = AppUtils
				.getAppVersionCode(context);
		int prevVersionCode = userManager
				.getVersionCode();
		// The stored version code only moves up: stored 5 with installed 7 becomes 7, while stored
		// 8 stays 8.
		if (prevVersionCode < latestVersionCode) {
			userManager.setVersionCode(latestVersionCode);
		}
		userManager.setMuteState(userProfile.mute);
		userManager.setDevilState(userProfile.isDevil);

		// blacklisted user ids
		JSONArray array = json.getJSONArray("black_uids");
		// black_uids is read after the credentials and profile are saved, so when it is missing
		// they stay saved while the exception propagates.
		int len = array.length();

		ArrayList<String> blackUids = new ArrayList<String>();
		for (int i = 0; i < len; i++) {
			// Each id becomes a string, so [12, 34] gives "12" and "34", which are stored joined
			// as "12,34".
			blackUids.add(array.getInt(i) + "");
		}
		// The same list is also kept in app.blackUids.
		app.blackUids = blackUids;

		userManager.setBlackUids(TextUtils.join(",", blackUids));
		// Both services start on every successful save. The second one's intent carries the action
		// action_download_all_avatar.
		context.startService(new Intent(context, BackgroundService.class));
		context.startService(new Intent("action_download_all_avatar", null,
				context, DownloadAvatarService.class));
	}
}
