/*
 * Handles the server reply after a task is submitted, showing a toast for network failure, for
 * success, or with the server's own message.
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

class EarnTaskCallback extends RequestCallBack<String> {

    final EarnPowerActivity activity;

    EarnTaskCallback(EarnPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.logInfo(activity.TAG, "完成任务返回：" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            if(json.getInt("status") == 1) { //更新至服务器成功
                // If the reply has no data object this throws, so the success toast is skipped and
                // only a stack trace is printed.
                json.getJSONObject("data");
                Toast.makeText(activity.context, "成功赚取一个删除魔法，今日内有效", Toast.LENGTH_LONG).show();
            } else {
                // Any status other than 1 shows the server's msg text; a reply with no msg also
                // ends in the catch block.
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
