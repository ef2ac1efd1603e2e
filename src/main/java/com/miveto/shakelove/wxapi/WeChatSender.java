/*
 * A stateless helper: everything a share needs, including the IWXAPI handle, comes in as
 * arguments.
 */
package com.miveto.shakelove.wxapi;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class WeChatSender {

    /**
     * 分享网页给微信好友或朋友圈。
     */
    public static void shareWebPage(IWXAPI api, String url, String title, String desc, Bitmap bmp, int scene) {
    }
}
