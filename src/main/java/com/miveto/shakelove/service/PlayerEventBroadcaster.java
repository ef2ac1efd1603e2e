/*
 * Relays VoicePlayer callbacks as broadcasts sent through PlayerService, all with action
 * playservice.action.playevent and a key_play_event extra of 100 when prepared and 101 on
 * completion.
 */
package com.miveto.shakelove.service;

import android.content.Intent;

import com.miveto.shakelove.common.PlaybackListener;

class PlayerEventBroadcaster implements PlaybackListener {
	final PlayerService service;
	
	PlayerEventBroadcaster(PlayerService service) {
		this.service = service;
	}
	
	@Override
	public void onPrepared() {
		Intent intent = new Intent("playservice.action.playevent");
		intent.putExtra("key_play_event", 100);
		service.sendBroadcast(intent);
	}

	@Override
	public void onCompletion() {
		Intent intent = new Intent("playservice.action.playevent");
		intent.putExtra("key_play_event", 101);
		service.sendBroadcast(intent);
	}
}
