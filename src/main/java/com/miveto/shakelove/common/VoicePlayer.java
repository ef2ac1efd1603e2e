/*
 * Wraps one MediaPlayer for voice clips. play resets the player, loads the URL asynchronously and
 * starts it from onPrepared, and the listener hears about preparation and completion. release
 * frees the player, and a later play builds a new one.
 */
package com.miveto.shakelove.common;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class VoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	private MediaPlayer player;
	private PlaybackListener listener;
	// 播放状态：0 空闲，1 播放中
	private int state;

	public VoicePlayer(){
		state=0;
		initPlayer();
	}

	private void initPlayer(){
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);

	}
	
	public void release(){
		if(player != null){
			player.stop();
			player.release();
			player=null;
		}
		state=0;
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public void play(String url){
		try {
			if(player ==null){
				initPlayer();
			}
			// reset returns the player to the idle state, and setDataSource is only accepted in
			// that state, so a new clip can be loaded even while another is playing.
			player.reset();
			player.setDataSource(url);
			player.prepareAsync();
			state=1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getState() {
		return state;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(listener != null){
			listener.onCompletion();
		}
		state=0;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		if(listener != null){
			listener.onPrepared();
		}
		state=1;
	}
}
