package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.Post;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goodnight named by goodnight_id (target_page 10). Without it the screen closes.
 */
class GoodnightLoadCallback extends d<String> {

    final GoodnightActivity activity;

    GoodnightLoadCallback(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b exception, String strMsg) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void a(h<String> arg0) {
        Logger.logInfo(activity.TAG, "晚安请求返回" + arg0.a);
        try {
            JSONObject json = new JSONObject(arg0.a);
            if (json.getInt("status") == 1) {
                activity.goodnight = Post.parse(json.getJSONObject("data").getJSONObject("goodnight"));
                activity.showGoodnight();
                return;
            }
            Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
