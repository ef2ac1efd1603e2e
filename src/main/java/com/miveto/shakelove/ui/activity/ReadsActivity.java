/*
 * Hosts a JavaScript-enabled WebView on the reads page and lets the user share whatever page it
 * currently shows. onCreate wires the back, contribute and share buttons to small listener
 * classes, and the share sheet calls back into the shareTo methods through ShareMenuListener.
 * Every share reads webView.getUrl() at tap time, so the page the user has navigated to is the one
 * sent, with the title field as its heading.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.OnlineConfig;
import com.miveto.shakelove.common.QqShare;
import com.miveto.shakelove.common.WeChatShare;
import com.miveto.shakelove.common.WeiboShare;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.ShareSheet;

import java.util.ArrayList;

/**
 * Bedtime reading ("睡前阅读") web section: the page the online config names under "reads_url";
 * the current page can be shared.
 */
public class ReadsActivity extends BaseActivity {

	WebView webView;
	View progressBar;
	boolean loading;
	String title = "睡前阅读";
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reads);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = findViewById(R.id.process_loading);
		titleView = (TextView) findViewById(R.id.tvTopTitle);
		// Scripts are enabled before loadUrl so the page's JavaScript runs on the very first load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ReadsWebViewClient(this));
		webView.setWebChromeClient(new ReadsWebChromeClient(this));
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new WebBackClickListener(this));
		findViewById(R.id.btn_contribute).setOnClickListener(new FeedbackClickListener(this));
		findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareSheet sheet = new ShareSheet(context);
				sheet.setShareListener(new ShareMenuListener(ReadsActivity.this));
				sheet.show();
			}
		});
		// Loaded last, after both clients are set, so the first page's callbacks already reach
		// ReadsWebViewClient and ReadsWebChromeClient.
		webView.loadUrl(OnlineConfig.getInstance(this).getString("reads_url", ""));
	}

	/**
	 * @param type 0 QQ friend, 1 Qzone
	 */
	void shareToQQ(int type) {
		if (type == 1) {
			QqShare.shareToQzone(this, webView.getUrl(), title, "睡前阅读", new ArrayList<String>());
		} else {
			QqShare.shareLinkToQq(this, webView.getUrl(), title, "睡前阅读", "");
		}
	}

	void shareToWeibo() {
		WeiboShare.openWeiboShare(this, title, webView.getUrl(), "");
	}

	void shareToWeChat(int type) {
		WeChatShare.shareToWeChat(this, webView.getUrl(), title, "睡前阅读", null, type);
	}

	void shareBySms() {
		// The smsto: URI has no recipient, so the messaging app opens a draft with sms_body filled
		// in and the user picks the number.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"));
		intent.putExtra("sms_body", title + "： " + webView.getUrl());
		startActivity(intent);
	}
}
