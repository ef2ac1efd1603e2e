/*
 * Handles the server reply to a record list request on the balance record screen. Status 1 stores
 * the reply's time as serverTime and shows the parsed records; status 2 hides the loading view and
 * shows the empty view. Any other status shows the server's msg as a toast. An HTTP failure shows
 * a short network-error toast.
 */
package com.miveto.shakelove.ui.task;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.view.View;
import android.widget.Toast;

import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.BalanceRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BalanceRecordRequestCallback extends RequestCallBack<String> {
	
	final BalanceRecordActivity activity;
	
	BalanceRecordRequestCallback(BalanceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Only a toast is shown, so the list, loading and empty views keep whatever state they had
		// before the request.
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Logger.logInfo(activity.TAG, "记录请求返回" + responseInfo.result);

		// A JSON error is shown like a failed request, and the views keep their current state.
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			int status = json.getInt("status");
			if (status == 1) {

				json = json.getJSONObject("data");

				// serverTime is stored before the records are read. A missing record array throws
				// after serverTime has already changed.
				activity.serverTime = json.getLong("time");
				JSONArray records = json.getJSONArray("record");

				// parseRecords turns the JSON array into BalanceRecord items before any view is
				// touched, so a parse error there leaves the old adapter in place.
				List<BalanceRecord> states = activity.parseRecords(records);
				// 适配
				activity.adapter = new BalanceRecordAdapter(
						activity, states);
				activity.listView.setAdapter(activity.adapter);

			} else if (status == 2) {

				activity.loadingView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(activity, json.getString("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException ex) {
			Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
		}
	}
}
