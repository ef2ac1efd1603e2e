/*
 * Main-thread Handler callback for RecordVoiceloveActivity that turns worker messages into
 * waveform updates or the end of a take.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 4097 carries the recorder's smoothed level times 9600 (level 1 is a peak of 2700), which the
 * waveform gets as 0..1; MSG_FINISH ends a take that reached the time limit.
 */
class UiHandlerCallback implements Handler.Callback {

	final RecordVoiceloveActivity activity;

	UiHandlerCallback(RecordVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 4097) {
			// For example, a smoothed level of 0.5 arrives as 4800 and reaches setWaveAmplitude as
			// 0.5.
			activity.setWaveAmplitude((Float) msg.obj / 9600f);
		} else if (msg.what == TimerRunnable.MSG_FINISH) {
			activity.finishRecording();
		}
		return true;
	}
}
