/*
 * Opens the account dialog for a phone recharge of amount 30, using account type 10001, whose
 * input must be a mobile number.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class PhoneRecharge30Listener implements View.OnClickListener {
    final DrawcashActivity activity;

    PhoneRecharge30Listener(DrawcashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAccountDialog("请输入要充值的手机号", 10001, 30);
    }
}
