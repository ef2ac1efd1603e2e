/*
 * Handles the reply to a goodnight post for PostVoiceloveActivity. A LoadingDialog is shown from
 * onStart until either outcome. A status-1 reply writes the parsed post back into the activity's
 * voiceLove before closing it. A reply that is not valid JSON, or that lacks a key read with a get
 * method, is only logged and the screen stays open.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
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
class GoodnightCallback extends RequestCallBack<String> {

	final PostVoiceloveActivity activity;

	LoadingDialog progressDialog;

	GoodnightCallback(PostVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// progressDialog is set only here, so the dismiss calls in onFailure and onSuccess rely on
		// onStart having run first.
		progressDialog = new LoadingDialog(activity.context, "");
		progressDialog.show();
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		progressDialog.dismiss();
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		progressDialog.dismiss();
		try {
			JSONObject resJson = new JSONObject(response.result);
			if (resJson.getInt("status") == 1) {
				activity.voiceLove = Post.parse(resJson.getJSONObject("data")
						.optJSONObject("goodnight"));
				// Types other than 1 and 3 get no toast, but the screen still closes.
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
