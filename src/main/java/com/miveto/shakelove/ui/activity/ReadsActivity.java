package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * Bedtime reading ("睡前阅读") web section. No page is loaded and sharing is not done yet.
 */
public class ReadsActivity extends BaseActivity {

	WebView webView;
	View progressBar;
	boolean loading;
	String title;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reads);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = findViewById(R.id.process_loading);
		titleView = (TextView) findViewById(R.id.tvTopTitle);
		webView.setWebViewClient(new ReadsWebViewClient(this));
		webView.setWebChromeClient(new ReadsWebChromeClient(this));
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new WebBackClickListener(this));
		findViewById(R.id.btn_contribute).setOnClickListener(new FeedbackClickListener(this));
	}

	void shareToQQ(int type) {
	}

	void shareToWeibo() {
	}

	void shareToWeChat(int type) {
	}

	void shareBySms() {
	}
}
