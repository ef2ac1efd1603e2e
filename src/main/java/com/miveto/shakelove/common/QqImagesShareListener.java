/*
 * Handles the result of the Qzone share that QqShare.shareToQzone starts. It shows a short toast
 * for cancel, success and error, and logs the SDK's error code, message and detail on error. It
 * sends the same Umeng events as QqShareListener, so Qzone and QQ share cancels and failures are
 * counted together.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

class QqImagesShareListener implements IUiListener {

    private final Context context;

    QqImagesShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        MobclickAgent.onEvent(context, "share_qq_cancel");
    }

    @Override
    public void onComplete(Object o) {
        // Success shows the toast but records no analytics event.
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(context, "出错，请重试", Toast.LENGTH_SHORT).show();
        Logger.logInfo(QqShare.TAG, "UiError， code：" + uiError.errorCode + ", msg：" + uiError.errorMessage + ", detail： " + uiError.errorDetail);
        MobclickAgent.onEvent(context, "share_qq_failed");
    }
}
