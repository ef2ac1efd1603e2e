/*
 * Callback that ActionSheet uses for item taps only, never for cancel.
 */
package com.miveto.shakelove.widget;

/**
 * Gets the 0-based index of the {@link ActionSheet} item that was tapped.
 */
public interface ActionSheetItemListener {
    void onItemClick(int index);
}
