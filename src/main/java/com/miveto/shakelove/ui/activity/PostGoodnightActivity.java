package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * Publishes and sends a recorded goodnight. Nothing opens it yet and publish/send send no request yet.
 */
public class PostGoodnightActivity extends BaseActivity {

	Post goodnight;
	int sendMode;
	boolean sent;
	TextView sendButton;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_goodnight);
		sendButton = (TextView) findViewById(R.id.btn_send);
	}

	void publish(int mode) {
	}

	void send(int mode) {
	}
}
