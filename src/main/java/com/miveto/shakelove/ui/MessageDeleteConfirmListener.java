/*
 * Positive-button handler of the delete-conversation confirmation dialog built by
 * MessageItemActionListener; it reaches the message fragment through that listener's itemListener
 * chain and removes the conversation from the message store.
 */
package com.miveto.shakelove.ui;

import android.content.DialogInterface;

import com.miveto.shakelove.ui.chat.Conversation;
import com.miveto.shakelove.ui.chat.UnreadCounter;

class MessageDeleteConfirmListener implements DialogInterface.OnClickListener {

	final MessageItemActionListener parentListener;
	private final Conversation conversation;

	MessageDeleteConfirmListener(MessageItemActionListener parentListener,
			Conversation conversation) {
		this.parentListener = parentListener;
		this.conversation = conversation;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parentListener.itemListener.message.messageStore
				.delete(conversation.getRecvId());
		// Clears the unread tally for the same receiver id along with the stored messages; the
		// session uid must parse as an int or NumberFormatException is thrown here.
		new UnreadCounter(
				this.parentListener.itemListener.message.getContext(),
				Integer.parseInt(this.parentListener.itemListener.message.session
						.getUid())).markRead(conversation.getRecvId());
		// Refreshing last rebuilds the list only after both the store and the unread counter have
		// changed.
		this.parentListener.itemListener.message.refreshMessages();
	}
}
