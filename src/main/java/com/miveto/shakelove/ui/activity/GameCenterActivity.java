package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * The game center web page. Nothing opens it yet and no page is loaded yet.
 */
public class GameCenterActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_center);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new GameCenterWebViewClient(this));
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new GameCenterBackListener(this));
	}
}
