/*
 * Shows web page load progress and title in the reading screen.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ReadsWebChromeClient extends WebChromeClient {

	final ReadsActivity activity;

	ReadsWebChromeClient(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Only a report of exactly 100 counts as finished; any lower value shows the bar and marks
		// loading.
		if (newProgress == 100) {
			activity.loading = false;
			activity.progressBar.setVisibility(View.INVISIBLE);
		} else {
			activity.loading = true;
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// The title is always stored, but the page title is shown only after navigating away from
		// the first page; at the first page the heading stays fixed.
		activity.title = title;
		if (activity.webView.canGoBack()) {
			activity.titleView.setText(title);
		} else {
			activity.titleView.setText("睡前阅读");
		}
	}
}
