/*
 * Downloads an image over HTTP on a background thread, keeps a JPEG copy in the app's image
 * directory, and shows it in an ImageView. AsyncTask runs doInBackground, which delegates to
 * downloadBitmap, off the UI thread, then passes its result to onPostExecute, which delegates to
 * showBitmap on the UI thread. Any failure yields a null bitmap, which leaves the view unchanged.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AvatarDownloadTask extends AsyncTask<Void, Void, Bitmap> {

    private Context context;
    private String fileName;
    private ImageView imageView;
    private String url;

    public AvatarDownloadTask(Context context, String url, String fileName, ImageView imageView) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.imageView = imageView;
    }

    protected Bitmap downloadBitmap(Void... params) {

        String imgDir = AppUtils.getImageDir(context);
        
        File dirPath = new File(imgDir);
        if (!dirPath.exists())
            dirPath.mkdirs();

        // A null or empty name is replaced in the field itself with "avatar.jpeg", so every
        // unnamed download overwrites that same file.
        if (fileName == null || fileName.equals("")) {
            fileName = "avatar.jpeg";
        }
        File imageFile = new File(imgDir, fileName);

        try {

            URL picUrl = new URL(url);

            HttpURLConnection con = (HttpURLConnection) picUrl.openConnection();
            // Only the connect step is limited, to 5000 ms; any status other than 200 skips the
            // body and returns null.
            con.setConnectTimeout(5000);
            con.setRequestMethod("GET");
            con.setDoInput(true);

            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = con.getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(is);
                is.close();
                con.disconnect();

                // A body that is no image writes no file.
                if (bmp != null) {
                    // Re-encoding at JPEG quality 100 replaces any earlier file of this name;
                    // try-with-resources closes the stream even when writing fails.
                    try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                }

                return bmp;

            }

        } catch (Exception e) {
            // A write failure after a good decode also lands here, so the decoded bitmap is
            // dropped and null is returned.
            e.printStackTrace();
        }

        return null;
    }

    protected void showBitmap(Bitmap bmp) {
        super.onPostExecute(bmp);
        if (bmp != null && imageView != null) {
            imageView.setImageBitmap(bmp);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return downloadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bmp) {
        showBitmap(bmp);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
