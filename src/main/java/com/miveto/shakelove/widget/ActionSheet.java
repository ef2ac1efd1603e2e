package com.miveto.shakelove.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
public class ActionSheet extends Dialog implements View.OnClickListener {

    private final LinearLayout panel;
    private final Button cancelButton;
    private final List<ActionSheetItemListener> itemListeners = new ArrayList<ActionSheetItemListener>();
    private ActionSheetItemListener itemListener;

    public ActionSheet(Context context) {
        super(context, R.style.ActionSheetStyleIOS7);
        panel = (LinearLayout) getLayoutInflater().inflate(R.layout.widget_action_sheet, null);
        cancelButton = (Button) panel.findViewById(R.id.widget_sheet_cancel);
        cancelButton.setOnClickListener(this);
        setContentView(panel);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
    }

    public void setCancelTitle(String title) {
        cancelButton.setText(title);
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
        button.setTag(itemListeners.size());
        button.setOnClickListener(this);
        itemListeners.add(listener);
        panel.addView(button, panel.getChildCount() - 1);
    }

    public void setItemListener(ActionSheetItemListener listener) {
        itemListener = listener;
    }

    /**
     * Also decides whether a touch outside the sheet cancels it.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        setCanceledOnTouchOutside(flag);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == cancelButton) {
            return;
        }
        int index = (Integer) v.getTag();
        ActionSheetItemListener listener = itemListeners.get(index) != null ? itemListeners.get(index) : itemListener;
        if (listener != null) {
            listener.onItemClick(index);
        }
    }
}
