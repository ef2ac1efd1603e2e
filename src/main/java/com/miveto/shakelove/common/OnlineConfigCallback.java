package com.miveto.shakelove.common;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;

import org.json.JSONException;
import org.json.JSONObject;

class OnlineConfigCallback extends d<String> {

    final OnlineConfig owner;

    OnlineConfigCallback(OnlineConfig owner) {
        this.owner = owner;
    }

    @Override
    public void a(h<String> result) {
        Logger.logInfo(owner.tag, "在线配置信息请求返回" + result.a);
        try {
            JSONObject json = new JSONObject(result.a);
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
    public void a(b error, String msg) {

    }
}
