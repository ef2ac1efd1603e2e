/*
 * Callback given to the low-balance message dialog; its onConfirm is empty, so confirming runs no
 * extra step.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class BalanceLowDismissCallback implements DialogCallback {
    final DrawcashRequestCallback owner;

    BalanceLowDismissCallback(DrawcashRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
    }
}
