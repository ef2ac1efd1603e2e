/*
 * Builds the recommended list for the discover screen from the server reply. Each topic becomes
 * one entry, followed by one entry per channel in its "channels" array. The flattened list goes to
 * a new DiscoverAdapter on the fragment's list view. Status 2 is passed over without a message,
 * any other non-1 status shows the server message, and a network failure shows the standard
 * failure toast.
 */
package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.DiscoverAdapter;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.Channel;
import com.miveto.shakelove.model.Topic;
import com.miveto.shakelove.model.TopicEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推荐列表的Callback
 */
class RecommendListCallback extends RequestCallBack<String> {

    /**
     * The fragment whose context, list view and recommendAdapter field are read and replaced here.
     */
    final DiscoverFragmentRecommend fragment;

    RecommendListCallback(DiscoverFragmentRecommend fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException exception, String strMsg) {
        Toast.makeText(
                fragment.context, R.string.http_failure,
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> httpResponse) {
        Logger.logInfo(DiscoverFragmentRecommend.TAG, "记录请求返回" + httpResponse.result);
        try {
            JSONObject json = new JSONObject(httpResponse.result);
            if (json.getInt("status") == 1) {
                JSONArray array = json.getJSONArray("data");
                // Entries keep array order: a reply with topic A (two channels) and topic B (one
                // channel) yields A, A1, A2, B, B1, five entries.
                ArrayList<TopicEntry> topicEntries = new ArrayList<TopicEntry>();
                for (int i = 0, len = array.length(); i < len; i++) {
                    JSONObject topicJson = array.getJSONObject(i);

                    TopicEntry topicEntry = new TopicEntry();
                    // Topic rows have isTopic set and channel rows do not; this flag is the
                    // only thing that tells the two apart besides which field is set.
                    topicEntry.isTopic = true;
                    topicEntry.topic = Topic.parse(topicJson);
                    topicEntries.add(topicEntry);

                    // A topic without a "channels" array throws here, and the whole list is
                    // dropped because the adapter is set only after the loop.
                    JSONArray channels = topicJson.getJSONArray("channels");
                    for (int j = 0, len1 = channels.length(); j < len1; j++) {
                        TopicEntry channelEntry = new TopicEntry();
                        channelEntry.isTopic = false;
                        channelEntry.channel = Channel.parse(channels.getJSONObject(j));
                        topicEntries.add(channelEntry);
                    }
                }

                // The adapter is replaced, not appended to, so each successful reply shows a fresh
                // list.
                fragment.recommendAdapter = new DiscoverAdapter(fragment.context, topicEntries);
                fragment.listView.setAdapter(fragment.recommendAdapter);
            } else if (json.getInt("status") != 2) {
                Toast.makeText(fragment.context,
                        json.getString("msg"), Toast.LENGTH_SHORT
                ).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
