/*
 * Runs BackgroundService's upload loop. Each pass stores the network provider's last known
 * location, if there is one, in the service's preferences. It then sends the stored longitude and
 * latitude with uid and token as a GET to serverUrl plus update_coordinate, and sleeps five
 * minutes. The loop exits when the service sets stopped, when the user is logged out, or when the
 * longitude check breaks out. A stored coordinate that parseDouble rejects throws out of run and
 * ends the thread too.
 */
package com.miveto.shakelove.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.common.Logger;

class LocationUploadThread extends Thread {
	final BackgroundService service;
	
	LocationUploadThread(BackgroundService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		super.run();
		
		String url = service.serverUrl + "update_coordinate";
		HttpUtils client = new HttpUtils();


		while (true) {
			// 退出登录后也停止上传
			if (service.stopped || !MfApplication.getInstance().isLoggedIn()) break;

			// 取系统最后已知的位置存起来，没有时沿用已存的坐标
			Location location = ((LocationManager) service.getSystemService(Context.LOCATION_SERVICE))
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				service.session.setLocation(location.getLongitude() + "", location.getLatitude() + "");
			}
			Double longitude = Double.parseDouble(service.session.getLongitude());
			Double latitude = Double.parseDouble(service.session.getLatitude());

			if ((longitude + "").equals("4.9E-324") || longitude == null) {
				break;
			}

			String params = "uid=" + service.session.getUid() + "&token="
					+ service.session.getToken() + "&longitude=" + longitude
					+ "&latitude=" + latitude;
			String requestUrl = url + "?" + params;

			// 日志中不输出 token
			Logger.logInfo(BackgroundService.TAG, "向服务器端发送坐标请求："
					+ url + "?uid=" + service.session.getUid()
					+ "&longitude=" + longitude + "&latitude=" + latitude);

			client.send(HttpMethod.GET, requestUrl, null, null);

			try {
				// The wait is 1000 × 60 × 5 = 300000 ms. An interrupt from onDestroy ends it
				// early, and the loop's first check then sees stopped and breaks.
				Thread.sleep(1000 * 60 * 5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
