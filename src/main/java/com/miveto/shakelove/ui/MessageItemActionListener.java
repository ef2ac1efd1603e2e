/*
 * Handles the choice made in the long-press dialog for one conversation: choice 0 toggles its
 * pinned state in the fragment's message store and refreshes the list, and any other choice opens
 * a confirmation dialog whose positive button deletes it through MessageDeleteConfirmListener.
 */
package com.miveto.shakelove.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.chat.Conversation;

class MessageItemActionListener implements DialogInterface.OnClickListener {

	final MessageItemLongClickListener itemListener;
	private final Conversation conversation;

	MessageItemActionListener(MessageItemLongClickListener itemListener,
			Conversation conversation) {
		this.itemListener = itemListener;
		this.conversation = conversation;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// A top value above 100 is read as already pinned, so it is unpinned; for example 101
			// unpins and 100 pins, the same test that picks the label in
			// MessageItemLongClickListener.
			if (conversation.getTopValue() > 100) {
				this.itemListener.message.messageStore.setPinned(
						conversation.getRecvId(), false);
			} else {
				this.itemListener.message.messageStore.setPinned(
						conversation.getRecvId(), true);
			}
			this.itemListener.message.refreshMessages();
		} else {
			// The cancel button has a null listener, so it just dismisses the dialog without
			// deleting.
			new AlertDialog.Builder(this.itemListener.message.getContext())
					.setMessage(R.string.delete_conversation_confirm)
					.setPositiveButton(R.string.confirm,
							new MessageDeleteConfirmListener(this, conversation))
					.setNegativeButton(R.string.cancel, null).show();
		}
	}
}
