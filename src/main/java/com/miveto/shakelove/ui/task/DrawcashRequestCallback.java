package com.miveto.shakelove.ui.task;

import android.widget.Toast;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.widget.LoadingDialog;
import com.miveto.shakelove.widget.MessageDialog;

import org.json.JSONObject;

/**
 * 提现请求回调
 *
 */
class DrawcashRequestCallback extends RequestCallBack<String> {
    final DrawcashActivity activity;
    private final int amount;
    /**
     * Created in onStart() and dismissed by both response handlers, so onStart() must run before either.
     */
    LoadingDialog progressDialog;

    DrawcashRequestCallback(DrawcashActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onFailure(HttpException error, String strMsg) {
        progressDialog.dismiss();
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        progressDialog.dismiss();
        Logger.logInfo(activity.TAG, "提现请求返回：" + response.result);
        try {
            JSONObject json = new JSONObject(response.result);
            int status = json.getInt("status");
            if (status == 1) {
                new MessageDialog(activity, "√申请已经成功提交", json.optString("msg"), null
                        , new SuccessDismissCallback(this)).show();
                // The new balance is computed and saved locally. For example, a balance of 100
                // with an amount of 30 is saved as 70 and shown through AppUtils.formatBalance.
                activity.userInfo.balance = activity.userInfo.balance - amount;
                UserInfoStore.save(activity, activity.userInfo);
                activity.balanceView.setText(AppUtils
                        .formatBalance(activity.userInfo.balance));

            } else if (status == 2) {
                // Status 2 puts the requested amount in the message and leaves the balance
                // unchanged.
                new MessageDialog(activity, "×余额不足", "您当前的余额不足" + amount
                        + "元，不能进行此金额提现。", null, new BalanceLowDismissCallback(this)).show();
            } else {
                // 返回的是错误
                new MessageDialog(activity, "×出错了", json.getString("msg"), null
                        , new ErrorDismissCallback(this)).show();
            }
        } catch (Exception e) {
            // A malformed reply, or an error without msg, is shown like a failed request.
            e.printStackTrace();
            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is shown before the request returns, so both handlers can dismiss it.
        progressDialog = new LoadingDialog(activity, "");
        progressDialog.show();
    }

}
