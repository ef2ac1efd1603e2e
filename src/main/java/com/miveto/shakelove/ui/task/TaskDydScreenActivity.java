/*
 * Shows a task screen with a title, a rules button and a start button, each wired to its own
 * listener class. onCreate reads the API URL, builds the views, binds the listeners and then shows
 * a reward tip dialog every time the screen is created, with no stored flag checked.
 * showGuideDialog and showRewardTip are package-visible and are not called inside this class.
 */
package com.miveto.shakelove.ui.task;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.MessageDialog;

public class TaskDydScreenActivity extends BaseActivity {
	private Button rightButton;
	private Button startButton;

	private AppPreferences sessionHelper;
	private String baseUrl;

	private void initUnused() {

	}

	private void initViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("任务二区");
		rightButton = (Button) findViewById(R.id.btnTopRightBtn);
		rightButton.setText("规则");
		startButton = (Button) findViewById(R.id.btn_start_task);
	}

	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new DydScreenCloseListener(this));
		rightButton.setOnClickListener(new DydScreenRulesClickListener(this));
		startButton.setOnClickListener(new DydScreenStartClickListener(this));
	}

	/**
	 * Full-screen guide dialog; the img_gotit view dismisses it through a listener that holds the
	 * dialog.
	 */
	final void showGuideDialog() {
		final Dialog guideDialog = new Dialog(this, R.style.Dialog_Fullscreen);
		guideDialog.setContentView(R.layout.guide_homepage);
		guideDialog.findViewById(R.id.img_gotit).setOnClickListener(
				new DydScreenDialogDismissListener(this, guideDialog));
		guideDialog.show();
	}

	final void showRewardTip() {
		new MessageDialog(TaskDydScreenActivity.this, null,
				"每次点击下载并安装，都会有收益哦", null, new DydScreenEmptyCallback(this))
				.show();
	}

	/**
	 * Same text as showRewardTip but with a different callback; this one runs from onCreate.
	 */
	private void showRewardTipNotice() {
		new MessageDialog(this, null,"每次点击下载并安装，都会有收益哦",
				null, new DydScreenIdleCallback(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_dyd_screen);

		sessionHelper = AppPreferences.getInstance(this);
		baseUrl = sessionHelper.getApiUrl();

		initUnused();
		initViews();
		bindListeners();
		// Runs last, after the listeners are bound.
		showRewardTipNotice();
	}

}
