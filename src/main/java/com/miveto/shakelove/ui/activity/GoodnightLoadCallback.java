/*
 * Loads one goodnight for GoodnightActivity and logs the raw reply. A status-1 reply stores the
 * parsed post in activity.goodnight and calls showGoodnight. Every other path ends in finish: a
 * network failure, a status other than 1, or malformed JSON, and the last of these shows no toast.
 */
package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.Post;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goodnight named by goodnight_id (target_page 10). Without it the screen closes.
 */
class GoodnightLoadCallback extends RequestCallBack<String> {

    final GoodnightActivity activity;

    GoodnightLoadCallback(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.logInfo(activity.TAG, "晚安请求返回" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            if (json.getInt("status") == 1) {
                // getJSONObject throws when data or goodnight is missing; that lands in the catch
                // and the screen closes.
                activity.goodnight = Post.parse(json.getJSONObject("data").getJSONObject("goodnight"));
                activity.showGoodnight();
                // The return skips the finish below, so this is the only path that keeps the
                // screen open.
                return;
            }
            Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
