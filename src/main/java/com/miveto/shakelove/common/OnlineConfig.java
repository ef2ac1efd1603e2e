/*
 * Keeps server-supplied settings in the "online_config" preferences file behind one shared
 * instance. fetchOnlineConfig sends a GET to the API's online_config endpoint.
 * OnlineConfigCallback passes the returned data object to saveConfig, which stores every value as
 * a string, and the typed getters parse those strings back.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.Iterator;

import org.json.JSONObject;

public class OnlineConfig {

    /**
     * Package-visible so OnlineConfigCallback can log under this tag.
     */
    String tag = OnlineConfig.class.getSimpleName();

    private SharedPreferences preferences;
    private Context context;

    private SharedPreferences.Editor editor;
    private static OnlineConfig instance;

    private OnlineConfig(Context context) {
        preferences = context.getSharedPreferences("online_config", Context.MODE_PRIVATE);
        editor = preferences.edit();

        this.context = context;
    }

    /**
     * The first caller's context is kept; contexts passed later are ignored.
     */
    public static OnlineConfig getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineConfig(context);
        }

        return instance;
    }

    /**
     * The default goes through the same string form, so a missing key parses back to it; e.g.
     * getInt("x", 5) with nothing stored reads "5" and returns 5. A stored non-numeric value
     * throws NumberFormatException.
     */
    public float getFloat(String key, float defaultValue) {
        String defaultval = "" + defaultValue;
        String str = preferences.getString(key, defaultval);
        return Float.parseFloat(str);
    }

    public int getInt(String key, int defaultValue) {
        String defaultval = "" + defaultValue;
        String str = preferences.getString(key, defaultval);
        return Integer.parseInt(str);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * 从服务器获取在线配置信息
     */
    public void fetchOnlineConfig() {
        AppPreferences sp = AppPreferences.getInstance(context);
        String url = sp.getApiUrl() + "online_config";
        RequestParams ajaxParams = new RequestParams();
        // System parameters go into the query string, matching the GET method.
        ajaxParams.addSystemParams(context);

        HttpUtils httpClient = new HttpUtils();
        httpClient.send(HttpMethod.GET, url, ajaxParams, new OnlineConfigCallback(this));
    }

    /**
     * Keys absent from a later response keep their earlier values, since nothing is removed.
     */
    public void saveConfig(JSONObject data) {
        Iterator<String> iterator = data.keys();
        String key = "";
        String value = "";
        while (iterator.hasNext()) {
            key = iterator.next();
            value = data.optString(key);
            editor.putString(key, value);
        }
        editor.commit();
    }
}
