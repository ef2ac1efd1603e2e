/*
 * Handles the reply to the first withdrawal-record request made in BalanceRecordActivity.onCreate.
 * A status 1 reply is parsed into BalanceRecord rows, a new DrawcashRecordAdapter is set on the
 * list and stored in the activity's field, and page advances. Status 2 swaps the list for the
 * empty view, and any other status shows the server's message. Unlike the refresh callback, it
 * never calls onRefreshComplete.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;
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
 * 提现记录首次加载的回调
 *
 */
class DrawcashRecordLoadCallback extends RequestCallBack<String> {
    /**
     * Builds the first page of draw-cash records into a new adapter, which replaces the screen's
     * empty one.
     */
    final BalanceRecordActivity activity;

    DrawcashRecordLoadCallback(BalanceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String strMsg) {
        // Only a toast: the list keeps the empty adapter from onCreate and page stays at 0.
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.logInfo(activity.TAG, "记录请求返回" + response.result);
        try {
            // A reply that is not JSON, or that lacks status, data, record or any record field,
            // throws JSONException and is only printed. The list is left as it was, because the
            // adapter is set only after every record has parsed.
            JSONObject json = new JSONObject(response.result);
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
                    // Only 10000 is an Alipay transfer. Every other type, including unknown ones,
                    // is labelled as phone recharge.
                    if (recordType == 10000) {
                        state.name = "支付宝转账";
                    } else {
                        state.name = "话费充值";
                    }

                    // The server amount is negated for display. An amount of 30 is stored as -30.0
                    // and shown without a plus sign.
                    state.amount = -(float) recordJson.getDouble("amount"); // 金额是负数，一般都少钱

                    state.time = recordJson.getLong("time");

                    // DrawcashRecordAdapter maps the status 0, 1 and 2
                    // to its status text.
                    state.status = recordJson.getInt("status");

                    states.add(state);
                }

                // The new adapter replaces the one from onCreate. Storing it in the activity field
                // is what lets DrawcashRecordRefreshCallback later update this same adapter.
                activity.drawcashAdapter = new DrawcashRecordAdapter(activity, states);
                activity.listView.setAdapter(activity.drawcashAdapter);
                // page advances only after a status 1 response.
                activity.page++;
            } else if (status == 2) {
                // Status 2 hides the list and shows the empty view instead.
                activity.refreshLayout.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                // A missing msg throws inside getString and lands in the catch, so no toast
                // appears.
                Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
