/*
 * Binds fixed views from the layout instead of building items, and passes the tapped view's id on
 * to the listener. Cancel handling and dismissal come from BottomSheet.
 */
package com.miveto.shakelove.widget;

import android.content.Context;
import android.view.View;

import com.miveto.shakelove.R;

/**
 * A share menu at the bottom of the screen. Tapping a target dismisses the sheet and passes the
 * target's view id (R.id.img_qzone, img_qq_friend, img_weibo, img_wechat, img_wechat_friends,
 * img_sms) to the listener.
 */
public class ShareSheet extends BottomSheet {

    private static final int[] TARGET_IDS = { R.id.img_qzone, R.id.img_qq_friend, R.id.img_weibo,
            R.id.img_wechat, R.id.img_wechat_friends, R.id.img_sms };

    private ShareListener shareListener;

    public ShareSheet(Context context) {
        super(context, R.layout.widget_share_sheet);
        for (int id : TARGET_IDS) {
            // Each of the six ids must exist in widget_share_sheet, since the result of
            // findViewById is used without a check.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    @Override
    void onItemClick(View v) {
        // With no listener set, a tap on a target only dismisses the sheet.
        if (shareListener != null) {
            shareListener.onItemClick(v.getId());
        }
    }
}
