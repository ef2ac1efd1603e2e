/*
 * Validates the account typed into the account dialog and, when it fits the account type, replaces
 * that dialog with a confirmation alert. Type 10001 needs a mobile number, type 10000 takes an
 * email or a mobile number, and any other type skips validation. The confirm choice hands type,
 * account and amount to AccountConfirmListener, which calls the activity's applyWithdraw.
 */
package com.miveto.shakelove.ui.task;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AccountValidator;

class ConfirmAccountClickListener implements View.OnClickListener {

    final DrawcashActivity activity;

    private final AutoCompleteTextView accountInput;

    private final int accountType;

    private final Dialog dialog;

    private final int amount;

    ConfirmAccountClickListener(DrawcashActivity activity,
                                AutoCompleteTextView accountInput, int accountType,
                                Dialog dialog, int amount) {
        this.activity = activity;
        this.accountInput = accountInput;
        this.accountType = accountType;
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        // Trimmed so stray spaces around a typed or pasted account do not fail validation or reach
        // the request.
        String account = accountInput.getText().toString().trim();

        // 10001 为手机充值，10000 为支付宝转账
        if (accountType == 10001
                && !AccountValidator.isMobileNumber(account)) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (accountType == 10000
                && !AccountValidator.isEmail(account)
                && !AccountValidator.isMobileNumber(account)) {
            Toast.makeText(activity, "请输入正确的支付宝账号", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The input dialog is closed only when validation passes; with a bad account it stays
            // open with the typed text so the user can correct it.
            dialog.dismiss();
            new AlertDialog.Builder(activity).setMessage("确定账号为：\n" + account)
                    .setNegativeButton(R.string.confirm,
                            new AccountConfirmListener(this, accountType, account,
                                    amount))
                    .setPositiveButton(R.string.cancel, null).show();
        }
    }
}
