/*
 * Closes DrawcashActivity by calling finish when the bound view is clicked.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final DrawcashActivity activity;

    FinishClickListener(DrawcashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
