/*
 * Builds a notice from JSON, combining its own fields with sender info and an optional channel.
 */
package com.miveto.shakelove.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Notice {

    public int id;

    public int type;

    public String content;

    public long time;

    public UserInfo user;

    public String extraText;

    public String extraPicture;

    public Channel channel;

    public int showId;

    public static Notice parse(String jsonStr) {

        Notice n = null;

        try {

            n = parse(new JSONObject(jsonStr));

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return n;

    }

    public static Notice parse(JSONObject jsonObject) {

        if (jsonObject == null)

            return null;

        Notice n = new Notice();

        n.type = jsonObject.optInt("type", 1);

        n.content = jsonObject.optString("content", "");

        n.time = jsonObject.optLong("time", -1);

        // Reads uid, nickname and avatar from the notice object itself rather than from a nested
        // object, so the sender's keys sit at the top level.
        n.user = UserInfo.parse(jsonObject);

        n.extraText = jsonObject.optString("extra_text", "");

        n.extraPicture = jsonObject.optString("extra_picture");

        // A missing channel key yields an empty string, which Channel.parse turns into null; a
        // nested object is read as its JSON text and then parsed again.
        n.channel = Channel.parse(jsonObject.optString("channel", ""));

        n.showId = jsonObject.optInt("show_id", -1);

        return n;
    }
}
