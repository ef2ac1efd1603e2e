/*
 * Shows one web page full-screen without a layout file: the WebView is built in code and becomes
 * the whole content view, and the address is loaded once in onCreate.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miveto.shakelove.ui.BaseActivity;

/**
 * An article page: a WebView of the "url" extra, its links kept inside. The page has no bottom
 * bar, so "toHideBottomBar" changes nothing.
 */
public class ChannelArticleDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
