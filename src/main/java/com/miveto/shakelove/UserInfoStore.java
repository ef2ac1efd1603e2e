/*
 * Keeps the current user's profile as one Gson string under the key profile, and every getter
 * reads and parses that whole string again. saveIncome is a read-modify-write: it loads the
 * profile, overwrites the three money fields and saves, so the other profile fields survive.
 */
package com.miveto.shakelove;

import android.content.Context;

import com.google.gson.Gson;
import com.miveto.shakelove.model.UserProfile;

/**
 * 当前登录用户的资料，以 JSON 存在 "user_info" 文件里
 */
public class UserInfoStore {

    public static UserProfile load(Context context) {
        String json = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("profile", null);
        // With nothing stored yet, an empty UserProfile comes back instead of null, so callers can
        // read fields directly.
        return json == null ? new UserProfile() : new Gson().fromJson(json, UserProfile.class);
    }

    public static void save(Context context, UserProfile profile) {
        // commit writes synchronously and returns only once the preference file has been updated.
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("profile", new Gson().toJson(profile)).commit();
    }

    public static void saveIncome(Context context, float balance, float todayIncome, float accumulatedIncome) {
        UserProfile profile = load(context);
        profile.balance = balance;
        profile.todayIncome = todayIncome;
        profile.accumulatedIncome = accumulatedIncome;
        save(context, profile);
    }

    public static String getAvatar(Context context) {
        return load(context).avatar;
    }

    public static String getBigAvatar(Context context) {
        return load(context).avatarBig;
    }

    public static String getHdAvatar(Context context) {
        return load(context).avatarHd;
    }
}
