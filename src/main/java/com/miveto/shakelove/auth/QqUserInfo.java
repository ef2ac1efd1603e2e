/*
 * Turns a JSON object of QQ profile data into a plain holder of eight public string fields,
 * returning null when the object itself is null.
 */
package com.miveto.shakelove.auth;

import org.json.JSONObject;

public class QqUserInfo {
    public String nickname;
    public String gender;
    public String province;
    public String city;
    public String figureUrl;
    public String figureUrl1;
    public String figureUrlQq1;
    public String figureUrlQq2;

    /**
     * Each field is read with optString, so a missing key gives an empty string rather than null
     * or an exception; lower-case keys such as "figureurl_qq_1" map to camel-case fields.
     */
    public static QqUserInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        QqUserInfo userInfo = new QqUserInfo();
        userInfo.nickname = json.optString("nickname");
        userInfo.gender = json.optString("gender");
        userInfo.province = json.optString("province");
        userInfo.city = json.optString("city");
        userInfo.figureUrl = json.optString("figureurl");
        userInfo.figureUrl1 = json.optString("figureurl_1");
        userInfo.figureUrlQq1 = json.optString("figureurl_qq_1");
        userInfo.figureUrlQq2 = json.optString("figureurl_qq_2");
        return userInfo;
    }
}
