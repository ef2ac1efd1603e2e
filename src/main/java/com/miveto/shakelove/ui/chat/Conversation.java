/*
 * Immutable row of the conversation list, filled by MessageStore.getConversations from one
 * conversation-table row and shown by MessageListAdapter; no field changes after construction, so
 * a refreshed list means new instances.
 */
package com.miveto.shakelove.ui.chat;

/**
 * 会话列表的一行：对方 id、昵称、头像、最后一条消息、置顶值（大于 100 为置顶）和未读数。
 */
public class Conversation {
	private final int recvId;
	private final String name;
	private final String avatar;
	private final String content;
	/**
	 * Seconds at which the row was pinned, or 0; see MessageStore.setPinned.
	 */
	private final int topValue;
	private final int unread;

	public Conversation(int recvId, String name, String avatar, String content, int topValue,
			int unread) {
		this.recvId = recvId;
		this.name = name;
		this.avatar = avatar;
		this.content = content;
		this.topValue = topValue;
		this.unread = unread;
	}

	public int getRecvId() {
		return recvId;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public int getTopValue() {
		return topValue;
	}

	public int getUnread() {
		return unread;
	}
}
