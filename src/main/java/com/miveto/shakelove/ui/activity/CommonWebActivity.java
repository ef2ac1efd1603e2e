/*
 * Shows the page whose address comes in the "key_url" extra, with a title bar, back, forward and
 * refresh buttons, and a menu to copy the address, open it in the system browser or reload.
 * onCreate checks the extra first. initViews must run before setupWebView and setClickListeners,
 * because both use the view fields. The WebViewClient sends links carrying shakelove_is_article=1
 * to ChannelArticleDetailActivity and closes this screen. The WebChromeClient sets the title and
 * swaps the progress bar and refresh button while a page loads.
 */
package com.miveto.shakelove.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.widget.ActionSheet;
import com.miveto.shakelove.widget.ActionSheetItemListener;

public class CommonWebActivity extends BaseActivity {
	
	TextView titleView;
	WebView webView;
	ImageView refreshButton;
	ProgressBar loadingProgressBar;
	/**
	 * Read from the intent in onCreate and loaded once in setupWebView; later navigation is
	 * tracked only by the WebView.
	 */
	private String url;
	/**
	 * Set when progress first drops below 100, so the views are switched once per load and not on
	 * every progress step.
	 */
	boolean pageLoading = false; // 网页是否正在加载

	// 选择网址后操作
	ActionSheetItemListener moreItemListener = new ActionSheetItemListener() {
		@Override
		public void onItemClick(int index) {
			// The index follows the order in which the more button adds items: 0 copy, 1 browser,
			// 2 refresh; any other index does nothing.
			switch (index) {
			case 0:
				copyUrl();
				break;
			case 1:
				// 调用系统浏览器打开网址
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Uses the WebView's current address, which can differ from url after navigation;
				// this screen finishes once the browser is started.
				intent.setData(Uri.parse(webView.getUrl()));
				startActivity(intent);
				finish();
				break;
			case 2: // 刷新
				webView.reload();
				break;
			}
		}
	};
	
	final void copyUrl() {
		// The framework ClipboardManager with ClipData needs API 11, so older devices use
		// android.text.ClipboardManager, which takes plain text; the toast shows in both cases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			copyUrlToClipboard();
		} else {
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(webView.getUrl());
		}
		Toast.makeText(context, "\u5df2\u7ecf\u590d\u5236\u5230\u526a\u5207\u677f", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The annotation only silences the API-level lint check, so this must be reached only on
	 * HONEYCOMB or later, as copyUrl does.
	 */
	@SuppressLint("NewApi")
	private void copyUrlToClipboard() {
		android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("webview_url", webView.getUrl()));
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tvTopTitle);
		webView = (WebView) findViewById(R.id.webview);
		refreshButton = (ImageView) findViewById(R.id.img_reflesh_btn);
		loadingProgressBar = (ProgressBar) findViewById(R.id.process_loading);
	}
	
	private void setClickListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.img_goback_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The back and forward buttons do nothing when there is no history in that
						// direction.
						if (webView.canGoBack()) {
							webView.goBack();
						}
					}
				});
		findViewById(R.id.img_forward_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (webView.canGoForward()) {
							webView.goForward();
						}
					}
				});
		findViewById(R.id.layout_reflesh).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						webView.reload();
					}
				});
		findViewById(R.id.img_more_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new sheet is built on each tap, and its three items are added in the
						// order moreItemListener's indexes expect.
						ActionSheet sheet = new ActionSheet(context);
						sheet.addMenuItem("\u590d\u5236\u7f51\u5740", moreItemListener);
						sheet.addMenuItem("\u7f51\u9875\u5b8c\u6574\u7248", moreItemListener);
						sheet.addMenuItem("\u5237\u65b0", moreItemListener);
						sheet.show();
					}
				});
	}
	
	private void setupWebView() {
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false); // 不支持放大缩小操作
		settings.setBuiltInZoomControls(false); // 不显示缩放按钮
		settings.setJavaScriptEnabled(true); // 可以执行Js
		// A wide view port with overview mode makes pages laid out for a wide screen start zoomed
		// out to fit the display.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 特殊URL在APP内直接打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				
				// Returning true stops the WebView from loading the link itself. Only a value of
				// exactly "1" counts: a link ending in ?shakelove_is_article=1 opens the article
				// screen, while =0 or a missing parameter returns false and loads in place.
				if (uri.getQueryParameter("shakelove_is_article") != null
						&& uri.getQueryParameter("shakelove_is_article").equals(
								"1")) {
					Intent i = new Intent(CommonWebActivity.this,
							ChannelArticleDetailActivity.class);
					i.putExtra("url", url);
					i.putExtra("toHideBottomBar", true);
					CommonWebActivity.this.startActivity(i);
					finish();
					return true;
				}
				
				return false;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			// Script alerts become toasts. confirm() releases the waiting script, and returning
			// true suppresses the default dialog.
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				Logger.logInfo("onJsAlert", message + "===" + url);
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				result.confirm();
				return true;
			};
			
			// 获取网页标题
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleView.setText(title);
				// Receiving a title clears pageLoading, so the next progress update below 100
				// shows the progress bar again.
				pageLoading = false;
			}
			
			// 监听网页加载进度
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				loadingProgressBar.setProgress(newProgress);
				// 正在加载
				if (newProgress < 100) {
					if (!pageLoading) {
						pageLoading = true;
						loadingProgressBar.setVisibility(View.VISIBLE);
						refreshButton.setVisibility(View.GONE);
					}
				} else {
					// 加载完成
					loadingProgressBar.setVisibility(View.GONE);
					refreshButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// An exception from loadUrl is printed, and the screen stays open with no page.
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		webView.requestFocus();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web);
		
		// Without the extra there is nothing to load, so the screen closes before any view or the
		// WebView is touched.
		if (getIntent() == null || !getIntent().hasExtra("key_url")) {
			Toast.makeText(context, "\u51fa\u9519\u4e86", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		url = getIntent().getStringExtra("key_url");
		
		initViews();
		setupWebView();
		setClickListeners();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks the page history first, and only an empty history falls through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
