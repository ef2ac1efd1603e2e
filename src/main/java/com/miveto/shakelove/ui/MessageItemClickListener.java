/*
 * Opens the chat screen for the tapped conversation, copying its receiver id, name and avatar into
 * the intent and starting it through the message fragment's launch method.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miveto.shakelove.ui.chat.ChatActivity;
import com.miveto.shakelove.ui.chat.Conversation;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final FragmentMessage message;

	MessageItemClickListener(FragmentMessage message) {
		this.message = message;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Assumes every adapter item is a Conversation. Any other type throws ClassCastException.
		Conversation conversation = (Conversation) parent.getItemAtPosition(position);

		Intent i = new Intent(message.getContext(), ChatActivity.class);
		// The chat screen gets these values only through the extras, under exactly these key
		// names.
		i.putExtra("recv_id", conversation.getRecvId());
		i.putExtra("name", conversation.getName());
		i.putExtra("avatar", conversation.getAvatar());
		message.launch(i);
	}

}
