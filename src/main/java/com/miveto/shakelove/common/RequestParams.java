/*
 * Extends the xUtils request parameters with the app's fixed system fields: channel, version code,
 * os, app id, uid, token and request time. addSystemParams writes them to the query string for GET
 * requests and setSystemParams writes them to the body for POST; each then adds whatever was
 * queued with put. Values are loaded from AppUtils and AppPreferences at the moment either method
 * runs.
 */
package com.miveto.shakelove.common;

import android.content.Context;


import java.util.ArrayList;
import java.util.List;

public class RequestParams extends com.lidroid.xutils.http.RequestParams {

    private String channel = "";
    private String versionCode = "";
    private String os = "android";
    private String appId = "";
    private String uid = "";
    private String token = "";
    /**
     * Captured when the object is built, so "rt" is the creation time in milliseconds, not the
     * send time.
     */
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
        addQueryStringParameter("sys_channel", channel);
        addQueryStringParameter("sys_version_code", versionCode);
        addQueryStringParameter("sys_os", os);
        addQueryStringParameter("sys_app_id", appId);
        addQueryStringParameter("uid", uid);
        addQueryStringParameter("token", token);
        addQueryStringParameter("rt", requestTime);
        // Only entries queued before this call are sent; a later put is never added.
        for (String[] p : pending) {
            addQueryStringParameter(p[0], p[1]);
        }
    }

    public void setSystemParams(Context context) {
        loadSystemInfo(context);
        addBodyParameter("sys_channel", channel);
        addBodyParameter("sys_version_code", versionCode);
        addBodyParameter("sys_os", os);
        addBodyParameter("sys_app_id", appId);
        addBodyParameter("uid", uid);
        addBodyParameter("token", token);
        addBodyParameter("rt", requestTime);
        for (String[] p : pending) {
            addBodyParameter(p[0], p[1]);
        }
    }

    /**
     * Only queues the pair; it takes effect when addSystemParams or setSystemParams runs. Use
     * addQueryParam or addBodyParam to add a value at once.
     */
    public void put(String key, String value) {
        pending.add(new String[] { key, value });
    }

    public void addQueryParam(String key, String value) {
        addQueryStringParameter(key, value);
    }

    public void addBodyParam(String key, String value) {
        addBodyParameter(key, value);
    }
}
