/*
 * Holds a topic's id, title and time from JSON, defaulting id and time to -1 and title to an empty
 * string; null input gives null.
 */
package com.miveto.shakelove.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Topic implements Serializable {

    public int id;

    public String title;

    public long time;

    public static Topic parse(JSONObject jsonObject) {

        if (jsonObject == null)

            return null;

        Topic t = new Topic();

        t.id = jsonObject.optInt("id", -1);

        t.title = jsonObject.optString("title", "");

        t.time = jsonObject.optLong("time", -1);

        return t;

    }

}
