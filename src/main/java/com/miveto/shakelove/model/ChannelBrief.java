/*
 * Holds only a channel's id, title and icon, read from JSON with id -1 and empty strings when keys
 * are absent; null input gives null.
 */
package com.miveto.shakelove.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ChannelBrief implements Serializable {

    public int id;
    public String title;
    public String icon;

    public static ChannelBrief parse(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        ChannelBrief cb = new ChannelBrief();

        cb.id = jsonObject.optInt("id", -1);
        cb.title = jsonObject.optString("title", "");
        cb.icon = jsonObject.optString("icon", "");

        return cb;
    }
}
