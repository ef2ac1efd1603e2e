/*
 * Reads and clears the unread count on one peer's conversation row, using the same per-user file
 * as MessageStore through MessageStore.open; markRead then calls ChatManager.update.
 */
package com.miveto.shakelove.ui.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 单个对方（100 为系统通知）的未读数，存在 MessageStore 的 conversation 表里。
 */
public class UnreadCounter {
	private final Context context;
	private final SQLiteDatabase db;

	public UnreadCounter(Context context, int uid) {
		this.context = context;
		db = MessageStore.open(context, uid);
	}

	public int getUnreadCount(int recvId) {
		Cursor c = db.rawQuery("SELECT unread FROM conversation WHERE recv_id = ?",
				new String[] { "" + recvId });
		// With no row for the peer (never messaged, or deleted) the count is 0.
		int count = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return count;
	}

	/** 读过之后未读数归零，各界面随之刷新 */
	public void markRead(int recvId) {
		db.execSQL("UPDATE conversation SET unread = 0 WHERE recv_id = ?", new Object[] { recvId });
		ChatManager.update(context);
	}
}
