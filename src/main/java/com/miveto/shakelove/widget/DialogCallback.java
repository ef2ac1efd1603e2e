/*
 * Takes no arguments; MessageDialog skips the call when the callback is null.
 */
package com.miveto.shakelove.widget;

/**
 * Called by {@link MessageDialog} when its button is pressed (after the dialog is dismissed).
 */
public interface DialogCallback {
    void onConfirm();
}
