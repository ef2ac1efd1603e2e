/*
 * Two no-argument callbacks, onPrepared and onCompletion, for implementers to receive.
 */
package com.miveto.shakelove.common;

public interface PlaybackListener {
	public void onPrepared();
	public void onCompletion();
}
