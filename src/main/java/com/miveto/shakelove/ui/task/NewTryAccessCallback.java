/*
 * Handles the reply to the TaskNewTryActivity access check. With status 1, data.access of 1 shows
 * the ad list and hides the empty layout; any other access value hides the list and shows the
 * empty layout with the reply's top-level msg. Any other status shows msg as a long toast, and an
 * HTTP failure shows the http_failure string.
 */
package com.miveto.shakelove.ui.task;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.view.View;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class NewTryAccessCallback extends RequestCallBack<String> {
	
	final TaskNewTryActivity activity;
	
	NewTryAccessCallback(TaskNewTryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(
				activity.context,
				R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Logger.logInfo(activity.TAG, "检查进入权限返回：" + responseInfo.result);
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				// optInt gives 0 when access is missing, so such a reply takes the denied branch.
				int access = data.optInt("access");
				if (access == 1) {
					activity.adList.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
				} else {
					activity.adList.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					// The text comes from the outer reply, not from data, since json still holds
					// the whole object here.
					activity.emptyText.setText(json.getString("msg"));
				}
			} else {
				Toast.makeText(
						activity.context, json.getString("msg"),
						Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// A malformed reply is only printed, leaving the list and empty layout as they were.
			e.printStackTrace();
		}
	}
}
