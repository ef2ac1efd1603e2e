package com.miveto.shakelove.common;

import android.content.Context;

import com.b.a.c.f;

import java.util.ArrayList;
import java.util.List;

public class RequestParams extends f {

    private String channel = "";
    private String versionCode = "";
    private String os = "android";
    private String appId = "";
    private String uid = "";
    private String token = "";
    private String requestTime = System.currentTimeMillis() + "";
    // put 的参数随 addSystemParams 进查询串 (GET)，随 setSystemParams 进请求体 (POST)
    private List<String[]> pending = new ArrayList<String[]>();

    /**
     * 系统参数
     * 
     * @param context
     */
    private void loadSystemInfo(Context context) {
        channel = AppUtils.getChannel(context);
        versionCode = AppUtils.getAppVersionCode(context) + "";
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
        for (String[] p : pending) {
            a(p[0], p[1]);
        }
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
        for (String[] p : pending) {
            b(p[0], p[1]);
        }
    }

    public void put(String key, String value) {
        pending.add(new String[] { key, value });
    }

    public void addQueryParam(String key, String value) {
        a(key, value);
    }

    public void addBodyParam(String key, String value) {
        b(key, value);
    }
}
