/*
 * Playback callbacks for the recorded take that lock the activity's play button from the moment
 * playback is prepared until it completes, so a second play can't start over the first.
 */
package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.common.PlaybackListener;

/**
 * The play button stays disabled while the take is playing.
 */
class RecordPlaybackListener implements PlaybackListener {

	final RecordVoiceloveActivity activity;

	RecordPlaybackListener(RecordVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared() {
		activity.playButton.setEnabled(false);
	}

	@Override
	public void onCompletion() {
		activity.playButton.setEnabled(true);
	}
}
