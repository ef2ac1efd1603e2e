/*
 * Builds a Show from one server JSON object, reading the scalar fields with defaults and parsing
 * the media payload according to type. Because the class is Serializable it can travel in an
 * Intent extra, which also needs the nested VoteOptions, AudioClip and Channel values to be
 * Serializable.
 */
package com.miveto.shakelove.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Show implements Serializable {

    public int id;
    public int uid;
    public int channelId;
    public int type;
    public String content;
    public long time;
    public String imageUrl;
    public VoteOptions vote;
    public AudioClip audio;
    public int responds;
    public String nickname;
    public String avatar;
    public boolean responded;
    public int myVote;      // 我是否已投票，是第几个选项
    public Channel channel;

    public static Show parse(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        Show m = new Show();
        // Missing ids and a missing time read as -1, so they are not mistaken for a real 0.
        m.id = jsonObject.optInt("id", -1);
        m.uid = jsonObject.optInt("uid", -1);
        m.channelId = jsonObject.optInt("channel_id", -1);
        // A message without type is treated as type 2, so it goes through the image branch.
        m.type = jsonObject.optInt("type", 2);
        m.content = jsonObject.optString("content", "");
        m.time = jsonObject.optLong("time", -1);

        // media holds JSON inside a string and is parsed a second time. Only the field for this
        // type is filled; the others stay null, and any other type fills none.
        switch (m.type) {
            case 2:
                // optString without a default gives an empty string when media is missing, and new
                // JSONObject("") throws, so that case also ends in the catch.
                String mediaString = jsonObject.optString("media");
                try {
                    JSONObject object = new JSONObject(mediaString);
                    m.imageUrl = object.optString("img", "");
                } catch (JSONException e) {
                    // Missing or malformed media lands here and leaves an empty URL rather than
                    // null.
                    m.imageUrl = "";
                    e.printStackTrace();
                }
                break;
            case 3:
                // audio is null when media is empty or not valid JSON.
                m.audio = AudioClip.parse(jsonObject.optString("media", ""));
                break;
            case 4:
                m.vote = VoteOptions.parse(jsonObject.optString("media", ""));
                // my_vote reads 0 when absent.
                m.myVote = jsonObject.optInt("my_vote");
                break;
        }

        // These fields are read after the switch, so they are filled for every type.
        m.responds = jsonObject.optInt("responds", 0);
        m.nickname = jsonObject.optString("nickname", "");
        m.avatar = jsonObject.optString("avatar", "");
        m.responded = jsonObject.optBoolean("is_responded", false);
        // When channel is absent, optJSONObject passes null to Channel.parse.
        m.channel = Channel.parse(jsonObject.optJSONObject("channel"));

        return m;
    }
}
