/*
 * Plays voice clips on command. A playservice.action.play intent hands its key_voice extra to the
 * single VoicePlayer made in onCreate, and playservice.action.stop releases it. Playback events go
 * out through PlayerEventBroadcaster, and onDestroy releases the player too.
 */
package com.miveto.shakelove.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miveto.shakelove.common.VoicePlayer;
import com.miveto.shakelove.common.PlaybackListener;

public class PlayerService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	private VoicePlayer player;
	
	PlaybackListener listener = new PlayerEventBroadcaster(this);
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		player = new VoicePlayer();
		player.setListener(listener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (player != null) {
			player.release();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart with a null intent, or an intent with any other action, starts and stops
		// nothing.
		if (intent != null) {
			String action = intent.getAction();
			
			if ("playservice.action.play".equals(action)) {
				String voice = intent.getStringExtra("key_voice");
				player.play(voice);
			}
			
			if ("playservice.action.stop".equals(action)) {
				player.release();
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

}
