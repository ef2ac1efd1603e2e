/*
 * Represents one card whose "data" key is read according to its type: as a nested channel for type
 * 1, or as plain text for type 3.
 */
package com.miveto.shakelove.model;

import org.json.JSONObject;

public class CardItem {

    public int id;

    public String title;

    public String img;

    public int type;

    public Channel channel;

    public String text;

    public static CardItem parse(JSONObject jsonObject) {

        if (jsonObject == null)

            return null;

        CardItem c = new CardItem();

        c.id = jsonObject.optInt("id", -1);

        c.title = jsonObject.optString("title", "");

        c.img = jsonObject.optString("img", "");

        c.type = jsonObject.optInt("type", -1);

        // Any other type, including the -1 default, leaves both channel and text null; for example
        // {"type":3,"data":"hi"} yields text "hi" and no channel.
        switch (c.type) {

            case 1: // channel

                c.channel = Channel.parse(jsonObject.optString("data"));

                break;

            case 3: // text

                c.text = jsonObject.optString("data", "");

                break;

            default:

                break;

        }

        return c;

    }

}
