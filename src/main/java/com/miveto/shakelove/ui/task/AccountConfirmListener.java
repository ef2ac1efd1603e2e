/*
 * Handles the confirm button of the second account dialog by passing the account type, account and
 * amount it was built with to the activity's applyWithdraw.
 */
package com.miveto.shakelove.ui.task;

import android.content.DialogInterface;

/**
 * 账户弹框二次确认的对话框监听器
 *
 */
class AccountConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmAccountClickListener owner;
    private final int accountType;
    private final String account;
    private final int amount;

    AccountConfirmListener(ConfirmAccountClickListener owner, int accountType, String account, int amount) {
        this.owner = owner;
        this.accountType = accountType;
        this.account = account;
        this.amount = amount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the owner listener, which holds it.
        owner.activity.applyWithdraw(accountType, account, amount);
    }
}
