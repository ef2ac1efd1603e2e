/*
 * Keeps one SQLite file per user id with two tables. add appends a message row and keeps the
 * matching conversation row's last content, time and unread count in step, while getConversations,
 * getChatMessages and getUnreadCount read them back. open is also used by UnreadCounter, so both
 * objects work on the same file and tables. Pinning and deleting act on rows keyed by recv_id, and
 * each peer has at most one conversation row.
 */
package com.miveto.shakelove.ui.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录库，每个登录用户一个文件 chat_&lt;uid&gt;.db。conversation 每个对方一行（最后一条消息、未读数、
 * 置顶值 top：0 为未置顶，置顶时记下置顶的秒数，所以大于 100），message 存每一条消息。
 * 发件人 100 是系统通知，不在会话列表里。
 */
public class MessageStore {
	/**
	 * Peer id of system notices; the conversation list and the total unread query both skip it.
	 */
	public static final int NOTICE_ID = 100;

	private final SQLiteDatabase db;

	public MessageStore(Context context, int uid) {
		db = open(context, uid);
	}

	static SQLiteDatabase open(Context context, int uid) {
		// The version is fixed at 1 and onUpgrade does nothing, so a change to the tables in
		// onCreate only reaches files created after it.
		return new SQLiteOpenHelper(context, "chat_" + uid + ".db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// recv_id is the primary key, so the INSERT OR IGNORE in add creates at most one
				// conversation row per peer; top and unread start at 0.
				db.execSQL("CREATE TABLE conversation (recv_id INTEGER PRIMARY KEY, name TEXT, avatar TEXT,"
						+ " content TEXT, time INTEGER, top INTEGER DEFAULT 0, unread INTEGER DEFAULT 0)");
				db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, recv_id INTEGER,"
						+ " is_send INTEGER, content TEXT, time INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/** 会话列表：置顶的在前（后置顶的更靠前），其余按最后消息时间倒序 */
	public List<Conversation> getConversations() {
		List<Conversation> list = new ArrayList<Conversation>();
		// Pinned rows hold their pin second in top, so a later pin sorts first; unpinned rows all
		// hold 0 and fall back to time. Pinning peer A and then peer B lists B, then A, then the
		// rest newest first.
		Cursor c = db.rawQuery("SELECT recv_id, name, avatar, content, top, unread FROM conversation"
				+ " WHERE recv_id <> ? ORDER BY top DESC, time DESC", new String[] { "" + NOTICE_ID });
		while (c.moveToNext()) {
			list.add(new Conversation(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
					c.getInt(4), c.getInt(5)));
		}
		c.close();
		return list;
	}

	/** 与某人（100 为系统通知）的全部消息，先收发的在前 */
	public List<ChatMessage> getChatMessages(int recvId) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		// Ordering by the AUTOINCREMENT id gives insertion order, not the order of the time
		// column.
		Cursor c = db.rawQuery("SELECT id, content, is_send FROM message WHERE recv_id = ? ORDER BY id",
				new String[] { "" + recvId });
		while (c.moveToNext()) {
			list.add(new ChatMessage(c.getInt(0), c.getString(1), c.getInt(2) == 1));
		}
		c.close();
		return list;
	}

	/** 存一条消息，并更新与对方的会话：最后一条消息和时间，收到的消息使未读数加一 */
	public void add(int recvId, String name, String avatar, boolean isSend, String content, long time) {
		// The message row goes in first; the next two statements create the conversation row if it
		// is missing and then overwrite its name, avatar, last content and time on every message.
		db.execSQL("INSERT INTO message (recv_id, is_send, content, time) VALUES (?, ?, ?, ?)", new Object[] {
				recvId, isSend ? 1 : 0, content, time });
		db.execSQL("INSERT OR IGNORE INTO conversation (recv_id) VALUES (?)", new Object[] { recvId });
		// Unread grows by 1 for each received message and by 0 for each sent one: three received
		// and then one sent leave unread at 3. Nothing in this class lowers it;
		// UnreadCounter.markRead sets it to 0.
		db.execSQL("UPDATE conversation SET name = ?, avatar = ?, content = ?, time = ?, unread = unread + ?"
				+ " WHERE recv_id = ?", new Object[] { name, avatar, content, time, isSend ? 0 : 1, recvId });
	}

	/** 所有会话的未读数之和，不含系统通知 */
	public int getUnreadCount() {
		// SUM without GROUP BY always returns one row, so moveToFirst succeeds even when there are
		// no conversations.
		Cursor c = db.rawQuery("SELECT SUM(unread) FROM conversation WHERE recv_id <> ?",
				new String[] { "" + NOTICE_ID });
		int count = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return count;
	}

	public void delete(int recvId) {
		String[] args = { "" + recvId };
		// Removes both the list row and every message with that peer, so a later add starts a
		// fresh row with unread 0 and top 0.
		db.delete("conversation", "recv_id = ?", args);
		db.delete("message", "recv_id = ?", args);
	}

	public void setPinned(int recvId, boolean pinned) {
		// Stores the current time in seconds as top, so a newer pin is normally larger than an
		// older one; 0 unpins.
		db.execSQL("UPDATE conversation SET top = ? WHERE recv_id = ?", new Object[] {
				pinned ? System.currentTimeMillis() / 1000 : 0, recvId });
	}
}
