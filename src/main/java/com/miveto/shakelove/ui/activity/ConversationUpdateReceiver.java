/*
 * Routes broadcasts for a MessageActivity. The online-config action reloads the banner ad; every
 * other action refreshes the conversation list and then the unread count.
 */
package com.miveto.shakelove.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new online config may switch the banner on; a conversation update redraws the list and the
 * notice count.
 */
class ConversationUpdateReceiver extends BroadcastReceiver {

	final MessageActivity activity;

	ConversationUpdateReceiver(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.BROADCAST_ONLINE_CONFIG".equals(intent.getAction())) {
			activity.loadBannerAd();
		} else {
			activity.refreshList();
			activity.refreshUnreadCount();
		}
	}
}
