/*
 * Opens the settings screen through the mine fragment's launch method, but only while AppUtils
 * reports the fragment's context alive.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.ui.setting.SettingActivity;

class MineSettingClickListener implements View.OnClickListener {

	final FragmentMine mine;

	MineSettingClickListener(FragmentMine mine) {
		this.mine = mine;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isAlive(mine.context)) {
			mine.launch(new Intent(mine.context, SettingActivity.class));
		}
	}

}
