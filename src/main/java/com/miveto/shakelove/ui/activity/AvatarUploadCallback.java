/*
 * Overrides apply to copy the three avatar sizes from data into the screen's userInfo.
 */
package com.miveto.shakelove.ui.activity;

import org.json.JSONObject;

/**
 * The reply to an avatar upload: on status 1 the new avatar paths in data are stored in the
 * profile and shown; otherwise the server's msg is shown.
 */
class AvatarUploadCallback extends MineUserInfoCallback {

	AvatarUploadCallback(MineActivity activity) {
		super(activity);
	}

	@Override
	void apply(JSONObject data) {
		// optString turns an absent key into an empty string, so a partial reply clears the
		// matching path.
		activity.userInfo.avatar = data.optString("avatar");
		activity.userInfo.avatarBig = data.optString("avatar_big");
		activity.userInfo.avatarHd = data.optString("avatar_hd");
	}
}
