/*
 * Handles the server reply after a TaskNewTryActivity task is reported done. On status 1 it saves
 * the new balance, today's income and accumulated total, shows a short completion toast and sends
 * a task_square_state_done analytics event. Other statuses show the server's msg as a long toast.
 */
package com.miveto.shakelove.ui.task;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.widget.Toast;

import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class NewTryTaskCallback extends RequestCallBack<String> {
	
	final TaskNewTryActivity activity;
	
	NewTryTaskCallback(TaskNewTryActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failed request is ignored without any message, and stored income is unchanged.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Logger.logInfo(activity.TAG, "完成任务返回：" + responseInfo.result);
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (json.getInt("status") == 1) {
				json = json.getJSONObject("data");
				float balance = (float) json.getDouble("balance");
				float todayIncome = (float) json.getDouble("today_income");
				float accumulated = (float) json.getDouble("accumulated");

				UserInfoStore.saveIncome(activity.context, balance,
						todayIncome, accumulated);
				Toast.makeText(activity.context, "完成一个任务",
						Toast.LENGTH_SHORT).show();
				
				/* 向友盟发送任务成功事件 */
        		HashMap<String, String> map = new HashMap<String, String>();
        		// The event value joins the stored book state and uid with a dash, for example
        		// state 1 and uid 42 give "1-42".
        		map.put("state-uid", activity.prefs.getTaskSquareBookState() + "-" + activity.prefs.getUid());
        		MobclickAgent.onEvent(activity.app, "task_square_state_done", map);
			} else {
				Toast.makeText(
						activity.context, json.getString("msg"),
						Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// A malformed reply is only printed; income may already be saved if the error came
			// after saveIncome.
			e.printStackTrace();
		}
	}
}
