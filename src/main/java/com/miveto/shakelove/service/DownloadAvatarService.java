/*
 * Saves the user's avatar images on request. Each start command reads the intent action to choose
 * the normal, big or HD image, or all three. It adds that many to pendingCount and starts one
 * AvatarDownloadTask per image, whose URL is baseUrl from onCreate plus the path from
 * UserInfoStore. The tasks decrement the shared counter as they finish, and whichever brings it to
 * zero stops the service.
 */
package com.miveto.shakelove.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.AppPreferences;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadAvatarService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	private static final String TAG = DownloadAvatarService.class.getSimpleName();

	private String baseUrl;

	/**
	 * Number of downloads still to finish. Each start command adds its tasks, and
	 * AvatarDownloadTask calls stopSelf when it reaches zero.
	 */
	final AtomicInteger pendingCount = new AtomicInteger();

	@Override
	public void onCreate() {
		super.onCreate();

		baseUrl = AppPreferences.getInstance(this).getImageUrl();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		UserInfoStore.getAvatar(this);
		
		// A restart with a null intent, or an intent without an action, saves the normal avatar.
		String action = intent == null ? null : intent.getAction();
		if ("action_download_all_avatar".equals(action)) {
			// The count is raised by the full 3 before any task starts. An early finisher can then
			// only take it from 3 to 2, never to 0 while the other tasks are still being queued.
			pendingCount.addAndGet(3);
			AvatarDownloadTask task = new AvatarDownloadTask(this,
					baseUrl + UserInfoStore.getAvatar(this), "avatar.jpeg");
			task.execute();
			AvatarDownloadTask taskBig = new AvatarDownloadTask(this, baseUrl
					+ UserInfoStore.getBigAvatar(this), "avatar_big.jpeg");
			taskBig.execute();
			AvatarDownloadTask taskHd = new AvatarDownloadTask(this, baseUrl
					+ UserInfoStore.getHdAvatar(this), "avatar_hd.jpeg");
			taskHd.execute();
		} else if ("action_download_hd_avatar".equals(action)) { // 只下载高清头像
			pendingCount.incrementAndGet();
			AvatarDownloadTask task = new AvatarDownloadTask(this,
					baseUrl + UserInfoStore.getHdAvatar(this),
					"avatar_hd.jpeg");
			task.execute();
		} else if ("action_download_big_avatar".equals(action)) { // 只下载大头像
			pendingCount.incrementAndGet();
			AvatarDownloadTask task = new AvatarDownloadTask(this,
					baseUrl + UserInfoStore.getBigAvatar(this),
					"avatar_big.jpeg");
			task.execute();
		} else { // 只保存普通头像文件
			pendingCount.incrementAndGet();
			AvatarDownloadTask task = new AvatarDownloadTask(this,
					baseUrl + UserInfoStore.getAvatar(this), "avatar.jpeg");
			task.execute();
		}

		return super.onStartCommand(intent, flags, startId);
	}
}
