/*
 * Receives the online-config response as text. When its status is 1, the data object goes to the
 * owner's saveConfig, and any other status is ignored. JSON errors are printed and dropped, and
 * HTTP failures do nothing.
 */
package com.miveto.shakelove.common;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class OnlineConfigCallback extends RequestCallBack<String> {

    final OnlineConfig owner;

    OnlineConfigCallback(OnlineConfig owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        Logger.logInfo(owner.tag, "在线配置信息请求返回" + result.result);
        try {
            JSONObject json = new JSONObject(result.result);
            // getInt throws JSONException when status is missing or not a number; the catch below
            // absorbs it.
            int status = json.getInt("status");
            if (status == 1) {// 请求成功

                JSONObject data = json.optJSONObject("data");

                owner.saveConfig(data);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
