/*
 * Click handler that starts SettingActivity from MineActivity, using the activity itself as the
 * Context for the intent; it keeps no state.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.ui.setting.SettingActivity;

/**
 * Opens the settings screen.
 */
class SettingsClickListener implements View.OnClickListener {

	final MineActivity activity;

	SettingsClickListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}
}
