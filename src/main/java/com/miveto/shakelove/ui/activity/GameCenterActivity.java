/*
 * Loads the page named by key_url into a WebView with JavaScript enabled and a
 * GameCenterWebViewClient attached.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * The game center web page given in the "key_url" extra. Nothing in the app opens it.
 */
public class GameCenterActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_center);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Set before loadUrl so the very first page load already goes through this client.
		webView.setWebViewClient(new GameCenterWebViewClient(this));
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new GameCenterBackListener(this));
		webView.loadUrl(getIntent().getStringExtra("key_url"));
	}
}
