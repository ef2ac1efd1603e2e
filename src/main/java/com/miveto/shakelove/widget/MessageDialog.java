/*
 * Shows a fixed layout with a title, a message and one button; the callback may be null. Back also
 * closes it, and then the callback is not called, since only onClick calls it.
 */
package com.miveto.shakelove.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.miveto.shakelove.R;

/**
 * A dialog with an optional title, a message and one button. The button dismisses the dialog and
 * then calls the callback.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    private final DialogCallback callback;

    /**
     * @param title null hides the title
     * @param buttonText null gives "确定"
     */
    public MessageDialog(Context context, String title, String message, String buttonText,
            DialogCallback callback) {
        super(context);
        this.callback = callback;
        // Removes the window's own title, so only the layout's title view can show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_message_dialog);
        TextView titleText = (TextView) findViewById(R.id.widget_dialog_title);
        if (title == null) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        ((TextView) findViewById(R.id.widget_dialog_message)).setText(message);
        Button button = (Button) findViewById(R.id.widget_dialog_button);
        button.setText(buttonText == null ? context.getString(R.string.confirm) : buttonText);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means a callback that opens another dialog or finishes the activity
        // does so with this one already closed.
        dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
