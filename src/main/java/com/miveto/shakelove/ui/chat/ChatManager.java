/*
 * Keeps one socket connection to the chat server and moves lines between it and the app. connect
 * opens the socket and logs in on a single-thread executor, then starts a reader thread. send
 * queues lines on that same executor, so a message sent right after connect goes out after the
 * login. Each received line is posted to the main thread, where receive stores it, refreshes the
 * open chat or the lists, and may post a notification. disconnect drops the writer and closes the
 * socket.
 */
package com.miveto.shakelove.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.common.NotificationHelper;
import com.miveto.shakelove.model.Notice;
import com.miveto.shakelove.ui.BaseMainActivity;
import com.miveto.shakelove.ui.FragmentMessage;
import com.miveto.shakelove.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊天连接（单例）。与聊天服务器之间每行一个 JSON：先发登录 {"cmd":"login","uid":..,"refresh_token":..}
 * （不对时服务器断开），发消息 {"cmd":"msg","to":..,"content":..}；收到
 * {"cmd":"msg","from":..,"name":..,"avatar":..,"content":..,"time":..}，离线时留下的带 "offline":true。
 * 发件人 100 是系统通知，content 是 Notice 的 JSON。
 */
public class ChatManager {
	private static ChatManager instance;

	Context context;
	private MessageStore store;
	private Socket socket;
	/**
	 * volatile because the sender thread sets it after login, disconnect clears it on the calling
	 * thread, and send reads it on the sender thread.
	 */
	private volatile PrintWriter writer;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	/** 前台的聊天界面：它的对方发来的消息直接显示，不再通知 */
	ChatActivity chat;

	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public void connect(final String host, final int port, final int uid, final String refreshToken, Context context) {
		// Closing the old socket first makes its reader's blocked readLine fail, which ends that
		// reader thread.
		disconnect();
		this.context = context.getApplicationContext();
		store = new MessageStore(this.context, uid);
		final Socket s = new Socket();
		socket = s;
		// 连接和登录在发送线程上做，之后发的消息排在登录之后
		sender.execute(new Runnable() {
			@Override
			public void run() {
				try {
					s.connect(new InetSocketAddress(host, port));
					PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"), true);
					out.println(new JSONObject().put("cmd", "login").put("uid", uid).put("refresh_token", refreshToken));
					// writer is published only after the login line is written, so no queued
					// message can reach the server before the login.
					writer = out;
				} catch (IOException e) {
					Logger.logWarning("ChatManager", "无法连接：" + e);
					return;
				} catch (JSONException e) {
					return;
				}
				new Thread() {
					@Override
					public void run() {
						read(s);
					}
				}.start();
			}
		});
	}

	private void read(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			// readLine returns null when the server closes the connection; a line that is not JSON
			// also ends the loop, because the catch sits outside it.
			for (String line; (line = in.readLine()) != null;) {
				final JSONObject json = new JSONObject(line);
				handler.post(new Runnable() {
					@Override
					public void run() {
						receive(json);
					}
				});
			}
		} catch (IOException e) {
			Logger.logWarning("ChatManager", "连接断开：" + e);
		} catch (JSONException e) {
			Logger.logWarning("ChatManager", "消息有误：" + e);
		}
	}

	/** 在主线程：存下收到的消息，让各界面刷新；应用不在前台时发通知 */
	void receive(JSONObject json) {
		int from = json.optInt("from");
		String name = json.optString("name");
		String avatar = json.optString("avatar");
		String content = json.optString("content");
		store.add(from, name, avatar, false, content, json.optLong("time"));
		// reading is true only when the open chat is with this sender; then its refresh marks the
		// message read instead of triggering a badge update.
		boolean reading = chat != null && chat.recvId == from;
		if (reading) {
			chat.refresh(); // 标为已读，由 markRead 刷新各界面
		} else {
			update(context);
		}
		// No notification is posted while the main screen is in front or the message is already on
		// screen.
		if (BaseMainActivity.resumed || reading) {
			return;
		}
		if (from == MessageStore.NOTICE_ID) {
			NotificationHelper.showNoticeNotification(context, Notice.parse(content).content);
		} else if (json.optBoolean("offline")) {
			NotificationHelper.showOfflineNotification(context, new Conversation(from, name, avatar, content, 0, 0), 1, 1);
		} else {
			NotificationHelper.showMessageNotification(context, new Conversation(from, name, avatar, content, 0, 0), 1);
		}
	}

	/** 会话列表、摇一摇的角标和会话界面按存下的消息和未读数刷新：收到消息和读过之后 */
	static void update(Context context) {
		if (MainActivity.sharedHandler != null) {
			MainActivity.sharedHandler.sendEmptyMessage(1);
		}
		if (FragmentMessage.activeHandler != null) {
			FragmentMessage.activeHandler.sendEmptyMessage(1);
		}
		context.sendBroadcast(new Intent("android.intent.action.IM_BROADCAST_UPDATE_CONVERSATION"));
	}

	/** 发给 recvId 一条消息（调用方已存下） */
	public void send(int recvId, String content) {
		final String line;
		try {
			line = new JSONObject().put("cmd", "msg").put("to", recvId).put("content", content).toString();
		} catch (JSONException e) {
			return;
		}
		sender.execute(new Runnable() {
			@Override
			public void run() {
				// With no writer (not yet logged in, failed or disconnected) the line is dropped,
				// and only the caller's stored copy remains.
				if (writer != null) {
					writer.println(line);
				}
			}
		});
	}

	public void disconnect() {
		writer = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Logger.logWarning("ChatManager", "关闭连接：" + e);
			}
			socket = null;
		}
	}
}
