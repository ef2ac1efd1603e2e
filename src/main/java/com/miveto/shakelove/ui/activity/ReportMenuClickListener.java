/*
 * Opens an action sheet with three report reasons and a block option, routing item clicks to the
 * activity's menuItemListener.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

import com.miveto.shakelove.R;
import com.miveto.shakelove.widget.ActionSheet;

class ReportMenuClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	ReportMenuClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The theme is set before the ActionSheet is built from the activity.
		activity.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet actionSheet = new ActionSheet(activity);
		actionSheet.setCancelTitle("取消");
		// The item order fixes the positions 0 to 3 that ProfileMenuItemListener forwards to
		// performMenuAction.
		actionSheet.addItems("举报：广告、色情内容", "举报：骚扰谩骂诽谤", "举报：大坏蛋", "拉黑");
		actionSheet.setItemListener(activity.menuItemListener);
		actionSheet.setCancelable(true);
		actionSheet.show();
	}
}
