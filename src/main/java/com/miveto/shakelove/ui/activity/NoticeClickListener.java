/*
 * Starts NoticeActivity from MessageActivity only while AppUtils.isAlive reports the activity
 * alive; otherwise the tap is dropped without feedback.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.common.AppUtils;

/**
 * Opens the notice list.
 */
class NoticeClickListener implements View.OnClickListener {

	final MessageActivity activity;

	NoticeClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isAlive(activity)) {
			activity.startActivity(new Intent(activity, NoticeActivity.class));
		}
	}
}
