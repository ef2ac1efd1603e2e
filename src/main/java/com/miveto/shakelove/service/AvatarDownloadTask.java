/*
 * Downloads one image on a background thread. doInBackground makes sure the image directory
 * exists, fetches the URL with a GET, decodes the body to a Bitmap and writes it as a JPEG named
 * fileName. It then decrements the owning service's pendingCount and calls stopSelf when that
 * count reaches zero.
 */
package com.miveto.shakelove.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.miveto.shakelove.common.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AvatarDownloadTask extends AsyncTask<Void, Void, Object> {
	final DownloadAvatarService service;
	
	private String url;
	private String fileName;
	
	public AvatarDownloadTask(DownloadAvatarService service, String url, String fileName) {
		super();
		
		this.service = service;
		
		this.url = url;
		this.fileName = fileName;
	}
	
	@Override
	protected Object doInBackground(Void... args) {
		String path = AppUtils.getImageDir(service);
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		// A null or empty name falls back to avatar.jpeg, so such a task overwrites the normal
		// avatar file.
		if (fileName == null || fileName.equals("")) {
			fileName = "avatar.jpeg";
		}
		
		File file = new File(path, fileName);
		
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Any status other than 200 skips the write but still reaches the finally block, so
			// the counter drops either way.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = conn.getInputStream();
				// The image is decoded and re-encoded as JPEG at quality 100, not copied byte for
				// byte. A body that is no image writes no file.
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				if (bitmap != null) {
					try (FileOutputStream fos = new FileOutputStream(file)) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					}
				}
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 所有下载任务完成后停止服务; a failed download counts as finished too
			if (service.pendingCount.decrementAndGet() == 0) {
				service.stopSelf();
			}
		}
		
		return null;
	}
}
