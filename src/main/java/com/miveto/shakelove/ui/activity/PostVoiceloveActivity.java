/*
 * Publishes a text together with an optional audio file. The goodnight type, target uid and audio
 * path come from the launching Intent, and the publish button's listener leads to a multipart POST
 * to say_goodnight, whose reply goes to GoodnightCallback. onDestroy deletes the audio file
 * whenever a path was given, whether or not it was sent.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.ui.BaseActivity;

import java.io.File;

public class PostVoiceloveActivity extends BaseActivity {

	int goodnightType;
	private int toUid;
	private String audioPath = "";

	AppPreferences sessionManager;

	Post voiceLove = null;
	private String apiBase;

	private void initViews() {
		ImageView leftButton = (ImageView) findViewById(R.id.ivTopLeftImg);
		leftButton.setImageResource(R.drawable.icon_close_alpha);

		TextView titleText = (TextView) findViewById(R.id.tvTopTitle);
		titleText.setText("发布觅语");

		Button rightButton = (Button) findViewById(R.id.btnTopRightBtn);
		rightButton.setText("发布");
	}

	private void bindListeners() {
		View backBtn = findViewById(R.id.ivTopLeftImg);
		backBtn.setOnClickListener(new PostBackListener(this));

		Button rightButton = (Button) findViewById(R.id.btnTopRightBtn);
		rightButton.setOnClickListener(new PublishClickListener(this));
	}

	/**
	 * The content is trimmed, so whitespace-only text is sent as an empty string. Type and uid are
	 * sent as decimal strings, for example "3" and "0" when the extras were absent. The audio part
	 * is added only for a non-empty path.
	 */
	final void sendGoodnight() {
		EditText edt_content = (EditText) findViewById(R.id.edt_content);
		String content = edt_content.getText().toString().trim();

		String url = apiBase + "say_goodnight";
		RequestParams params = new RequestParams();
		params.setSystemParams(context);
		params.addBodyParam("type", goodnightType + "");
		params.addBodyParam("to_uid", toUid + "");
		if (!TextUtils.isEmpty(audioPath)) {
			params.addBodyParameter("audio", new File(audioPath));
		}
		params.addBodyParam("content", content);

		HttpUtils http = new HttpUtils(60000);
		http.send(HttpRequest.HttpMethod.POST,
				url,
				params,
				new GoodnightCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_voicelove);

		sessionManager = AppPreferences.getInstance(context);
		apiBase = sessionManager.getApiUrl();

		// Missing extras give type 3 and target uid 0. A missing key_audio makes audioPath null,
		// which the TextUtils.isEmpty checks treat the same as an empty path.
		goodnightType = getIntent().getIntExtra("key_goodnight_type",
				3);
		toUid = getIntent().getIntExtra("key_to_uid", 0);
		audioPath = getIntent().getStringExtra("key_audio");
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		if (!TextUtils.isEmpty(audioPath)) {
			File file = new File(audioPath);
			if (file.exists()) {
				file.delete();
			}
		}
		super.onDestroy();
	}
}
