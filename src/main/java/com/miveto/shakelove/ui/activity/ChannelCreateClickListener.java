/*
 * Click handler for the channel creation screen that opens the new channel and closes the creation
 * screen, but only once creation has reached its final step.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

import com.miveto.shakelove.common.ActivityRouter;

class ChannelCreateClickListener implements View.OnClickListener {

	final ChannelCreateActivity activity;

	ChannelCreateClickListener(ChannelCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Step 4 is the only state that acts, so clicks on earlier steps do nothing; it reads the
		// created channel's id and type from the activity.
		if (activity.step == 4) {
			ActivityRouter.openChannel(activity.context, activity.channel.id, activity.channel.type);
			activity.finish();
		}
	}
}
