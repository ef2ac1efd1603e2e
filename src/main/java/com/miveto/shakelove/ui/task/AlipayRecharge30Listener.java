/*
 * Opens the account dialog for an Alipay transfer of amount 30, using account type 10000 and an
 * Alipay account prompt.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class AlipayRecharge30Listener implements View.OnClickListener {
    final DrawcashActivity activity;

    AlipayRecharge30Listener(DrawcashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAccountDialog("请输入支付宝账号", 10000, 30);
    }
}
