package com.miveto.shakelove.ui.activity;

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
class LoginCallback extends com.b.a.c.a.d<String> {

	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		try {
			JSONObject json = new JSONObject(response.a);
			if (json.getInt("status") == 1) {
				TokenLoginCallback.save(activity, json.getJSONObject("data"));
				activity.startActivity(new Intent(activity, MainActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				activity.finish();
			} else {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
