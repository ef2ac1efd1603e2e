/*
 * On click, shows a message dialog with instructions for submitting articles to the reading
 * section, using FeedbackDialogCallback as the confirm handler.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

import com.miveto.shakelove.widget.MessageDialog;

class FeedbackClickListener implements View.OnClickListener {

	final ReadsActivity activity;

	FeedbackClickListener(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MessageDialog dialog = new MessageDialog(activity.context, null, "欢迎投稿，投稿请发稿件到submit@mail.example，或者联系官方微博“夜读小站”", null, new FeedbackDialogCallback(this));
		dialog.show();
	}
}
