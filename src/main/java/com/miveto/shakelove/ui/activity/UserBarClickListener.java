/*
 * Opens ProfileActivity for the signed-in user, passing MineActivity's userId as the int extra
 * uid.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the user's own public profile.
 */
class UserBarClickListener implements View.OnClickListener {

	final MineActivity activity;

	UserBarClickListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ProfileActivity.class);
		// userId must be a decimal integer string, or parseInt throws here.
		i.putExtra("uid", Integer.parseInt(activity.userId));
		activity.startActivity(i);
	}
}
