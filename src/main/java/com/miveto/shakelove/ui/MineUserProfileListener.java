/*
 * Opens the profile screen for the user held in the mine fragment, passing the uid parsed to an
 * int; it does nothing while the context is not alive, and a non-numeric uid throws
 * NumberFormatException.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.ui.activity.ProfileActivity;

class MineUserProfileListener implements View.OnClickListener {

	final FragmentMine mine;
	
	MineUserProfileListener(FragmentMine mine) {
		this.mine = mine;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isAlive(mine.context)) {
			Intent i = new Intent(mine.context, ProfileActivity.class);
			i.putExtra("uid", Integer.parseInt(mine.userInfo.uid));
			mine.launch(i);
		}
	}

}
