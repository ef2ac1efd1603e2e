/*
 * Opens ChannelUserBookActivity for the profile's user, passing the user id and the loaded
 * nickname as the title. A click before the profile has loaded (userProfile still null) is
 * ignored.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelUserBookButtonListener implements View.OnClickListener {

	final ProfileActivity activity;

	ChannelUserBookButtonListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userProfile != null) {
			Intent intent = new Intent(activity.context, ChannelUserBookActivity.class);
			intent.putExtra("key_user_id", activity.userId);
			intent.putExtra("key_title", activity.userProfile.nickname);
			activity.startActivity(intent);
		}
	}
}
