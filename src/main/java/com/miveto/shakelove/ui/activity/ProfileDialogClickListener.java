/*
 * Dialog click handler that forwards a fixed position, chosen when the listener was built, to
 * handleDialogSelection; the clicked index is ignored.
 */
package com.miveto.shakelove.ui.activity;

import android.content.DialogInterface;

class ProfileDialogClickListener implements DialogInterface.OnClickListener {

	final ProfileActivity activity;

	private final int position;

	ProfileDialogClickListener(ProfileActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleDialogSelection(position);
	}
}
