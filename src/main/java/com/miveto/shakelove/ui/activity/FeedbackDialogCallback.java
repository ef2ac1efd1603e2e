package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.widget.DialogCallback;

/**
 * Confirm handler for the feedback dialog; onConfirm has an empty body, so confirming triggers no
 * further action from this class.
 */
class FeedbackDialogCallback implements DialogCallback {

	final FeedbackClickListener feedbackListener;

	FeedbackDialogCallback(FeedbackClickListener feedbackListener) {
		this.feedbackListener = feedbackListener;
	}

	@Override
	public void onConfirm() {

	}
}
