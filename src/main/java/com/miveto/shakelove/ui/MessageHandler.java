/*
 * Handler that, on message code 1, reloads the message fragment's conversation list and then its
 * unread count; every code is still passed on to the base Handler.
 */
package com.miveto.shakelove.ui;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final FragmentMessage message;

	MessageHandler(FragmentMessage message) {
		this.message = message;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			message.refreshMessages();
			message.refreshUnreadCount();
			break;
		}
		super.handleMessage(msg);
	}

}
