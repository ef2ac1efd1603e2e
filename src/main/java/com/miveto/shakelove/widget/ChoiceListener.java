/*
 * Callback with one method, which takes the chosen option's index.
 */
package com.miveto.shakelove.widget;

/**
 * Gets the 0-based index of the option chosen in a choice dialog.
 */
public interface ChoiceListener {
    void onChoice(int index);
}
