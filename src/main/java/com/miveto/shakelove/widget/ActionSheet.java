/*
 * Builds its item buttons at runtime in the panel that holds the inherited cancel button. Each
 * button's tag is its index into itemListeners, so buttons and listeners stay in step only because
 * items are appended and never removed. BottomSheet.onClick dismisses the sheet before onItemClick
 * runs.
 */
package com.miveto.shakelove.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.miveto.shakelove.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu at the bottom of the screen: one button per item, then a cancel button. Tapping an item
 * dismisses the sheet and calls the item's own listener, or else the sheet's listener, with the
 * item's 0-based index.
 */
public class ActionSheet extends BottomSheet {

    /**
     * The cancel button's parent is used as the item container, so the items appear in the same
     * panel as cancel.
     */
    private final LinearLayout panel;
    private final List<ActionSheetItemListener> itemListeners = new ArrayList<ActionSheetItemListener>();
    private ActionSheetItemListener itemListener;

    public ActionSheet(Context context) {
        super(context, R.layout.widget_action_sheet);
        panel = (LinearLayout) cancelButton.getParent();
    }

    public void addItems(String... titles) {
        for (String title : titles) {
            addMenuItem(title, null);
        }
    }

    /**
     * @param listener null leaves the item to the sheet's listener
     */
    public void addMenuItem(String title, ActionSheetItemListener listener) {
        Button button = new Button(getContext());
        button.setText(title);
        // The tag is the list size before the add, so the first item is 0 and the second 1, which
        // matches itemListeners.get in onItemClick.
        button.setTag(itemListeners.size());
        button.setOnClickListener(this);
        itemListeners.add(listener);
        // Inserting before the panel's last child keeps that child, such as the cancel button, at
        // the bottom, and the items stay in the order they were added.
        panel.addView(button, panel.getChildCount() - 1);
    }

    public void setItemListener(ActionSheetItemListener listener) {
        itemListener = listener;
    }

    @Override
    void onItemClick(View v) {
        int index = (Integer) v.getTag();
        // A per-item listener wins. A null one falls back to the sheet's listener, and with
        // neither, the tap only dismisses the sheet.
        ActionSheetItemListener listener = itemListeners.get(index) != null ? itemListeners.get(index) : itemListener;
        if (listener != null) {
            listener.onItemClick(index);
        }
    }
}
