package com.miveto.shakelove.common;

import android.content.Context;

import com.b.a.c.f;

public class RequestParams extends f {

    private String channel = "";
    private String versionCode = "";
    private String os = "android";
    private String appId = "";
    private String uid = "";
    private String token = "";
    private String requestTime = System.currentTimeMillis() + "";

    /**
     * 系统参数
     * 
     * @param context
     */
    private void loadSystemInfo(Context context) {
        channel = AppUtils.getChannel(context);
        versionCode = AppUtils.getVersionCode(context) + "";
        appId = AppUtils.getAppId(context);

        AppPreferences preferences = AppPreferences.getInstance(context);
        uid = preferences.getUid();
        token = preferences.getToken();
    }

    public void addSystemParams(Context context) {
        loadSystemInfo(context);
        a("sys_channel", channel);
        a("sys_version_code", versionCode);
        a("sys_os", os);
        a("sys_app_id", appId);
        a("uid", uid);
        a("token", token);
        a("rt", requestTime);
    }

    public void setSystemParams(Context context) {
        loadSystemInfo(context);
        b("sys_channel", channel);
        b("sys_version_code", versionCode);
        b("sys_os", os);
        b("sys_app_id", appId);
        b("uid", uid);
        b("token", token);
        b("rt", requestTime);
    }
}
