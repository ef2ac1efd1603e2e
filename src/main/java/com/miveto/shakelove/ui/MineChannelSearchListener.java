/*
 * Click handler that opens the channel search screen from the mine fragment, building the intent
 * with its context field and starting it through launch.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.ui.activity.ChannelSearchActivity;

class MineChannelSearchListener implements View.OnClickListener {

	final FragmentMine mine;
	
	MineChannelSearchListener(FragmentMine mine) {
		this.mine = mine;
	}

	@Override
	public void onClick(View v) {
		mine.launch(new Intent(mine.context,
				ChannelSearchActivity.class));
	}

}
