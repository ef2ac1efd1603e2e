package com.miveto.shakelove.ui.chat;

/**
 * 存下的一条消息。系统通知的 content 是 Notice 的 JSON。
 */
public class ChatMessage {
	private final int id;
	private final String content;

	public ChatMessage(int id, String content) {
		this.id = id;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
