/*
 * Base for ActionSheet and ShareSheet. It shows the given layout in a full-width window pinned to
 * the bottom and wires the cancel button. Every other view a subclass registers with this as its
 * click listener dismisses the sheet and then reaches onItemClick.
 */
package com.miveto.shakelove.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.miveto.shakelove.R;

/**
 * A dialog at the bottom of the screen whose layout holds a cancel button (R.id.widget_sheet_cancel).
 * Any click in it dismisses it; clicks other than cancel then go to onItemClick.
 */
abstract class BottomSheet extends Dialog implements View.OnClickListener {

    final Button cancelButton;

    BottomSheet(Context context, int layout) {
        super(context, R.style.ActionSheetStyleIOS7);
        setContentView(layout);
        cancelButton = (Button) findViewById(R.id.widget_sheet_cancel);
        cancelButton.setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Goes through the override below, so a new sheet can be cancelled both by Back and by a
        // touch outside.
        setCancelable(true);
    }

    public void setCancelTitle(String title) {
        cancelButton.setText(title);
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
        // Dismissing before onItemClick means a listener that opens another dialog does so after
        // this one is gone.
        dismiss();
        if (v != cancelButton) {
            onItemClick(v);
        }
    }

    abstract void onItemClick(View v);
}
