/*
 * Shows Conversation rows from MessageStore.getConversations in the platform's two-line list item
 * and reuses the row view the list hands back. The list itself is held by BaseListAdapter, and
 * clearData empties it in place.
 */
package com.miveto.shakelove.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miveto.shakelove.common.BaseListAdapter;

import java.util.List;

/**
 * 会话列表：昵称（有未读时带上未读数）和最后一条消息。
 */
public class MessageListAdapter extends BaseListAdapter<Conversation> {

	public MessageListAdapter(Context context, List<Conversation> list) {
		super(context, list);
	}

	/**
	 * Only empties the list; nothing here tells the list view to redraw.
	 */
	public void clearData() {
		list.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is given; both text views are set on every call, so
		// text from a recycled row never lingers.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// For example, unread 3 shows the name followed by " (3)", and unread 0 shows the name
		// alone.
		Conversation item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getUnread() > 0
				? item.getName() + " (" + item.getUnread() + ")" : item.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getContent());
		return convertView;
	}
}
