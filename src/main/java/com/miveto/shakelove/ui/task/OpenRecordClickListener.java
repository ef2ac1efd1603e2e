/*
 * Starts BalanceRecordActivity on click, passing 1004 under the "type" intent extra; that activity
 * is the one whose list the balance record sync callback refreshes.
 */
package com.miveto.shakelove.ui.task;

import android.content.Intent;
import android.view.View;

class OpenRecordClickListener implements View.OnClickListener {
    final DrawcashActivity activity;

    OpenRecordClickListener(DrawcashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BalanceRecordActivity.class);
        intent.putExtra("type", 1004);
        activity.startActivity(intent);
    }
}
