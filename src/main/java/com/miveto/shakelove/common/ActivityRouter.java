/*
 * Starts screens from numeric codes. openChannel and openChannelWithShow map a channel type to the
 * task square, the audio channel screen or the general channel screen, and openTaskOrWeb maps a
 * code to a web page or the task square. Each method builds one Intent, adds extras under fixed
 * keys and starts it on the given context. openTaskOrWeb is the only method that can start
 * nothing, which happens when the code matches none of its cases.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.content.Intent;

import com.miveto.shakelove.ui.activity.ChannelShowActivity;
import com.miveto.shakelove.ui.activity.ChannelShowAudioActivity;
import com.miveto.shakelove.ui.activity.CommonWebActivity;
import com.miveto.shakelove.ui.task.TaskSquareActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRouter {
    public static void openChannel(Context context, int channelId, int channelType) {
        Intent intent;
        // Type 10 opens the task square with no extras and type 3 opens the audio channel screen.
        // Every other type, including unknown ones, falls through to ChannelShowActivity, so this
        // method always starts some screen.
        switch (channelType) {
            case 10: {
                intent = new Intent(context, TaskSquareActivity.class);
                break;
            }
            case 3: {
                intent = new Intent(context, ChannelShowAudioActivity.class);
                intent.putExtra("channel_id", channelId);
                intent.putExtra("channel_type", channelType);
                break;
            }
            default: {
                intent = new Intent(context, ChannelShowActivity.class);
                intent.putExtra("channel_id", channelId);
                intent.putExtra("channel_type", channelType);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Uses the same mapping as openChannel and also adds show_id for types other than 10. The task
     * square still gets no extras, so channelId and showId are dropped for type 10.
     */
    public static void openChannelWithShow(Context context, int channelId, int channelType, int showId) {
        Intent intent;
        switch (channelType) {
            case 10: {
                intent = new Intent(context, TaskSquareActivity.class);
                break;
            }
            case 3: {
                intent = new Intent(context, ChannelShowAudioActivity.class);
                intent.putExtra("channel_id", channelId);
                intent.putExtra("channel_type", channelType);
                intent.putExtra("show_id", showId);
                break;
            }
            default: {
                intent = new Intent(context, ChannelShowActivity.class);
                intent.putExtra("channel_id", channelId);
                intent.putExtra("channel_type", channelType);
                intent.putExtra("show_id", showId);
            }
        }
        context.startActivity(intent);
    }

    public static void openTaskOrWeb(Context context, int typeOrId, String extra) {
        Intent intent = null;
        // Only codes 100 and 30 are handled. For any other value intent stays null, and the check
        // below skips startActivity, so the call does nothing.
        switch (typeOrId) {
            case 100: {
                intent = new Intent(context, CommonWebActivity.class);
                // extra must be a JSON object with a "url" key. On malformed JSON or a null extra
                // the web screen still opens, but without key_url.
                try {
                    JSONObject extraObject = new JSONObject(extra);
                    intent.putExtra("key_url", extraObject.optString("url"));
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 30: {
                intent = new Intent(context, TaskSquareActivity.class);
                // The raw extra string is passed unparsed under the key "exetra", and only when it
                // is non-null.
                if (extra != null) {
                    intent.putExtra("exetra", extra);
                }
                break;
            }
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
