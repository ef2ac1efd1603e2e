/*
 * Shows a task screen with a start button instead of a list, plus a rules button. onCreate stores
 * the application and preferences, reads the API URL, warns if no SIM is present, binds the
 * listeners and shows the rules once, depending on a stored state. showTaskRules shows the same
 * rule text on demand.
 */
package com.miveto.shakelove.ui.task;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.MessageDialog;

public class TaskKuguoScreenActivity extends BaseActivity {

	private Button rightButton;
	private Button startButton;

	/**
	 * Package-private, so classes in the same package can reach it.
	 */
	MfApplication app;
	AppPreferences prefs;

	private String baseUrl;

	private void initEmpty() {

	}

	private void initViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("任务一区");
		rightButton = (Button) findViewById(R.id.btnTopRightBtn);
		rightButton.setText("规则");
		startButton = (Button) findViewById(R.id.btn_start_task);
	}

	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new KuguoScreenCloseListener(this));
		rightButton.setOnClickListener(new KuguoScreenActionListener(this));
		startButton.setOnClickListener(new KuguoScreenModeClickListener(this));
	}

	/**
	 * sim卡检查
	 */
	private void showSimWarning() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Only an absent SIM shows the warning; other SIM states let the screen continue.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			MessageDialog messageDialog = new MessageDialog(
					TaskKuguoScreenActivity.this, null,
					"检测到您的sim卡没有安装好或不可用，暂不能做此区的任务哦", "确定",
					new KuguoScreenCloseCallback(this));
			// Not cancellable, so only its button closes it, and that runs
			// KuguoScreenCloseCallback.
			messageDialog.setCancelable(false);
			messageDialog.setCanceledOnTouchOutside(false);
			messageDialog.show();
		}
	}

	/**
	 * Package-visible and not called inside this class; uses the same text as showFirstTimeTip but
	 * with a different callback.
	 */
	final void showTaskRules() {
		new MessageDialog(TaskKuguoScreenActivity.this, null,
				"①点击下方“做任务”开始做任务，会弹出窗口，点击窗口或窗口右下角的“直接下载”按钮，下载并安装应用即完成一次任务,奖励0.2~0.4元。\n"
						+ "②下载完请立即安装，否则可能计不到奖励。\n"
						+ "③如果显示的是已经安装过的应用请点击取消忽略它，重复安装是不计费哦。\n"
						+ "PS：每小时可做的任务数有限，您可以每隔1~2小时继续做。",
				null, new KuguoScreenEmptyCallback(this)).show();
	}

	private void showFirstTimeTip() {
		// Any value other than 1, including an unset one, shows the rules.
		if (prefs.getTaskKuguoScreenShowRuleState() != 1) {
			MessageDialog messageDialog = new MessageDialog(
					TaskKuguoScreenActivity.this,
					null,
					"①点击下方“做任务”开始做任务，会弹出窗口，点击窗口或窗口右下角的“直接下载”按钮，下载并安装应用即完成一次任务,奖励0.2~0.4元。\n"
							+ "②下载完请立即安装，否则可能计不到奖励。\n"
							+ "③如果显示的是已经安装过的应用请点击取消忽略它，重复安装是不计费哦。\n"
							+ "PS：每小时可做的任务数有限，您可以每隔1~2小时继续做。",
					null, new KuguoScreenUpdateCallback(this));
			// Touching outside does not close it, but unlike the SIM warning it is still
			// cancellable.
			messageDialog.setCanceledOnTouchOutside(false);
			messageDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_kuguo_screen);

		app = MfApplication.getInstance();
		prefs = AppPreferences.getInstance(this);
		baseUrl = prefs.getApiUrl();

		// Runs before the views are built; the dialog does not block, so setup continues.
		showSimWarning();

		initEmpty();
		initViews();
		bindListeners();

		showFirstTimeTip();
	}

}
