/*
 * Builds a full user profile from one JSON object: identity and contact fields, avatars in three
 * sizes, personal details, activity counts, money figures, and whether the viewer follows this
 * user. Every field has a fallback, so any subset of keys parses, and only null input yields null.
 */
package com.miveto.shakelove.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserProfile implements Serializable {

    public String uid;
    public String nickname;
    public String email;
    public String mobile;
    public int init;
    public int status;
    public int mute;
    public int isDevil;// 是否有 Devil
    public String avatar;
    public String avatarBig;
    public String avatarHd;
    public int gender;
    public long birthday;
    public String intro;
    public String city;
    public String location;
    public String profession;

    public long publishCount;
    public long channelCount;
    public long followCount;
    public long fanCount;
    public int partners;

    public float balance;

    public float todayIncome;
    public float accumulatedIncome;

    // 我是否关注了此用户
    public boolean liked;

    public static UserProfile parse(JSONObject jsonObject) {
        UserProfile profile = null;
        if (jsonObject != null) {
            profile = new UserProfile();
            // The uid fallback is the string "0", unlike the empty string UserInfo uses, so a
            // check for a missing uid must compare against "0" here.
            profile.uid = jsonObject.optString("uid", "0");
            profile.nickname = jsonObject.optString("nickname", "unknown");
            profile.email = jsonObject.optString("email", "");
            profile.mobile = jsonObject.optString("mobile", "");
            profile.init = jsonObject.optInt("init", 0);
            profile.status = jsonObject.optInt("status", 1);
            profile.mute = jsonObject.optInt("mute", 0);
            profile.isDevil = jsonObject.optInt("is_devil", 0);
            profile.avatar = jsonObject.optString("avatar", "");
            profile.avatarBig = jsonObject.optString("avatar_big", "");
            profile.avatarHd = jsonObject.optString("avatar_hd", "");
            profile.gender = jsonObject.optInt("gender", 3);
            profile.birthday = jsonObject.optLong("birthday", -1);
            profile.intro = jsonObject.optString("intro", "");
            profile.city = jsonObject.optString("city", "");
            profile.location = jsonObject.optString("location", "");
            profile.profession = jsonObject.optString("profession", "");
            // The JSON keys differ from the field names here: publishs, channels, follows and fans
            // fill the four count fields.
            profile.publishCount = jsonObject.optLong("publishs", 0);
            profile.channelCount = jsonObject.optLong("channels", 0);
            profile.followCount = jsonObject.optLong("follows", 0);
            profile.fanCount = jsonObject.optLong("fans", 0);
            profile.partners = jsonObject.optInt("partners", 0);

            // Amounts are read as double and narrowed to float, so large or very precise amounts
            // lose digits; for example, 0.1 becomes the nearest float, about 0.100000001.
            profile.balance = (float)jsonObject.optDouble("balance", 0.0);

            profile.todayIncome = (float) jsonObject.optDouble("today_income", 0.0);
            profile.accumulatedIncome = (float) jsonObject.optDouble("accumulated", 0.0);

            // 我是否关注了此用户
            profile.liked = jsonObject.optBoolean("is_liked", false);
        }

        return profile;
    }
}
