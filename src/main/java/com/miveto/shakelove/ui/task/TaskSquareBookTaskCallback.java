/*
 * Handles the reply to the task square book request. On status 1 it stores book state 1, which
 * makes TaskSquareActivity skip the request on later visits, and sends message 1 to
 * DiscoverFragmentMyChannel's handler when one is set.
 */
package com.miveto.shakelove.ui.task;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.os.Message;

import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.ui.activity.DiscoverFragmentMyChannel;

import org.json.JSONException;
import org.json.JSONObject;

class TaskSquareBookTaskCallback extends RequestCallBack<String> {
	
	final TaskSquareActivity activity;
	
	TaskSquareBookTaskCallback(TaskSquareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failures leave the book state unchanged, so the request is sent again the next time the task
	 * square is created.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Logger.logInfo(activity.TAG, "book_task_square 请求返回" + responseInfo.result);
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			int status = json.getInt("status");
			if (status == 1) {
				activity.session.setTaskSquareBookState(1);

				// The static handler may be null, and then the notification is skipped.
				if (DiscoverFragmentMyChannel.handler != null) {
					Message msg = DiscoverFragmentMyChannel.handler
							.obtainMessage();
					msg.what = 1;
					msg.sendToTarget();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
