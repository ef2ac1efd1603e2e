package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On status 1 the posted goodnight is kept, a toast by type says where it went and the screen
 * closes; otherwise the server's msg is shown.
 */
class GoodnightCallback extends com.b.a.c.a.d<String> {

	final PostVoiceloveActivity activity;

	LoadingDialog progressDialog;

	GoodnightCallback(PostVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		super.b();
		progressDialog = new LoadingDialog(activity.context, "");
		progressDialog.show();
	}

	@Override
	public void a(com.b.a.b.b exception, String message) {
		progressDialog.dismiss();
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		progressDialog.dismiss();
		try {
			JSONObject resJson = new JSONObject(response.a);
			if (resJson.getInt("status") == 1) {
				activity.voiceLove = Post.parse(resJson.getJSONObject("data")
						.optJSONObject("goodnight"));
				if (activity.goodnightType == 1) {
					Toast.makeText(activity.context, "发送成功，今晚Ta会收到你的晚安啦", Toast.LENGTH_LONG).show();
				} else if (activity.goodnightType == 3) {
					Toast.makeText(activity.context, "发送成功，你的晚安已经飞向世界啦", Toast.LENGTH_LONG).show();
				}
				activity.finish();
			} else {
				Toast.makeText(activity.context, resJson.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
