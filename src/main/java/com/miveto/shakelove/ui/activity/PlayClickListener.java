/*
 * Each tap passes the recorder's current file path to the activity's player, read fresh at tap
 * time.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * Plays the take.
 */
class PlayClickListener implements View.OnClickListener {

	final RecordVoiceloveActivity activity;

	PlayClickListener(RecordVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.player.play(activity.recorder.getFilePath());
	}
}
