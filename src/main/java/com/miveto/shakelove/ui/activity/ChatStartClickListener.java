/*
 * Starts a chat with the profile's user by passing the user's id, nickname and avatar to
 * ChatActivity. The click is ignored until userProfile has loaded.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.ui.chat.ChatActivity;

class ChatStartClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	ChatStartClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userProfile != null) {
			Intent intent = new Intent(activity, ChatActivity.class);
			// uid is stored as a string, so it must parse as a decimal int; otherwise
			// Integer.parseInt throws NumberFormatException and no chat opens.
			intent.putExtra("recv_id", Integer.parseInt(activity.userProfile.uid));
			intent.putExtra("name", activity.userProfile.nickname);
			intent.putExtra("avatar", activity.userProfile.avatar);
			activity.startActivity(intent);
		}
	}
}
