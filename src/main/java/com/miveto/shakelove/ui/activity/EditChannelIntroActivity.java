package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.LoadingDialog;

/**
 * Edits a channel's intro; returns result 1 with the intro in "data". Nothing opens it yet and
 * saveIntro sends no request yet.
 */
public class EditChannelIntroActivity extends BaseActivity {

	MfApplication userManager;
	LoadingDialog progressDialog;
	View saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_channel_intro);
		userManager = MfApplication.getInstance();
		saveButton = findViewById(R.id.btn_save);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new EditChannelIntroBackListener(this));
		saveButton.setOnClickListener(new EditChannelIntroSaveListener(this));
	}

	void saveIntro() {
	}
}
