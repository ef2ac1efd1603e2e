/*
 * Shows the result of reporting a good-night entry: a connection-error toast on failure, otherwise
 * the server's msg text, after logging the raw reply under the tag "report".
 */
package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class GoodnightReportCallback extends RequestCallBack<String> {

    final GoodnightActivity activity;

    GoodnightReportCallback(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        Toast.makeText(activity.context,
                "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.logInfo("report", "举报请求返回：" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            // Both branches show the same msg field; status 1 only makes the toast long instead of
            // short.
            if (json.getInt("status") == 1) {
                Toast.makeText(activity.context,
                        json.getString("msg"), Toast.LENGTH_LONG
                ).show();
            } else {
                Toast.makeText(activity.context,
                        json.getString("msg"), Toast.LENGTH_SHORT
                ).show();
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks status or msg, shows nothing and only prints
            // a stack trace.
            e.printStackTrace();
        }
    }
}
