package com.miveto.shakelove.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.AuthToken;
import com.miveto.shakelove.model.UserProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles token_login. Success saves credentials, profile and blacklist, then continues launch.
 * Any other status exits the splash.
 */
class TokenLoginCallback extends d<String> {

	final MainActivity activity;

	TokenLoginCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b error, String msg) {
		Toast.makeText(activity, R.string.http_failure,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(h<String> responseInfo) {
		Logger.logInfo(MainActivity.TAG, "token登录请求返回");
		try {
			JSONObject json = new JSONObject(responseInfo.a);
			if (json.getInt("status") == 1) {
				json = json.getJSONObject("data");
				AuthToken tokenObject = AuthToken.parse(json
						.getJSONObject("token"));
				UserProfile userProfile = UserProfile.parse(json
						.getJSONObject("user_info"));
				// Save authentication data
				this.activity.app.userId = tokenObject.getUid();
				this.activity.app.token = tokenObject.getToken();
				this.activity.userManager.setUid(tokenObject.getUid());
				this.activity.userManager.setToken(tokenObject.getToken());
				this.activity.userManager.setExpiredTime(tokenObject
						.getExpiresTime());
				this.activity.userManager.setRefreshToken(tokenObject
						.getRefreshToken());
				UserInfoStore.save(activity, userProfile);
				int latestVersionCode = AppUtils
						.getAppVersionCode(this.activity);
				int prevVersionCode = this.activity.userManager
						.getVersionCode();
				// The saved version code is only raised, never lowered.
				if (prevVersionCode < latestVersionCode) {
					this.activity.userManager.setVersionCode(latestVersionCode);
				}
				this.activity.userManager.setMuteState(userProfile.mute);
				this.activity.userManager.setDevilState(userProfile.isDevil);

				// blacklisted user ids
				JSONArray array = json.getJSONArray("black_uids");
				int len = array.length();

				ArrayList<String> tempList = new ArrayList<String>();
				for (int i = 0; i < len; i++) {
					// Ids are stored as strings joined by commas, e.g. [3, 17] becomes "3,17".
					tempList.add(array.getInt(i) + "");
				}
				// The same list is also kept in app.blackUids.
				this.activity.app.blackUids = tempList;
				String stringList = TextUtils.join(",", tempList);

				this.activity.userManager.setBlackUids(stringList);

				// Launch continues only after everything above has been saved.
				this.activity.onLaunchReady();
			} else {
				activity.scheduleSplashExit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
