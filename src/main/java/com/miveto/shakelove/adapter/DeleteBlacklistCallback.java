/*
 * Handles the server reply to a request that removes one user from the blacklist. A reply with
 * status 1 replaces the application's blackUids list and the stored preference with the uid array
 * from the reply. It then drops that user's row from the BlacklistAdapter and refreshes the list.
 * Any other status shows the server's msg text, and a network failure shows a generic toast.
 */
package com.miveto.shakelove.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.text.TextUtils;
import android.widget.Toast;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteBlacklistCallback extends RequestCallBack<String> {
    final BlacklistAdapter adapter;
    private final UserInfo user;

    DeleteBlacklistCallback(BlacklistAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(this.adapter.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onSuccess(ResponseInfo<String> result) {
        Logger.logInfo("delBlack", "解除一个黑名单请求返回" + result.result);
        try {
            JSONObject json = new JSONObject(result.result);
            if (json.getInt("status") == 1) {
                JSONObject data = json.optJSONObject("data");
                // Each uid arrives as a JSON integer and is kept as its decimal string. For
                // example, 42 and 57 become "42" and "57", and the joined form stored in
                // preferences is "42,57".
                JSONArray arr = data.getJSONArray("black_uids");
                int len = arr.length();
                ArrayList<String> blackUids = new ArrayList<String>();
                for (int i = 0; i < len; i++) {
                    blackUids.add(String.valueOf(arr.getInt(i)));
                }
                MfApplication.getInstance().blackUids = blackUids;
                String newVal = TextUtils.join(",", blackUids);
                this.adapter.prefs.setBlackUids(newVal);
                // The row of the user this request was made for is removed only after status 1, so
                // an earlier reply that removed another row does not shift it.
                this.adapter.list.remove(this.user);
                this.adapter.notifyDataSetChanged();
            } else {
                String desc = json.getString("msg");
                Toast.makeText(this.adapter.context, desc, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field only prints the stack trace: no toast is shown and
            // the list is left as it was.
            e.printStackTrace();
        }
    }
}
