/*
 * Handles the reply to BalanceRecordActivity.reloadDrawcashRecords. It builds rows the same way
 * DrawcashRecordLoadCallback does, but hands them to the adapter already in the activity's field
 * instead of creating a new one. It ends the pull-to-refresh on the failure path as well as on the
 * success path.
 */
package com.miveto.shakelove.ui.task;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.BalanceRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现记录刷新的回调
 *
 */
class DrawcashRecordRefreshCallback extends RequestCallBack<String> {
    /**
     * Replaces the draw-cash records through the screen's adapter, the empty one it starts with
     * or the one DrawcashRecordLoadCallback made.
     */
    final BalanceRecordActivity activity;

    DrawcashRecordRefreshCallback(BalanceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String strMsg) {
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        // Failure has to end the refresh too, or the pull-down indicator would stay shown; the
        // rows and page stay as they were.
        activity.refreshLayout.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.logInfo(activity.TAG, "记录请求返回" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            // Every record is parsed before setData, so a JSONException partway through the array
            // leaves the old rows on screen.
            int status = json.getInt("status");
            if (status == 1) { //结果是成功的
                JSONObject data = json.getJSONObject("data");

                JSONArray records = data.getJSONArray("record");

                List<BalanceRecord> states = new ArrayList<>();
                int count = records.length();
                for (int i = 0; i < count; i++) {
                    JSONObject recordJson = records.getJSONObject(i);

                    BalanceRecord state = new BalanceRecord();

                    int recordType = recordJson.getInt("record_type");
                    // 10000 gives 支付宝转账; every other value, including unknown ones, gives 话费充值, as
                    // on the first load.
                    if (recordType == 10000) {
                        state.name = "支付宝转账";
                    } else {
                        state.name = "话费充值";
                    }

                    // This is the same negation as the first load: 12.5 from the server is stored
                    // as -12.5.
                    state.amount = -(float) recordJson.getDouble("amount"); // 金额是负数，一般都少钱

                    state.time = recordJson.getLong("time");

                    state.status = recordJson.getInt("status");

                    states.add(state);
                }

                // The list keeps the adapter it already shows; notifyDataSetChanged after setData
                // is what makes it redraw with the new rows.
                activity.drawcashAdapter.setData(states);
                activity.drawcashAdapter.notifyDataSetChanged();
                // page advances on every successful refresh as well as on the first load.
                activity.page++;
            } else if (status == 2) {
            } else {
                // Status 2 changes nothing here. Any other status shows the server's msg, and a
                // missing msg ends in the catch below.
                Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after success, other statuses and JSON errors, so the refresh always finishes.
        activity.refreshLayout.onRefreshComplete();
    }
}
