package com.miveto.shakelove.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class PlayEventReceiver extends BroadcastReceiver {

	final ProfileActivity activity;

	PlayEventReceiver(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			int event = intent.getIntExtra("key_play_event", -1);
			// Event 100 shows a toast only while earpieceMode is on. A missing extra reads as -1 and
			// is ignored.
			if (event == 100 && activity.earpieceMode) {
				Toast.makeText(context, "当前处于听筒模式", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
