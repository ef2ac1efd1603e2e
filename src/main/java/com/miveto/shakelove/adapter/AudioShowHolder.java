/*
 * Card holder for audio shows that adds to the shared ShowViewHolder binding a duration label, a
 * play icon or loading spinner, and a bubble whose width grows with clip length. On each bind it
 * compares the show's audio URL with the AudioPlayer's current URL and state. That comparison
 * decides which indicator is visible and whether the play animation runs. A fresh
 * AudioClickListener is attached on every bind, so a recycled view plays the show it currently
 * displays.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.AudioPlayer;
import com.miveto.shakelove.model.Show;

public class AudioShowHolder extends ShowViewHolder {
    private RelativeLayout audioLayout;
    private TextView durationText;
    private ImageView playIcon;
    private ProgressBar loadingBar;

    AudioShowHolder(View view) {
        super(view);
        audioLayout = (RelativeLayout) view.findViewById(R.id.layout_audio);
        durationText = (TextView) view.findViewById(R.id.tv_duration);
        playIcon = (ImageView) view.findViewById(R.id.img_audio_play);
        loadingBar = (ProgressBar) view.findViewById(R.id.process_loading);
    }

    /**
     * The base bind runs first, so the shared header fields are set before the audio-specific
     * views.
     */
    protected void bind(Context context, Show message, String imageUrl, String apiUrl, ChannelShowAdapter adapter, boolean showChannelTitle, AudioPlayer audioPlayer, int screenWidth) {
        super.bind(context, message, imageUrl, apiUrl, adapter, showChannelTitle);
        durationText.setText(AppUtils.formatDuration(message.audio.duration, "″"));

        // state 1: this message's audio is still loading
        if (audioPlayer.getState() == 1 && audioPlayer.getCurrentUrl() != null && message.audio.url.equals(audioPlayer.getCurrentUrl())) {
            playIcon.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }

        // The play icon's drawable must be an AnimationDrawable or this cast throws. The row whose
        // URL matches runs the animation; any other row stops it and resets it to frame 0, so a
        // recycled view does not keep a half-played frame.
        AnimationDrawable animationDrawable = (AnimationDrawable) playIcon.getDrawable();
        if (audioPlayer.getCurrentUrl() != null && message.audio.url.equals(audioPlayer.getCurrentUrl())) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }

        // bubble width grows with the duration, from 18% to 75% of the screen width at 180
        ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
        int minWidth = (int) (screenWidth * 0.18f);
        int maxWidth = (int) (screenWidth * 0.75f);
        // Example: a screenWidth of 1080 gives minWidth 194 and maxWidth 810, so a duration of 60
        // yields 616 / 180 × 60 + 194 ≈ 399 px, and a duration of 0 gives exactly 194.
        layoutParams.width = (int) ((maxWidth - minWidth) / 180f * message.audio.duration + minWidth);
        audioLayout.setOnClickListener(new AudioClickListener(this, audioPlayer, message));
    }

}
