package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.miveto.shakelove.common.AppUtils;

class GoodnightEntryClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	GoodnightEntryClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Mute state 1 blocks sending and shows a toast. Otherwise the recorder opens only
		// when the network is up; offline, the click does nothing.
		if (activity.preferences.getMuteState() == 1) {
			Toast.makeText(activity.context, "抱歉，你目前还被关在小黑屋，暂时不能发晚安，如有疑义，请前往“设置->意见反馈”解释", Toast.LENGTH_LONG).show();
		} else if (AppUtils.isNetworkConnected(activity.context)) {

			Intent intent = new Intent(activity, RecordVoiceloveActivity.class);
			// Type 1 is passed along with this profile's userId as to_uid.
			intent.putExtra("goodnight_type", 1);
			intent.putExtra("to_uid", activity.userId);
			activity.startActivity(intent);
		}
	}
}
