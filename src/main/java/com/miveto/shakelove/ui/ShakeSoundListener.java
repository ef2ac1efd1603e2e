/*
 * Plays the shake sound once SoundPool has finished loading it. The volume is measured when
 * loading began: half the system stream's current-to-max fraction.
 */
package com.miveto.shakelove.ui;

import android.media.SoundPool;

class ShakeSoundListener implements SoundPool.OnLoadCompleteListener {

	final FragmentSpeed speedFragment;
	private final int current;
	private final int max;

	ShakeSoundListener(FragmentSpeed speedFragment, int current, int max) {
		this.speedFragment = speedFragment;
		this.current = current;
		this.max = max;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		soundPool.play(1, (float) current / max * 0.5f,
				(float) current / max * 0.5f, 0, 0, 1);
	}

}
