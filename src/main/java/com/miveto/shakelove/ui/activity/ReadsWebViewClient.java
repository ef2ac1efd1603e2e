/*
 * Keeps every link the page opens inside this same WebView.
 */
package com.miveto.shakelove.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ReadsWebViewClient extends WebViewClient {

	final ReadsActivity activity;

	ReadsWebViewClient(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 推荐阅读所有链接均用本方法
		view.loadUrl(url);
		// 返回true消耗调url事件
		return true;
	}
}
