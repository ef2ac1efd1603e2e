/*
 * Opens the notice screen through the message fragment's launch method, but only when AppUtils
 * reports the fragment's context field as alive.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.ui.activity.NoticeActivity;

class MessageNoticeClickListener implements View.OnClickListener {

	final FragmentMessage message;

	MessageNoticeClickListener(FragmentMessage message) {
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isAlive(message.context)) {
			message.launch(new Intent(message.getContext(), NoticeActivity.class));
		}
	}

}
