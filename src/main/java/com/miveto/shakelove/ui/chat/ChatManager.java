package com.miveto.shakelove.ui.chat;

import android.content.Context;

/**
 * 聊天连接（单例）。
 */
public class ChatManager {
	private static ChatManager instance;

	String host;
	int port;
	int uid;
	String refreshToken;
	Context context;

	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public void connect(String host, int port, int uid, String refreshToken, Context context) {
		this.host = host;
		this.port = port;
		this.uid = uid;
		this.refreshToken = refreshToken;
		this.context = context.getApplicationContext();
	}

	public void disconnect() {
	}
}
