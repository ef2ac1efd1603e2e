/*
 * Wraps an audio URL and its duration read from JSON; the string entry point parses the text first
 * and then delegates to the object parser.
 */
package com.miveto.shakelove.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioClip implements Serializable {

    public String url;

    public int duration;

    /**
     * Malformed JSON prints a stack trace and yields null instead of throwing.
     */
    public static AudioClip parse(String jsonString) {
        AudioClip audioClip = null;
        try {
            audioClip = parse(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return audioClip;
    }

    public static AudioClip parse(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        AudioClip clip = new AudioClip();
        clip.url = jsonObject.optString("audio", "");

        clip.duration = jsonObject.optInt("duration", 0);

        return clip;
    }
}
