/*
 * Fetches the online config, then binds the guest, login and register buttons to their listener
 * classes, each given this activity.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Bundle;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.OnlineConfig;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * First-run entry: look around as a guest, log in or register.
 */
public class EntryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entry);
		// 游客也要在线配置（如睡前阅读的 reads_url），登录后的启动会再取一次
		OnlineConfig.getInstance(this).fetchOnlineConfig();
		findViewById(R.id.btn_guest).setOnClickListener(new EntryGuestClickListener(this));
		findViewById(R.id.btn_login).setOnClickListener(new EntryLoginClickListener(this));
		findViewById(R.id.btn_register).setOnClickListener(new EntryRegisterClickListener(this));
	}
}
