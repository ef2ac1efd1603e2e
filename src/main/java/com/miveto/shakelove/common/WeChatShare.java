/*
 * Shares a web page to WeChat. It creates and registers a WeChat API object for the app id, then
 * either shows a toast saying WeChat is not installed or passes the page and scene to
 * WeChatSender.shareWebPage.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.miveto.shakelove.wxapi.WeChatSender;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShare {

    private final static String TAG = WeChatShare.class.getSimpleName();

    public static void shareToWeChat(Context context, String url, String title, String desc, Bitmap bmp, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        if (!api.isWXAppInstalled()) {
            // The toast is wrapped so that a failure to show it is printed instead of thrown.
            try {
                Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            WeChatSender.shareWebPage(api, url, title, desc, bmp, scene);
        }
    }
}
