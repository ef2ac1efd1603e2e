/*
 * Callback for the success dialog after a withdrawal is submitted; onConfirm is empty, so
 * confirming runs no extra step.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class SuccessDismissCallback implements DialogCallback {
    final DrawcashRequestCallback owner;

    SuccessDismissCallback(DrawcashRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
    }
}
