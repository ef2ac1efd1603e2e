/*
 * Handles the server reply to publishing a goodnight for PostGoodnightActivity, showing a loading
 * dialog from request start until the reply arrives. A successful reply stores the parsed post on
 * the activity. Then, depending on the activity's sendMode, it either marks the goodnight as sent
 * and updates the send button, or starts a follow-up publish or send call chosen by goodnightType.
 * Error statuses show the server's message.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class GoodnightPublishCallback extends RequestCallBack<String> {

	final PostGoodnightActivity activity;

	/**
	 * Created in onStart, so onSuccess and onFailure rely on onStart having run first.
	 */
	LoadingDialog progressDialog;

	/**
	 * Picks the follow-up call after a non-direct publish: 1 gives publish(1), 2 gives publish(0),
	 * 3 gives send(1), 4 gives send(0); any other value makes none.
	 */
	private final int goodnightType;

	GoodnightPublishCallback(PostGoodnightActivity activity, int goodnightType) {
		this.activity = activity;
		this.goodnightType = goodnightType;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		progressDialog.dismiss();
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	};

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		progressDialog.dismiss();
		Logger.logInfo(activity.TAG, "发布晚安请求返回：" + response.result);

		try {
			JSONObject resJson = new JSONObject(response.result);

			if (resJson.getInt("status") == 1) {
				JSONObject data = resJson.optJSONObject("data");
				activity.goodnight = Post.parse(data.optJSONObject("goodnight"));

				// sendMode 1 finishes here. Any other mode resets sent to false and chains a
				// further request, whose own callback updates the UI.
				if (activity.sendMode == 1) {
					activity.sent = true;
					activity.sendButton.setText("\u221a 发送成功");
					activity.sendButton.setClickable(false);
					// Only types 1 and 3 get a success toast; other types just get the disabled
					// button.
					if (activity.type == 1) {
						Toast.makeText(activity.context, "发送成功，今晚Ta会收到你的晚安啦", Toast.LENGTH_LONG).show();
					} else if (activity.type == 3) {
						Toast.makeText(activity.context, "发送成功，你的晚安已经飞向世界啦", Toast.LENGTH_LONG).show();
					}
				} else {
					activity.sent = false;
					switch (goodnightType) {
					case 1:
						activity.publish(1);
						break;
					case 2:
						activity.publish(0);
						break;
					case 3:
						activity.send(1);
						break;
					case 4:
						activity.send(0);
						break;
					default:
						break;
					}
				}
			} else {
				Toast.makeText(activity.context, resJson.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new LoadingDialog(activity.context, "");
		progressDialog.show();
	}
}
