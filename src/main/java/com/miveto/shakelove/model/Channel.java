/*
 * Models a channel read from JSON, with three parse entry points: from text, from an object, and
 * from an array of objects. The text and array forms both funnel into the object form, which also
 * builds the owner's user info.
 */
package com.miveto.shakelove.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Serializable {

    public int id;
    public String title;
    public String intro;
    public String icon;
    public int type;
    public int ownerId;
    public int verify;
    public long time;
    public boolean booked;
    public int newCount;

    /**
     * Stays null when the JSON has no owner_info object, because optJSONObject then returns null
     * and UserInfo.parse returns null for null input.
     */
    public UserInfo ownerInfo;

    public Channel() {}

    public static Channel parse(String jsonStr) {

        // Empty or null text returns null without parsing; malformed text prints a stack trace and
        // also yields null.
        if (TextUtils.isEmpty(jsonStr))

            return null;

        Channel channel = null;

        try {

            JSONObject jsonObject = new JSONObject(jsonStr);

            channel = parse(jsonObject);

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return channel;
    }

    /**
     * One channel per element of a results array, in order.
     */
    public static ArrayList<Channel> parse(JSONArray array) throws JSONException {
        ArrayList<Channel> channels = new ArrayList<Channel>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws when an element is not an object, so the method either returns
            // every element or throws, never a partial list.
            channels.add(parse(array.getJSONObject(i)));
        }
        return channels;
    }

    public static Channel parse(JSONObject jsonObject) {

        if (jsonObject == null)

            return null;

        Channel c = new Channel();

        c.id = jsonObject.optInt("id", -1);

        c.title = jsonObject.optString("title", "");

        c.intro = jsonObject.optString("intro", "");

        c.icon = jsonObject.optString("icon", "");

        c.type = jsonObject.optInt("type", 1);

        c.ownerId = jsonObject.optInt("owner", -1);

        c.verify = jsonObject.optInt("verify", 1);

        c.time = jsonObject.optLong("time", -1);

        c.booked = jsonObject.optBoolean("is_booked", false);

        c.newCount = jsonObject.optInt("new_count", 0);

        // 可能返回owner_info字段
        c.ownerInfo = UserInfo.parse(jsonObject.optJSONObject("owner_info"));

        return c;
    }
}
