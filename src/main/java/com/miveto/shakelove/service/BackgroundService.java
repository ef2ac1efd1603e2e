package com.miveto.shakelove.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miveto.shakelove.common.AppPreferences;

/**
 * 每隔5分钟向服务器发送一次坐标更新请求
 */
public class BackgroundService extends Service {
	static final String TAG = BackgroundService.class.getSimpleName();

	private LocationUploadThread uploadThread;

	// 为 true 时上传线程退出循环
	boolean stopped = false;

	AppPreferences session;
	String serverUrl;

	@Override
	public IBinder onBind(Intent intent) {
		// 不需要绑定
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// onCreate runs before any onStartCommand, so the upload thread always finds session and
		// serverUrl already set.
		session = AppPreferences.getInstance(BackgroundService.this);
		serverUrl = session.getApiUrl();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// One upload thread at a time; a start after it ended (on logout) starts a new one.
		if (uploadThread == null || !uploadThread.isAlive()) {
			uploadThread = new LocationUploadThread(BackgroundService.this);
			uploadThread.start();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Ends the upload thread's loop; the interrupt cuts its wait short.
		stopped = true;
		if (uploadThread != null) {
			uploadThread.interrupt();
		}
		super.onDestroy();
	}
}
