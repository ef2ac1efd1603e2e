/*
 * Click handler for an audio bubble: every click passes the audio URL of the Show it was built
 * with to the shared AudioPlayer's play method.
 */
package com.miveto.shakelove.adapter;

import android.view.View;

import com.miveto.shakelove.common.AudioPlayer;
import com.miveto.shakelove.model.Show;

class AudioClickListener implements View.OnClickListener {
    final AudioShowHolder holder;
    private final AudioPlayer player;
    private final Show item;

    AudioClickListener(AudioShowHolder holder, AudioPlayer player, Show item) {
        this.holder = holder;
        this.player = player;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        player.play(item.audio.url);
    }
};
