/*
 * Long-press handler that shows a two-item action dialog for the pressed conversation; the choice
 * is handled by MessageItemActionListener, which gets this listener and the same conversation.
 */
package com.miveto.shakelove.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.miveto.shakelove.ui.chat.Conversation;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final FragmentMessage message;

	MessageItemLongClickListener(FragmentMessage message) {
		this.message = message;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final Conversation conversation = (Conversation) parent
				.getItemAtPosition(position);

		// Index 0 is the pin toggle, whose label flips on the same top value above 100 test that
		// MessageItemActionListener uses; index 1 is delete.
		String[] items = {
				conversation.getTopValue() > 100 ? "取消置顶" : "置顶",
				"删除" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this.message.getContext());
		builder.setTitle("你想要的操作");
		builder.setItems(items, new MessageItemActionListener(this, conversation));

		AlertDialog dialog = builder.create();
		dialog.show();

		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}
}
