/*
 * Runs on the background loop started by VoiceRecorder. While the recorder's recording flag is
 * set, it smooths the volume reading and posts it to the recorder's handler about every 90 ms.
 */
package com.miveto.shakelove.common;

import android.os.Message;

class VoiceVolumeTask implements Runnable {
	final VoiceRecorder recorder;

	VoiceVolumeTask(VoiceRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		// 如果正在录音
        while (recorder.recording) {
        	if (recorder.handler != null) {
        		// Each new value is 60% of the current reading plus 40% of the previous one. For
        		// example, a reading of 5.0 after 2.0 gives 3.8, which is sent as message 4097
        		// with obj 3.8 × 9600 = 36480 as a Float.
        		recorder.volume = 0.6 * recorder.getVolume() + 0.4 * recorder.volume;
            	Message msg = recorder.handler.obtainMessage(4097, (float) recorder.volume * 9600.0F);
            	recorder.handler.sendMessage(msg);
        	}
        	
        	try {
				Thread.sleep(90);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
	}
}
