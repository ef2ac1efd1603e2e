/*
 * Click handler that opens the search-to-chat screen through the message fragment's launch method,
 * using the fragment's current context for the intent.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.ui.activity.SearchToChatActivity;

class MessageSearchToChatListener implements View.OnClickListener {

	final FragmentMessage message;

	MessageSearchToChatListener(FragmentMessage message) {
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		message.launch(new Intent(message.getContext(), SearchToChatActivity.class));
	}
}
