/*
 * Opens the account dialog for an Alipay transfer of amount 50, using account type 10000 and an
 * Alipay account prompt.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class AlipayRecharge50Listener implements View.OnClickListener {
    final DrawcashActivity activity;

    AlipayRecharge50Listener(DrawcashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAccountDialog("请输入支付宝账号", 10000, 50);
    }
}
