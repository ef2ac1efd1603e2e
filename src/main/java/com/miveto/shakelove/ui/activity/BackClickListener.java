/*
 * Closes the profile screen on click by finishing the ProfileActivity passed in at construction.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	BackClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
