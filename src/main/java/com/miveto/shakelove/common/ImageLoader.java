/*
 * Starts a new AvatarDownloadTask per call and returns at once; the image appears when the
 * download finishes.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    public static void loadImage(Context context, String url, String fileName, ImageView imageView) {

        new AvatarDownloadTask(context, url, fileName, imageView).execute();

    }

}
