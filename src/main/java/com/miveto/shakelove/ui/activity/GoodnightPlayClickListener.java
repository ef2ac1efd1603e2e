/*
 * Toggles good-night voice playback on click after two guards: a deleted entry (status 0) or a
 * card without voice shows a toast and does nothing. Starting playback hides the play button
 * behind a loading view until the playback listener reports ready. Stopping restores the button
 * and releases the player.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;
import android.widget.Toast;

class GoodnightPlayClickListener implements View.OnClickListener {

    final GoodnightActivity activity;

    GoodnightPlayClickListener(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.goodnight.status == 0) {
            Toast.makeText(activity.context,
                    "该晚安被多人举报，已经删除，无法播放",
                    Toast.LENGTH_LONG
            ).show();
            return;
        }
        if (activity.isCard) {
            Toast.makeText(activity.context, "卡片晚安，没有语音，不能播放", Toast.LENGTH_LONG).show();
            return;
        }
        // 状态1表示正在播放：此时点击停止，否则开始播放
        if (activity.player.getState() != 1) {
            // The button is hidden right after being checked; GoodnightPlaybackListener.onPrepared
            // makes it visible again and hides the loading view.
            activity.playButton.setChecked(true);
            activity.playButton.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
            // audio is appended directly to voiceBaseUrl, so it must be relative to that base.
            activity.player.play(activity.voiceBaseUrl + activity.goodnight.audio);
            activity.playIndicator.setPlaying(true);
        } else {
            activity.playButton.setChecked(false);
            activity.playButton.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
            // Stopping releases the player outright, so the next tap starts playback again from
            // the same URL.
            activity.player.release();
            activity.playIndicator.setPlaying(false);
        }
    }
}
