/*
 * Handles the reply to the received-goodnights request for MyReceivedGoodnightActivity. On status
 * 1 it parses data.goodnights into Post objects and swaps them into the activity's adapter. Any
 * other status shows the server's msg, and a transport failure shows the generic failure text.
 */
package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.Post;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ReceivedGoodnightCallback extends RequestCallBack<String> {

    final MyReceivedGoodnightActivity activity;

    ReceivedGoodnightCallback(MyReceivedGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String strMsg) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.logInfo(activity.TAG, "收到的晚安请求返回" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            // Any status other than 1 stops here after the toast, leaving the list as it was.
            if (json.getInt("status") != 1) {
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray results = json.getJSONObject("data").getJSONArray("goodnights");
            // The whole list is built before the adapter is touched, so a JSONException on any
            // item leaves the previous list on screen unchanged.
            List<Post> goodnights = new ArrayList<Post>();
            for (int i = 0; i < results.length(); i++) {
                goodnights.add(Post.parse(results.getJSONObject(i)));
            }
            activity.adapter.setData(goodnights);
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
