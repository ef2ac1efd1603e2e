/*
 * Click handler that opens the channel-creation screen through the discover fragment's launch
 * method, and does nothing while AppUtils reports the fragment's context as not alive.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.ui.activity.ChannelCreateActivity;

class DiscoverCreateClickListener implements View.OnClickListener {

	final FragmentDiscover discover;

	DiscoverCreateClickListener(FragmentDiscover discover) {
		this.discover = discover;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isAlive(discover.getContext())) {
			discover.launch(new Intent(discover.getContext(),
					ChannelCreateActivity.class));
		}
	}

}
