/*
 * Keeps the good-night play controls in step with the player. When audio is ready, the button
 * shows as playing and the loading view goes away. On completion the controls reset and the
 * activity is told playback finished.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.miveto.shakelove.common.PlaybackListener;

class GoodnightPlaybackListener implements PlaybackListener {

    final GoodnightActivity activity;

    GoodnightPlaybackListener(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.playButton.setChecked(true);
        activity.playButton.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
        activity.playIndicator.setPlaying(true);
        // A short toast reminds the user when sound is coming through the earpiece.
        if (activity.earpieceMode) {
            Toast.makeText(activity.context, "当前处于听筒模式", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompletion() {
        activity.playButton.setChecked(false);
        activity.playButton.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
        activity.playIndicator.setPlaying(false);
        activity.onPlayFinished();
    }
}
