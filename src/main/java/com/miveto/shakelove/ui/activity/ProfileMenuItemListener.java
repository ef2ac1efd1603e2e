package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.widget.ActionSheetItemListener;

/**
 * Forwards action sheet item clicks to ProfileActivity.performMenuAction using the same index.
 * Positions 0 through 3 each act, and any other position, such as cancel, is ignored.
 */
class ProfileMenuItemListener implements ActionSheetItemListener {

	final ProfileActivity activity;

	ProfileMenuItemListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		switch (position) {
		case 0:
			ProfileActivity.performMenuAction(activity, 0);
			break;
		case 1:
			ProfileActivity.performMenuAction(activity, 1);
			break;
		case 2:
			ProfileActivity.performMenuAction(activity, 2);
			break;
		case 3:
			ProfileActivity.performMenuAction(activity, 3);
			break;
		default:
			break;
		}
	}
}
