/*
 * Records microphone audio into a new AMR-encoded file in the app's voice directory and reports a
 * smoothed loudness level while recording. startRecording builds the MediaRecorder and starts
 * VoiceVolumeTask on a new thread. That thread polls getVolume and posts to the handler until
 * stopRecording clears the recording flag; stopRecording then releases the recorder. The
 * recording, volume and handler fields are read by that thread and set by the caller.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class VoiceRecorder {

    //录音文件保存路径
    private String filePath;
    //音量值
    double volume = 0.0;
    
    // 录音对象
    private MediaRecorder recorder = null;
    
    // 是否正在录音
    boolean recording = false;
    
    Handler handler;
    
    /**
     * 开始录音
     * */
    public void startRecording(Context context, Handler handler) {
    	// Nothing happens when external storage is not mounted, so filePath keeps its previous
    	// value, which is null before the first recording.
    	String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
        	return;
        }

        this.handler = handler;
        // Each take gets a new random name of the form voice directory, slash, UUID, ".amr", so
        // earlier recordings are not overwritten.
        filePath = AppUtils.getVoiceDir(context) + "/" + UUID.randomUUID().toString() + ".amr";
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            if (!parent.mkdirs()) {
                Logger.logInfo("RecordMeter", "Path to file could not be created");
            }
        }
        
        // If a recorder already exists, only filePath and handler are replaced, and no new take
        // starts.
        if (recorder == null) {
        	recorder = new MediaRecorder();
			// 设置录音处理
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置输出类型格式
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			// 设置输出文件的编码格式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// 设置输出文件路径
			String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File tempFile = new File(rootPath + "/" + "hq_" + 100);
			if (!tempFile.exists())
				tempFile.mkdir();
			recorder.setOutputFile(filePath);

			try {
				// 录音准备
				recorder.prepare();
				// 开始录音
				recorder.start();
				// volume is reset so the smoothing starts from 0. recording must be true before
				// the thread starts, or the thread's loop exits at once.
				volume = 0.0;
				recording = true;
				new Thread(new VoiceVolumeTask(this)).start();
			} catch (IllegalStateException | IOException e) {
				// A recorder that did not start is released, so stop does nothing and the next take
				// makes a new one.
				System.out.print(e.getMessage());
				recorder.release();
				recorder = null;
			}
		}
    }
    
    /**
     * 停止录音
     * */
	public void stopRecording() {
		if (recorder != null) {
			// Clearing the flag first lets the polling thread leave its loop within about one 90
			// ms sleep; once recorder is null, getVolume returns 0.
			recording = false;
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop throws when nothing was recorded yet; the recorder is still released.
				System.out.print(e.getMessage());
			}
			recorder.release();
			recorder = null;
		}
	}
	
	public void deleteRecording() {
		// Uses the path set by the last startRecording; before any path is set, new File(null)
		// throws NullPointerException.
		File f = new File(getFilePath());
		if (f.exists()) {
			f.delete();
		}
	}
	
	/** 获取录音文件路径 */
	public String getFilePath() {
		return filePath;
	}

	/** 获取当前音量 */
	public double getVolume() {
		if (recorder != null) {
			// getMaxAmplitude gives the peak since the previous call, from 0 to 32767, so the
			// result runs from 0 to about 12.1 (32767 / 2700).
			return (recorder.getMaxAmplitude() / 2700.0);
		} else {
			return 0;
		}
	}
}
