/*
 * Keeps its MessageActivity and finishes it on any click of the view it is attached to.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * Closes the conversation list.
 */
class MessageBackListener implements View.OnClickListener {

	final MessageActivity activity;

	MessageBackListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
