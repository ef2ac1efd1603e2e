/*
 * Handles the reply after a good-night entry is marked as read; network failures are ignored
 * without any message.
 */
package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class GoodnightReadCallback extends RequestCallBack<String> {

    final GoodnightActivity activity;

    GoodnightReadCallback(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.logInfo(activity.TAG, "已读晚安请求返回" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            json.getInt("status");
            // The toast depends on the status already held in the activity's goodnight object,
            // where 0 marks an entry deleted after reports, not on the reply. A reply that is not
            // JSON, or that lacks status, throws and skips this check.
            if (activity.goodnight.status == 0) {
                Toast.makeText(activity.context,
                        "该晚安被多人举报，已经删除，无法播放",
                        Toast.LENGTH_LONG
                ).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
