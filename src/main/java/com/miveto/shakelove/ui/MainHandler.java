/*
 * Forwards message 1, received by the main activity's handler, to the shake fragment's handler as
 * a fresh message 1 when that handler is published. Other messages are ignored.
 */
package com.miveto.shakelove.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (FragmentSpeed.speedHandler != null) {
				Message message = FragmentSpeed.speedHandler.obtainMessage();
				message.what = 1;
				message.sendToTarget();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
