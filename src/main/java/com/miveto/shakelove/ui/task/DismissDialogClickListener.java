/*
 * Closes the dialog it was built with when the view is clicked; the stored activity is not used in
 * onClick.
 */
package com.miveto.shakelove.ui.task;

import android.app.Dialog;
import android.view.View;

/**
 * 弹框取消点击事件监听器
 *
 */
class DismissDialogClickListener implements View.OnClickListener {
    final DrawcashActivity activity;
    private final Dialog dialog;

    DismissDialogClickListener(DrawcashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
