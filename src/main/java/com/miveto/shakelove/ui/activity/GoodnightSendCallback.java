/*
 * Handles the server reply to sending an existing goodnight. A loading dialog runs from start
 * until the reply arrives. Status 1 marks the activity as sent, changes the send button to a
 * success label and makes it unclickable, then toasts a message chosen by the activity's type. Any
 * other status toasts the server's msg.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to sending a goodnight. progressDialog is only created in onStart(), so onSuccess and onFailure
 * rely on onStart() having run first.
 */
class GoodnightSendCallback extends RequestCallBack<String> {

	final PostGoodnightActivity activity;

	LoadingDialog progressDialog;

	GoodnightSendCallback(PostGoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		progressDialog.dismiss();
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	};

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		progressDialog.dismiss();
		Logger.logInfo(activity.TAG, "传播晚安请求返回：" + response.result);

		try {
			JSONObject resJson = new JSONObject(response.result);

			// Disabling the button after success keeps a second tap from sending the same
			// goodnight again.
			if (resJson.getInt("status") == 1) {
				activity.sent = true;
				activity.sendButton.setText("\u221a 发送成功");
				activity.sendButton.setClickable(false);
				// Type 1 and type 3 show different toasts; any other type gets no toast.
				if (activity.type == 1) {
					Toast.makeText(activity.context, "发送成功，今晚Ta会收到你的晚安啦", Toast.LENGTH_LONG).show();
				} else if (activity.type == 3) {
					Toast.makeText(activity.context, "发送成功，你的晚安已经飞向世界啦", Toast.LENGTH_LONG).show();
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
