/*
 * Persists a Weibo SDK access token in the shared preferences file "com_weibo_sdk_android" and
 * rebuilds one from it; saveAccessToken writes the uid, access_token and expires_in keys that
 * readAccessToken later reads back.
 */
package com.miveto.shakelove.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboTokenStore {
    /**
     * For a non-null context this returns a token object even when nothing was ever saved; the
     * stored values then fall back to empty strings and 0, so callers must inspect the token
     * rather than test for null.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }

        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences preferences = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        token.a(preferences.getString("uid", ""));
        token.b(preferences.getString("access_token", ""));
        token.a(preferences.getLong("expires_in", 0));
        return token;
    }

    /**
     * A null context or token makes this a no-op; commit writes synchronously, so the values are
     * stored when the method returns.
     */
    public static void saveAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("uid", token.b());
        editor.putString("access_token", token.c());
        editor.putLong("expires_in", token.e());
        editor.commit();
    }
}
