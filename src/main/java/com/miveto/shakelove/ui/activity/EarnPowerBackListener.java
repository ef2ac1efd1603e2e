/*
 * Finishes the earn-power activity whenever the view this listener is attached to is clicked.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

class EarnPowerBackListener implements View.OnClickListener {

    final EarnPowerActivity activity;

    EarnPowerBackListener(EarnPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
