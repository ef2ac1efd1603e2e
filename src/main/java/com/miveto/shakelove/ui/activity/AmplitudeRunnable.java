/*
 * Captures one amplitude when it is built, so each posted runnable draws the value from its own
 * moment rather than a later one.
 */
package com.miveto.shakelove.ui.activity;

/**
 * Hands one amplitude to the waveform on the view's thread.
 */
class AmplitudeRunnable implements Runnable {

	final RecordVoiceloveActivity activity;
	private final float amplitude;

	AmplitudeRunnable(RecordVoiceloveActivity activity, float amplitude) {
		this.activity = activity;
		this.amplitude = amplitude;
	}

	@Override
	public void run() {
		activity.waveformView.updateAmplitude(amplitude);
	}
}
