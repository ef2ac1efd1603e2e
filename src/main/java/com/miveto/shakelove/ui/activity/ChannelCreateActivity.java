package com.miveto.shakelove.ui.activity;

import android.os.Bundle;

import com.miveto.shakelove.R;
import com.miveto.shakelove.model.Channel;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * Creates a channel step by step; step 4 is done. The steps and the create request are not done yet.
 */
public class ChannelCreateActivity extends BaseActivity {

	int step;
	Channel channel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_create);
		findViewById(R.id.btn_enter_channel).setOnClickListener(new ChannelCreateClickListener(this));
	}

	void shareToWeibo() {
	}

	void shareToQQ(int type) {
	}

	void shareToWechat(int type) {
	}

	void shareBySms() {
	}
}
