/*
 * Represents a post read from JSON, covering media, text, location, counters, author name and
 * avatar, and the viewer's like and collect state. A string entry point parses the text and
 * delegates to the object parser, and clone copies every field into a new object.
 */
package com.miveto.shakelove.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Post implements Serializable, Cloneable {

    public int id;

    public String uid;

    public String audio;

    public String img;

    public String content;

    public int type;

    public String tag;

    public String longitude;

    public String latitude;

    public int praises;

    public int comments;

    public int responses;

    public long time;

    public int collected;

    public int goodnightStatus;

    public int status;

    public String nickname;

    public String avatar;

    public boolean liked;

    /**
     * Malformed JSON prints a stack trace and returns null rather than throwing.
     */
    public static Post parse(String jsonStr) {

        Post p = null;
        try {
            p = parse(new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return p;

    }

    public static Post parse(JSONObject jsonObject) {

        if (jsonObject == null)

            return null;

        Post p = new Post();

        p.id = jsonObject.optInt("id", 0);

        p.uid = jsonObject.optString("uid", "");

        // No fallback is given here, so a missing key yields an empty string.
        p.audio = jsonObject.optString("audio");

        p.content = jsonObject.optString("content", "");

        p.img = jsonObject.optString("img", "");

        // No fallback is given here either, so a missing type reads as 0.
        p.type = jsonObject.optInt("type");

        p.tag = jsonObject.optString("tag", "");

        p.longitude = jsonObject.optString("longitude", "");

        p.latitude = jsonObject.optString("latitude", "");

        p.praises = jsonObject.optInt("praises", 0);

        p.comments = jsonObject.optInt("comments", 0);

        p.responses = jsonObject.optInt("responses", 0);

        p.time = jsonObject.optLong("time", -1);

        p.collected = jsonObject.optInt("is_collect", 0);

        p.goodnightStatus= jsonObject.optInt("goodnight_status", 1);

        p.status = jsonObject.optInt("status", 1);

        p.nickname = jsonObject.optString("nickname", "unknown");

        p.avatar = jsonObject.optString("avatar", "");

        p.liked = jsonObject.optBoolean("is_liked", false);

        return p;

    }

    /**
     * Object.clone copies each field, and since every field is a primitive or a String, changing
     * the copy's fields never alters the original. The catch cannot fire because the class
     * implements Cloneable, and callers must cast the result to Post.
     */
    @Override
    public Object clone() {

        Object o = null;

        try {

            o = super.clone();

        } catch (CloneNotSupportedException e) {

            e.printStackTrace();

        }

        return o;

    }

}
