/*
 * Process-wide wrapper over the private preferences file "SharedPreferences". It holds app
 * settings, server base URLs, login credentials, chat unread counters and location as typed
 * key-value pairs. getInstance creates a single instance lazily and keeps one Editor that every
 * setter reuses. Each setter commits at once, so the value is stored when it returns. Getters
 * supply a default when a key is absent, mostly 0 or an empty string.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private SharedPreferences prefs;
    /**
     * This editor is shared by all setters and removal methods; each of them ends in commit, so no
     * edit is left pending between calls.
     */
    private SharedPreferences.Editor editor;
    private static AppPreferences instance;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The first call's context opens the preferences file; later calls return the same instance
     * and ignore their context argument.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public int getVersionCode() {
        return prefs.getInt("version_code", 0);
    }

    public void setVersionCode(int versionCode) {
        editor.putInt("version_code", versionCode).commit();
    }

    public int getRateUsState() {
        return prefs.getInt("rate_us_state", 0);
    }

    public void setRateUsState(int state) {
        editor.putInt("rate_us_state", state).commit();
    }

    public int getRateUsRefuses() {
        return prefs.getInt("rate_us_refuses", 0);
    }

    /**
     * Reads the stored count (0 if absent) and writes it back plus one, so 2 becomes 3. The read
     * and the write are separate steps.
     */
    public void incrementRateUsRefuses() {
        int refuses = prefs.getInt("rate_us_refuses", 0) + 1;
        editor.putInt("rate_us_refuses", refuses).commit();
    }

    public int getRateUsNextTime() {
        return prefs.getInt("rate_us_next_time", 0);
    }

    public void setRateUsNextTime(int nextTime) {
        editor.putInt("rate_us_next_time", nextTime).commit();
    }

    public int getShakeAccessState() {
        return prefs.getInt("shake_access_state", 0);
    }

    public void setShakeAccessState(int state) {
        editor.putInt("shake_access_state", state).commit();
    }

    public int getTaskNewTryShowRuleState() {
        return prefs.getInt("task_new_try_show_rule_state", 0);
    }

    public void setTaskNewTryShowRuleState(int state) {
        editor.putInt("task_new_try_show_rule_state", state).commit();
    }

    public int getTaskKuguoDiyShowRuleState() {
        return prefs.getInt("task_kuguo_diy_show_rule_state", 0);
    }

    public void setTaskKuguoDiyShowRuleState(int state) {
        editor.putInt("task_kuguo_diy_show_rule_state", state).commit();
    }

    public int getTaskKuguoScreenShowRuleState() {
        return prefs.getInt("task_kuguo_screen_show_rule_state", 0);
    }

    public void setTaskKuguoScreenShowRuleState(int state) {
        editor.putInt("task_kuguo_screen_show_rule_state", state).commit();
    }

    public int getTaskSquareBookState() {
        return prefs.getInt("task_square_book_state", 0);
    }

    public void setTaskSquareBookState(int state) {
        editor.putInt("task_square_book_state", state).commit();
    }

    public int getMuteState() {
        return prefs.getInt("mute_state", 0);
    }

    public void setMuteState(int state) {
        editor.putInt("mute_state", state).commit();
    }

    /**
     * No getter for expired_time exists here, and clearLoginData removes the key. A null argument
     * would throw when it is unboxed to a long.
     */
    public void setExpiredTime(Long expiredTime) {
        editor.putLong("expired_time", expiredTime).commit();
    }

    public int getDevilState() {
        return prefs.getInt("devil_state", 0);
    }

    public void setDevilState(int state) {
        editor.putInt("devil_state", state).commit();
    }

    /**
     * Sound defaults to 1 when unset, unlike the other state flags here, which default to 0.
     */
    public int getSoundState() {
        return prefs.getInt("sound_state", 1);
    }

    public void setSoundState(int state) {
        editor.putInt("sound_state", state).commit();
    }

    public int getVibrateState() {
        return prefs.getInt("vibrate_state", 0);
    }

    public void setVibrateState(int state) {
        editor.putInt("vibrate_state", state).commit();
    }

    public int getCardGoodnightTime() {
        return prefs.getInt("card_goodnight_time", 0);
    }

    public void setCardGoodnightTime(int time) {
        editor.putInt("card_goodnight_time", time).commit();
    }

    public int getNightModeSwitch() {
        return prefs.getInt("night_mode_switch", 0);
    }

    public void setNightModeSwitch(int flag) {
        editor.putInt("night_mode_switch", flag).commit();
    }

    public int getEarpieceModeSwitch() {
        return prefs.getInt("earpiece_mode_switch", 0);
    }

    public void setEarpieceModeSwitch(int flag) {
        editor.putInt("earpiece_mode_switch", flag).commit();
    }

    public String getBlackUids() {
        return prefs.getString("black_uids", "");
    }

    public void setBlackUids(String s) {
        editor.putString("black_uids", s).commit();
    }

    public String getApiUrl() {
        return prefs.getString("api_url", "");
    }

    public void setApiUrl(String apiUrl) {
        editor.putString("api_url", apiUrl).commit();
    }

    public String getImageUrl() {
        return prefs.getString("image_url", "");
    }

    public void setImageUrl(String imageUrl) {
        editor.putString("image_url", imageUrl).commit();
    }

    public String getVoiceUrl() {
        return prefs.getString("voice_url", "");
    }

    public void setVoiceUrl(String voiceUrl) {
        editor.putString("voice_url", voiceUrl).commit();
    }

    public String getChatUrl() {
        return prefs.getString("chat_url", "");
    }

    public void setChatUrl(String chatUrl) {
        editor.putString("chat_url", chatUrl).commit();
    }

    public String getChatImageUrl() {
        return prefs.getString("chat_image_url", "");
    }

    public void setChatImageUrl(String chatImageUrl) {
        editor.putString("chat_image_url", chatImageUrl).commit();
    }

    public String getChatVoiceUrl() {
        return prefs.getString("chat_voice_url", "");
    }

    public void setChatVoiceUrl(String chatVoiceUrl) {
        editor.putString("chat_voice_url", chatVoiceUrl).commit();
    }

    public String getWeiboInviteStatus() {
        // With nothing stored, this returns a built-in Chinese invite message that contains a
        // link.
        return prefs.getString("weibo_invite_status", "ヽ( ^∀^)ﾉ我刚刚开始玩晚安世界，每天不同的ta跟你说各种晚安，监督你早睡好梦，再对不认识的人说声晚安 感觉暖暖的， 一起来玩嘛～ http://www.app.example/?utm_source=wblg");
    }

    public void setWeiboInviteStatus(String status) {
        editor.putString("weibo_invite_status", status).commit();
    }

    public String getUid() {
        // The default uid is the string "0", not an empty string.
        return prefs.getString("uid", "0");
    }

    public void setUid(String uid) {
        editor.putString("uid", uid).commit();
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public void setToken(String token) {
        editor.putString("token", token).commit();
    }

    public String getRefreshToken() {
        return prefs.getString("refresh_token", "");
    }

    public void setRefreshToken(String refreshToken) {
        editor.putString("refresh_token", refreshToken).commit();
    }

    public int getChatUnreadMsgCount() {
        return prefs.getInt("chat_unread_msg_count", 0);
    }

    public void setChatUnreadMsgCount(int count) {
        editor.putInt("chat_unread_msg_count", count).commit();
    }

    public String getChatUnreadMsgUids() {
        return prefs.getString("chat_unread_msg_uids", "");
    }

    public void setChatUnreadMsgUids(String s) {
        editor.putString("chat_unread_msg_uids", s).commit();
    }

    /**
     * Removes both unread keys in one commit, so their getters then return 0 and an empty string.
     */
    public void clearChatUnread() {
        editor.remove("chat_unread_msg_count");
        editor.remove("chat_unread_msg_uids");
        editor.commit();
    }

    public int getChatOfflineMsgCount() {
        return prefs.getInt("chat_offline_msg_count", 0);
    }

    public void setChatOfflineMsgCount(int count) {
        editor.putInt("chat_offline_msg_count", count).commit();
    }

    /**
     * Logging out also resets mute_state and devil_state to their default of 0. Other settings,
     * the server URLs, location and getui_clientid are kept.
     */
    public void clearLoginData() {
        editor.remove("uid");
        editor.remove("token");
        editor.remove("expired_time");
        editor.remove("refresh_token");
        editor.remove("mute_state");
        editor.remove("devil_state");
        editor.commit();
    }

    public String getGetuiClientid() {
        return prefs.getString("getui_clientid", "");
    }

    public void setGetuiClientid(String clientid) {
        editor.putString("getui_clientid", clientid).commit();
    }

    public String getLongitude() {
        return prefs.getString("longitude", "0");
    }

    public String getLatitude() {
        return prefs.getString("latitude", "0");
    }

    /**
     * Both coordinates are strings and default to "0"; they are written in one commit, so they
     * always change together.
     */
    public void setLocation(String longitude, String latitude) {
        editor.putString("longitude", longitude).putString("latitude", latitude).commit();
    }
}
