/*
 * Handles the shake_goodnight reply for FragmentSpeed. On failure, and on success before any
 * parsing, it shows the tips text and hides the loading view. Status 1 shows a dialog whose view
 * button opens the returned post through OpenGoodnightListener. Any other status shows the
 * server's msg as a toast.
 */
package com.miveto.shakelove.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.Post;

import org.json.JSONException;
import org.json.JSONObject;

class ShakeResponseCallback extends RequestCallBack<String> {

	final FragmentSpeed speedFragment;

	ShakeResponseCallback(FragmentSpeed speedFragment) {
		this.speedFragment = speedFragment;
	}


	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(speedFragment.context, R.string.http_failure,
				Toast.LENGTH_SHORT).show();

		speedFragment.tipsText.setVisibility(View.VISIBLE);
		speedFragment.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Logger.logInfo("report", "摇一摇请求返回：" + responseInfo.result);

		// Restored before parsing, so a malformed reply still ends the loading state.
		speedFragment.tipsText.setVisibility(View.VISIBLE);
		speedFragment.loadingView.setVisibility(View.GONE);

		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (json.getInt("status") == 1) {
				// optJSONObject gives null instead of throwing when goodnight is missing, but
				// getJSONObject on data still throws when data is missing.
				Post goodnight = Post.parse(json
						.getJSONObject("data").optJSONObject("goodnight"));
				AlertDialog.Builder builder = new AlertDialog.Builder(
						speedFragment.context);
				builder.setMessage(" 摇到一位缘分对象");
				builder.setPositiveButton("查看",
						new OpenGoodnightListener(this, goodnight));
				// The cancel button has a null listener, so it only closes the dialog.
				builder.setNegativeButton(R.string.cancel, null);
				builder.create().show();
			} else if (json.getInt("status") == 2) {
				Toast.makeText(speedFragment.context, json.getString("msg"),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(speedFragment.context, json.getString("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A missing status, data or msg ends here: the trace is printed and nothing is shown
			// to the user.
			e.printStackTrace();
		}
	}
}
