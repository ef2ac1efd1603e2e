/*
 * A broadcast receiver whose constructor and onReceive both ignore their arguments, so registering
 * it has no effect on RecordVoiceloveActivity.
 */
package com.miveto.shakelove.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for android.intent.action.MY_RECEIVER, which nothing sends; it does nothing.
 */
class VoiceloveEventReceiver extends BroadcastReceiver {

	VoiceloveEventReceiver(RecordVoiceloveActivity activity) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
