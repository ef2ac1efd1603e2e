/*
 * Builds an intent for ChatActivity from the tapped Conversation, with its recv_id, name and
 * avatar as extras. It starts that intent from MessageActivity, which stays on the back stack.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miveto.shakelove.ui.chat.ChatActivity;
import com.miveto.shakelove.ui.chat.Conversation;

/**
 * Opens the chat of the tapped conversation. getItemAtPosition counts the list header, so the
 * position needs no shift.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final MessageActivity activity;

	ItemClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast expects every item the adapter returns to be a Conversation.
		Conversation conversation = (Conversation) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("recv_id", conversation.getRecvId());
		intent.putExtra("name", conversation.getName());
		intent.putExtra("avatar", conversation.getAvatar());
		activity.startActivity(intent);
	}
}
