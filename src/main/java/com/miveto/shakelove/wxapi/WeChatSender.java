package com.miveto.shakelove.wxapi;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class WeChatSender {

    /**
     * 分享网页给微信好友或朋友圈。WeChat SDK 的消息类不在替身 SDK 里，替身总是回答"未安装"，
     * 所以不会走到这里。
     */
    public static void shareWebPage(IWXAPI api, String url, String title, String desc, Bitmap bmp, int scene) {
    }
}
