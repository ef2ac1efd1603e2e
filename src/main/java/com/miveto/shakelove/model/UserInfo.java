/*
 * Holds a user's uid, nickname and avatar from JSON. Missing keys give empty strings, except
 * nickname, which falls back to "unknown"; null input gives null.
 */
package com.miveto.shakelove.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfo implements Serializable {

    public String uid;

    public String nickname;

    public String avatar;

    public static UserInfo parse(JSONObject jsonObject) {

        if (jsonObject == null)

            return null;

        UserInfo u = new UserInfo();

        u.uid = jsonObject.optString("uid", "");

        u.nickname = jsonObject.optString("nickname", "unknown");

        u.avatar = jsonObject.optString("avatar", "");

        return u;

    }

}
