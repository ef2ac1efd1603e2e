package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the task-done report. A network failure is ignored, so the stored income stays as it
 * was.
 */
class KuguoDiyTaskCallback extends com.b.a.c.a.d<String> {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyTaskCallback(TaskKuguoDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		Logger.logInfo(activity.TAG, "完成任务返回：" + responseInfo.a);
		try {
			JSONObject json = new JSONObject(responseInfo.a);
			// Income is saved only on status 1. If any of the three fields is missing, an
			// exception is thrown before the save, so none of them is stored.
			if (json.getInt("status") == 1) {
				json = json.getJSONObject("data");
				float balance = (float) json.getDouble("balance");
				float todayIncome = (float) json.getDouble("today_income");
				float accumulated = (float) json.getDouble("accumulated");

				UserInfoStore.saveIncome(activity, balance,
						todayIncome, accumulated);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
