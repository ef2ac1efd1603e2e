/*
 * A click listener that finishes the UnableActivity it was built with.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

/**
 * Closes the screen.
 */
class DismissClickListener implements View.OnClickListener {

	final UnableActivity activity;

	DismissClickListener(UnableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
