/*
 * Click handler that first records an analytics event under this fixed id and then opens the
 * channel search screen through the discover fragment's launch method, using the fragment's
 * current context for the intent.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.ui.activity.ChannelSearchActivity;
import com.umeng.analytics.MobclickAgent;

class DiscoverSearchClickListener implements View.OnClickListener {

	final FragmentDiscover discover;

	DiscoverSearchClickListener(FragmentDiscover discover) {
		this.discover = discover;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(discover.getContext(),
				"discover_top_right_search");

		discover.launch(new Intent(discover.getContext(),
				ChannelSearchActivity.class));
	}

}
