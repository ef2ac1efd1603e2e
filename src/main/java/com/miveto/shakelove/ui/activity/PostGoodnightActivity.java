/*
 * The send button starts publish, whose reply goes to GoodnightPublishCallback. send, whose reply
 * goes to GoodnightSendCallback, can only run after goodnight holds the published post. goodnight,
 * sendMode and sent are package-visible, and nothing in this class assigns goodnight or sent, so
 * they change only from outside it.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.ui.BaseActivity;

import java.io.File;

/**
 * Publishes a goodnight (text plus the optional "key_audio" clip) and sends it. Extras
 * "goodnight_type" (1 to Ta, 3 to the world) and "to_uid". A goodnight to Ta is sent by the publish
 * itself (sendMode 1); one to the world is published, then spread by the follow-up send(1).
 */
public class PostGoodnightActivity extends BaseActivity {

	Post goodnight;
	int sendMode;
	boolean sent;
	TextView sendButton;
	int type;
	private int toUid;
	private String audioPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_goodnight);
		// Missing extras default to type 3 and to_uid 0.
		type = getIntent().getIntExtra("goodnight_type", 3);
		toUid = getIntent().getIntExtra("to_uid", 0);
		audioPath = getIntent().getStringExtra("key_audio");
		sendButton = (TextView) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: type 1 publishes with mode 1, while type 3, or any other value,
				// publishes with mode 0.
				publish(type == 1 ? 1 : 0);
			}
		});
	}

	/**
	 * Only the first publish asks its reply for a follow-up: once the reply has set goodnight, a
	 * follow-up publish gets none, so replies cannot loop.
	 */
	void publish(int mode) {
		sendMode = mode;
		RequestParams params = new RequestParams();
		params.setSystemParams(context);
		params.addBodyParam("type", type + "");
		params.addBodyParam("to_uid", toUid + "");
		params.addBodyParam("send_mode", mode + "");
		// Content is trimmed and may be empty. The audio part is added only when the path is
		// neither null nor empty.
		params.addBodyParam("content", ((EditText) findViewById(R.id.edt_content)).getText().toString().trim());
		if (!TextUtils.isEmpty(audioPath)) {
			params.addBodyParameter("audio", new File(audioPath));
		}
		// Both requests use HttpUtils with a 60000 ms timeout. The callback gets the type (say 3)
		// while goodnight is still null, and 0 once a reply has set it.
		new HttpUtils(60000).send(HttpMethod.POST, AppPreferences.getInstance(context).getApiUrl() + "publish_goodnight",
				params, new GoodnightPublishCallback(this, goodnight == null ? type : 0));
	}

	/**
	 * Spreads the published goodnight; the spread needs only its id, whatever mode the reply asks.
	 */
	void send(int mode) {
		RequestParams params = new RequestParams();
		params.setSystemParams(context);
		// goodnight must already be set, or this line throws NullPointerException.
		params.addBodyParam("goodnight_id", goodnight.id + "");
		new HttpUtils(60000).send(HttpMethod.POST, AppPreferences.getInstance(context).getApiUrl() + "send_goodnight",
				params, new GoodnightSendCallback(this));
	}
}
