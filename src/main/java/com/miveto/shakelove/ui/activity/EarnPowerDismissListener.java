/*
 * Finishes the earn-power activity when a dialog reports confirmation through its onConfirm
 * callback.
 */
package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.widget.DialogCallback;

class EarnPowerDismissListener implements DialogCallback {

    final EarnPowerActivity activity;

    EarnPowerDismissListener(EarnPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
