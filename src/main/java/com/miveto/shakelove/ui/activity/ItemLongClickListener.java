/*
 * Long-pressing a conversation in MessageActivity opens a two-item dialog. Both actions change the
 * list through activity.conversationManager and then call refreshList, so the screen shows the new
 * state. Returning true consumes the long press, so Android does not also deliver it as a normal
 * item click.
 */
package com.miveto.shakelove.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.chat.Conversation;
import com.miveto.shakelove.ui.chat.UnreadCounter;

/**
 * Offers pin or unpin (a topValue above 100 means pinned) and delete, which asks once more.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MessageActivity activity;

	ItemLongClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final Conversation conversation = (Conversation) parent.getItemAtPosition(position);
		String[] items = { conversation.getTopValue() > 100 ? "取消置顶" : "置顶", "删除" };
		new AlertDialog.Builder(activity).setTitle("你想要的操作")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// The second argument is the new pinned state: a topValue of 150 gives
							// false (unpin), while 100 or less gives true (pin).
							activity.conversationManager.setPinned(conversation.getRecvId(),
									conversation.getTopValue() <= 100);
							activity.refreshList();
						} else {
							confirmDelete(conversation);
						}
					}
				}).show();
		return true;
	}

	private void confirmDelete(final Conversation conversation) {
		new AlertDialog.Builder(activity).setMessage(R.string.delete_conversation_confirm)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.conversationManager.delete(conversation.getRecvId());
						// The deleted conversation's unread count is cleared as well; parseInt
						// requires the session uid to be a decimal integer string.
						new UnreadCounter(activity, Integer.parseInt(activity.sessionManager
								.getUid())).markRead(conversation.getRecvId());
						activity.refreshList();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
