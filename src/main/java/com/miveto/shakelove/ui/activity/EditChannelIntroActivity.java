/*
 * Shows the current intro in an editor. When save is tapped, it posts the trimmed text with the
 * channel id to edit_channel_intro. saveIntro shows a loading dialog and makes the save button
 * unclickable before sending, and leaves the outcome to EditChannelIntroSaveCallback.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.LoadingDialog;

/**
 * Edits the intro of the channel in the "channel_id" extra, starting from the "intro" extra;
 * returns result 1 with the saved intro in "data". Nothing in the app opens it.
 */
public class EditChannelIntroActivity extends BaseActivity {

	MfApplication app;
	LoadingDialog progressDialog;
	View saveButton;
	EditText introEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_channel_intro);
		app = MfApplication.getInstance();
		saveButton = findViewById(R.id.btn_save);
		introEdit = (EditText) findViewById(R.id.et_intro);
		introEdit.setText(getIntent().getStringExtra("intro"));
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new EditChannelIntroBackListener(this));
		saveButton.setOnClickListener(new EditChannelIntroSaveListener(this));
	}

	void saveIntro() {
		String intro = introEdit.getText().toString().trim();
		progressDialog = new LoadingDialog(context, "正在保存...");
		progressDialog.show();
		// Stops a second tap from sending a duplicate request while this one is in flight.
		saveButton.setClickable(false);
		RequestParams params = new RequestParams();
		// Sends "0" when the channel_id extra is missing.
		params.addBodyParam("channel_id", String.valueOf(getIntent().getIntExtra("channel_id", 0)));
		params.addBodyParam("intro", intro);
		params.setSystemParams(context);
		// The callback receives the same trimmed string that was sent.
		new HttpUtils().send(HttpMethod.POST, AppPreferences.getInstance(context).getApiUrl() + "edit_channel_intro",
				params, new EditChannelIntroSaveCallback(this, intro));
	}
}
