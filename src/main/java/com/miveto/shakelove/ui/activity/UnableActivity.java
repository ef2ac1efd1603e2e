/*
 * Shows a cannot-reach-server screen in one of two modes, chosen by the boolean extra that
 * createIntent sets. In maintenance mode it sends a GET with action=get_tips to a fixed boot URL
 * and hands the reply to TipsCallback. Otherwise it only reveals the reason layout. The top-right
 * button is bound to DismissClickListener.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.ui.BaseActivity;

public class UnableActivity extends BaseActivity {

	/**
	 * Sets the key_is_maintenance extra that onCreate reads; a launch without it falls into the
	 * non-maintenance case.
	 */
	public static Intent createIntent(Context context, boolean isMaintenance) {
		Intent intent = new Intent(context, UnableActivity.class);
		intent.putExtra("key_is_maintenance", isMaintenance);
		return intent;
	}

	private boolean isMaintenance = false;

	TextView titleText;
	View reasonLayout;
	TextView tipsText;

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.tvTopTitle);
		title.setText("无法连接服务器");
		Button actionButton = (Button) findViewById(R.id.btnTopRightBtn);
		actionButton.setText("关闭");
		this.titleText = (TextView) findViewById(R.id.tv_unable_title);
		this.reasonLayout = findViewById(R.id.layout_reason);
		this.tipsText = (TextView) findViewById(R.id.tv_tips);
	}

	private void bindListeners() {
		Button actionButton = (Button) findViewById(R.id.btnTopRightBtn);
		actionButton.setOnClickListener(new DismissClickListener(this));
	}

	private void loadTips() {
		if (this.isMaintenance) {
			RequestParams params = new RequestParams();
			params.addSystemParams(context);
			params.addQueryParam("action", "get_tips");
			// Uses a 25000 ms timeout, and the request goes to a fixed boot URL rather than a
			// stored API base.
			HttpUtils http = new HttpUtils(25000);
			String url = "http://boot.example/app_boot";
			http.send(HttpRequest.HttpMethod.GET,
					url, params,
					new TipsCallback(this));
		} else {
			this.reasonLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unable);

		this.isMaintenance = getIntent().getBooleanExtra("key_is_maintenance",
				false);
		initViews();
		bindListeners();
		loadTips();
	}

}
