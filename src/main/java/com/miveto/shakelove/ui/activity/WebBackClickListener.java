/*
 * Back button for the reading screen: it steps back in the WebView's history while there is any
 * and closes the screen only from the first page.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

	final ReadsActivity activity;

	WebBackClickListener(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
