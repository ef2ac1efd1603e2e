/*
 * Callback for the error message dialog of a withdrawal reply; onConfirm is empty, so confirming
 * runs no extra step.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class ErrorDismissCallback implements DialogCallback {
    final DrawcashRequestCallback owner;

    ErrorDismissCallback(DrawcashRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {

    }
}
