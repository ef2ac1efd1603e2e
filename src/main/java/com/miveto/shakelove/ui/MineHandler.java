/*
 * Handler for the mine fragment that acts on no message code itself; every message goes straight
 * to the base Handler.
 */
package com.miveto.shakelove.ui;

import android.os.Handler;
import android.os.Message;

class MineHandler extends Handler {

	final FragmentMine mine;

	MineHandler(FragmentMine mine) {
		this.mine = mine;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			super.handleMessage(msg);
		}
	}

}
