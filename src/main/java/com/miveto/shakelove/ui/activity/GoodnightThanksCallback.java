/*
 * Handles the reply to sending thanks for a good-night entry. On status 1 the activity's
 * onThanksSent runs. On network failure or any other status, the thanks button image is restored
 * and the thanksSending flag is cleared, so the user can try again.
 */
package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class GoodnightThanksCallback extends RequestCallBack<String> {

    final GoodnightActivity activity;

    GoodnightThanksCallback(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        Toast.makeText(activity.context,
                R.string.http_failure, Toast.LENGTH_SHORT
        ).show();
        activity.thanksButton.setImageResource(R.drawable.btn_thanks);
        // Clearing thanksSending together with restoring the button image returns both to their
        // state before sending.
        activity.thanksSending = false;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.logInfo(activity.TAG, "感谢晚安请求返回" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            if (json.getInt("status") == 1) {
                Toast.makeText(activity.context, "感谢已发送", Toast.LENGTH_SHORT).show();
                activity.onThanksSent();
            } else {
                // A non-1 status shows the server's msg, with a longer toast than the success
                // message.
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_LONG).show();
                activity.thanksButton.setImageResource(R.drawable.btn_thanks);
                activity.thanksSending = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
