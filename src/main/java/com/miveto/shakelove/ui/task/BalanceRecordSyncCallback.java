/*
 * Handles the reply to a balance record refresh request for BalanceRecordActivity. On status 1 it
 * stores the server time, turns the record array into BalanceRecord items through the activity's
 * parseRecords and swaps them into the adapter; on a network failure it shows a toast. Both paths
 * end the pull-to-refresh state of the activity's refreshLayout.
 */
package com.miveto.shakelove.ui.task;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.BalanceRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额记录刷新请求的回调
 *
 */
class BalanceRecordSyncCallback extends RequestCallBack<String> {
    final BalanceRecordActivity activity;

    BalanceRecordSyncCallback(BalanceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String strMsg) {
        // The toast reads "network error"; the refresh indicator is still stopped so the list does
        // not stay in a loading state.
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        activity.refreshLayout.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.logInfo(activity.TAG, "记录请求返回" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            int status = json.getInt("status");
            if (status == 1) { //结果是成功的
                JSONObject data = json.getJSONObject("data");
                // serverTime is stored before the records are read, so it changes even if the
                // record array then fails to parse.
                activity.serverTime = data.getLong("time");
                JSONArray records = data.getJSONArray("record");

                List<BalanceRecord> newData = activity.parseRecords(records);

                activity.adapter.setData(newData);
                activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
        }
        // Runs after any status value or a JSON parse error, so the refresh indicator stops even
        // when the list is left unchanged.
        activity.refreshLayout.onRefreshComplete();
    }
}
