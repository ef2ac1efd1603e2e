/*
 * Processes the login reply for LoginActivity. On status 1 the data object is saved through
 * TokenLoginCallback.save before MainActivity starts. NEW_TASK together with CLEAR_TASK empties
 * the task, so back from MainActivity cannot return to the login screen.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.content.Intent;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.MainActivity;
import com.miveto.shakelove.ui.TokenLoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status 1 saves the login as token_login does and opens MainActivity; anything else shows msg.
 */
class LoginCallback extends RequestCallBack<String> {

	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONObject json = new JSONObject(response.result);
			if (json.getInt("status") == 1) {
				TokenLoginCallback.save(activity, json.getJSONObject("data"));
				activity.startActivity(new Intent(activity, MainActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				activity.finish();
			} else {
				// optString yields an empty string when msg is absent, so a failure without msg
				// shows an empty toast.
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A missing data object also ends here: nothing is shown and the screen stays open.
			e.printStackTrace();
		}
	}
}
