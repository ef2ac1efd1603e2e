/*
 * Shares a link to QQ or Qzone through the Tencent SDK. Both methods pack the title, summary and
 * target URL into a Bundle with req_type 1, create a Tencent instance for the app id, and pass a
 * listener that reports the result with a toast and analytics events. The context must be an
 * Activity, because it is cast before the share call.
 */
package com.miveto.shakelove.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.miveto.shakelove.R;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShare {

    /**
     * Package-private so both listener classes can tag their log lines with it.
     */
    final static String TAG = QqShare.class.getSimpleName();

    public static void shareLinkToQq(Context context, String url, String title, String desc, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", context.getString(R.string.app_name));
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        mTencent.shareToQQ((Activity)context, params, new QqShareListener(context));
    }

    /**
     * Unlike shareLinkToQq, imageUrl here is a list of strings, no appName is added, and results
     * go to QqImagesShareListener.
     */
    public static void shareToQzone(Context context, String url, String title, String desc, ArrayList<String> imageUrlList) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        params.putStringArrayList("imageUrl", imageUrlList);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        mTencent.shareToQzone((Activity)context, params, new QqImagesShareListener(context));
    }
}
