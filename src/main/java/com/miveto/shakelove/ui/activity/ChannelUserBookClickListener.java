package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelUserBookClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	ChannelUserBookClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing until the profile has loaded, because the title comes from
		// userProfile.nickname.
		if (activity.userProfile != null) {
			Intent intent = new Intent(activity.context, ChannelUserBookActivity.class);
			intent.putExtra("key_user_id", activity.userId);
			intent.putExtra("key_title", activity.userProfile.nickname);
			activity.startActivity(intent);
		}
	}
}
