/*
 * Dialog callback bound to DrawcashActivity whose onConfirm is empty, so confirming runs no extra
 * step.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class DrawcashDismissCallback implements DialogCallback {
    final DrawcashActivity activity;

    DrawcashDismissCallback(DrawcashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
