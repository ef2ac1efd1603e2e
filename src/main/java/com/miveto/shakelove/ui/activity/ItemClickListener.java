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
		Conversation cm = (Conversation) parent.getItemAtPosition(position);
		Intent i = new Intent(activity, ChatActivity.class);
		i.putExtra("recv_id", cm.getRecvId());
		i.putExtra("name", cm.getName());
		i.putExtra("avatar", cm.getAvatar());
		activity.startActivity(i);
	}
}
