package com.miveto.shakelove.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.miveto.shakelove.R;

/**
 * A share menu at the bottom of the screen. Tapping a target dismisses the sheet and passes the
 * target's view id (R.id.img_qzone, img_qq_friend, img_weibo, img_wechat, img_wechat_friends,
 * img_sms) to the listener.
 */
public class ShareSheet extends Dialog implements View.OnClickListener {

    private static final int[] TARGET_IDS = { R.id.img_qzone, R.id.img_qq_friend, R.id.img_weibo,
            R.id.img_wechat, R.id.img_wechat_friends, R.id.img_sms };

    private final Button cancelButton;
    private ShareListener shareListener;

    public ShareSheet(Context context) {
        super(context, R.style.ActionSheetStyleIOS7);
        setContentView(R.layout.widget_share_sheet);
        for (int id : TARGET_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        cancelButton = (Button) findViewById(R.id.widget_sheet_cancel);
        cancelButton.setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
    }

    public void setCancelTitle(String title) {
        cancelButton.setText(title);
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    /**
     * Also decides whether a touch outside the sheet cancels it.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        setCanceledOnTouchOutside(flag);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v != cancelButton && shareListener != null) {
            shareListener.onItemClick(v.getId());
        }
    }
}
