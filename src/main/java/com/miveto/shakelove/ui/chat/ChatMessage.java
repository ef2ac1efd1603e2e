/*
 * Immutable record of one stored message, built by MessageStore.getChatMessages from a message
 * row, with isSend true where the row's is_send column was 1.
 */
package com.miveto.shakelove.ui.chat;

/**
 * 存下的一条消息（isSend：自己发出的）。系统通知的 content 是 Notice 的 JSON。
 */
public class ChatMessage {
	private final int id;
	private final String content;
	private final boolean isSend;

	public ChatMessage(int id, String content, boolean isSend) {
		this.id = id;
		this.content = content;
		this.isSend = isSend;
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public boolean isSend() {
		return isSend;
	}
}
