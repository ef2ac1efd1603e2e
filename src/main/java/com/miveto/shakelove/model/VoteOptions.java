/*
 * Holds up to four vote choices, each a title with its vote count, read from the flat JSON keys
 * title1 to title4 and votes1 to votes4.
 */
package com.miveto.shakelove.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteOptions implements Serializable {

    public String title1;
    public int votes1;

    public String title2;
    public int votes2;

    public String title3;
    public int votes3;

    public String title4;
    public int votes4;

    /**
     * Malformed text prints a stack trace and returns null.
     */
    public static VoteOptions parse(String jsonString) {
        VoteOptions vo = null;
        try {
            vo = parse(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vo;
    }

    /**
     * An absent choice comes back as an empty title with 0 votes, so an unused slot shows as an
     * empty title; for example, {"title1":"A","votes1":2} leaves slots 2 to 4 empty.
     */
    public static VoteOptions parse(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        VoteOptions vo = new VoteOptions();

        vo.title1 = jsonObject.optString("title1", "");
        vo.title2 = jsonObject.optString("title2", "");
        vo.title3 = jsonObject.optString("title3", "");
        vo.title4 = jsonObject.optString("title4", "");
        vo.votes1 = jsonObject.optInt("votes1", 0);
        vo.votes2 = jsonObject.optInt("votes2", 0);
        vo.votes3 = jsonObject.optInt("votes3", 0);
        vo.votes4 = jsonObject.optInt("votes4", 0);

        return vo;
    }
}
