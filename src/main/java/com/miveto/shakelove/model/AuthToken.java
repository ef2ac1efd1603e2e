/*
 * Holds a login token set read from JSON; the fields are private and have only getters, so their
 * values are fixed once parse builds the object.
 */
package com.miveto.shakelove.model;

import org.json.JSONObject;

public class AuthToken {

    private String uid;
    private String token;
    /** 过期时间 */
    private Long expiresTime;
    /** accessToken刷新 */
    private String refreshToken;

    public static AuthToken parse(JSONObject jsonObject){
        if(jsonObject == null)
            return null;
        AuthToken authToken = new AuthToken();
        authToken.uid = jsonObject.optString("uid", "");
        authToken.token = jsonObject.optString("token", "");
        // optLong yields a primitive that is then boxed, so after parse expiresTime is never null;
        // a missing key gives 0.
        authToken.expiresTime = jsonObject.optLong("expires_time", 0);
        authToken.refreshToken = jsonObject.optString("refresh_token", "");
        return authToken;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public Long getExpiresTime() {
        return expiresTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
