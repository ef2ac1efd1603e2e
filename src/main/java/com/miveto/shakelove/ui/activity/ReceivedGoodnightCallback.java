package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.Post;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ReceivedGoodnightCallback extends d<String> {

    final MyReceivedGoodnightActivity activity;

    ReceivedGoodnightCallback(MyReceivedGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b exception, String strMsg) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(h<String> arg0) {
        Logger.logInfo(activity.TAG, "收到的晚安请求返回" + arg0.a);
        try {
            JSONObject json = new JSONObject(arg0.a);
            if (json.getInt("status") != 1) {
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray results = json.getJSONObject("data").getJSONArray("goodnights");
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
