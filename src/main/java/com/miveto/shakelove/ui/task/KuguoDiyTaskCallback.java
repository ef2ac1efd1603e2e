/*
 * Handles the server reply after a task is reported done on the TaskKuguoDiyActivity screen. On
 * status 1 it reads the new balance, today's income and accumulated total from data and saves all
 * three through UserInfoStore. No message is shown in any case.
 */
package com.miveto.shakelove.ui.task;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class KuguoDiyTaskCallback extends RequestCallBack<String> {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyTaskCallback(TaskKuguoDiyActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failed request is ignored, so the stored income stays as it was.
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
				// getDouble results are narrowed to float, the type saveIncome takes.
				float balance = (float) json.getDouble("balance");
				float todayIncome = (float) json.getDouble("today_income");
				float accumulated = (float) json.getDouble("accumulated");

				UserInfoStore.saveIncome(activity, balance,
						todayIncome, accumulated);
			}
		} catch (JSONException e) {
			// A malformed reply is only printed; nothing is saved.
			e.printStackTrace();
		}
	}
}
