/*
 * Shows an offer-wall list of apps that pay a fixed reward and reports finished tasks to the
 * server. onCreate resets the application's pendingAdType to -1, publishes this instance's handler
 * through the static taskHandler, warns if no SIM is present, builds the list and shows the rules
 * once. reportTaskDone encrypts the task details and posts them to the task_done endpoint, with
 * the reply handled by KuguoDiyTaskCallback. onPause dismisses the loading dialog whenever adId is
 * above zero.
 */
package com.miveto.shakelove.ui.task;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.CryptoUtil;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.LoadingDialog;
import com.miveto.shakelove.widget.MessageDialog;
import com.offerwall.OfferWall;

import org.json.JSONObject;

/**
 * Silences lint's Handler leak check for the handler field, which holds a reference to this
 * activity.
 */
@SuppressLint("HandlerLeak")
public class TaskKuguoDiyActivity extends BaseActivity {

	private Button rightButton;
	private ListView adList;
	LoadingDialog progressDialog;

	/**
	 * Defaults to 0; onPause treats any value above zero as meaning progressDialog is showing.
	 */
	int adId;

	/**
	 * Static, so each onCreate replaces it and it points to the handler of the most recently
	 * created instance.
	 */
	public static Handler taskHandler;

	private MfApplication app;

	AppPreferences prefs;

	String lastPackage;
	float amount;

	private String baseUrl;

	/**
	 * Created during field initialisation, before onCreate, so it is ready when onCreate copies it
	 * into taskHandler.
	 */
	private Handler callbackHandler = new KuguoDiyHandler(this);

	/**
	 * The parameters shadow the adId and amount fields; only the arguments go into the payload.
	 */
	final void reportTaskDone(int adType, int adId, String packageName,
			float amount) {
		String url = baseUrl + "task_done";
		try {
			JSONObject values = new JSONObject();
			// Type, id and amount are put as JSON numbers here, not as strings.
			values.put("ad_type", adType);
			values.put("ad_id", adId);
			values.put("ad_package_name", packageName);
			values.put("amount", amount);
			// The code is generated from the same action name as the endpoint.
			values.put("code", AppUtils.generateCode("task_done"));
			String encodeStr = CryptoUtil.encrypt(values.toString(), "YOUR_ENCODE_KEY");
			Logger.logInfo(TAG, "encodeStr=>" + encodeStr);
			RequestParams params = new RequestParams();
			params.put("task", encodeStr);
			params.setSystemParams(context);
			HttpUtils client = new HttpUtils();
			client.send(HttpMethod.POST, url, params, new KuguoDiyTaskCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initEmpty() {

	}

	private void initViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("基础任务");
		rightButton = (Button) findViewById(R.id.btnTopRightBtn);
		rightButton.setText("规则");
		adList = (ListView) findViewById(R.id.list_ad);
	}

	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new KuguoDiyCloseListener(this));
		rightButton.setOnClickListener(new KuguoDiyActionListener(this));
		adList.setOnItemClickListener(new KuguoDiyItemClickListener(this));
	}

	/**
	 * sim卡 检查
	 */
	private void showSimWarning() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_ABSENT triggers the warning; other states such as unknown or locked let
		// the screen continue.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			MessageDialog messageDialog = new MessageDialog(
					TaskKuguoDiyActivity.this,
					null,
					"检测到您的sim卡没有安装好或不可用，暂不能做此区的任务哦",
					"确定", new KuguoDiyCloseCallback(this));
			// The warning cannot be cancelled, so it can only be closed through its button, which
			// runs KuguoDiyCloseCallback.
			messageDialog.setCancelable(false);
			messageDialog.setCanceledOnTouchOutside(false);
			messageDialog.show();
		}
	}

	private void initAdList() {
		// The 0.2f passed here matches the 0.2 reward quoted in both tip texts.
		adList.setAdapter(new OfferWall(this, 0.2f));
	}

	final void showRewardTip() {
		new MessageDialog(TaskKuguoDiyActivity.this, null,
				"点击任务列表推荐的APP，下载并完成安装，就可以获得0.2元的收益。重复安装不累计。", null,
				new KuguoDiyEmptyCallback(this)).show();
	}

	/**
	 * 首次 提示
	 */
	private void showFirstTimeTip() {
		// Any stored value other than 1, including an unset one, shows the tip; showRewardTip
		// shows the same text on demand without this check.
		if (prefs.getTaskKuguoDiyShowRuleState() != 1) {
			MessageDialog messageDialog = new MessageDialog(
					TaskKuguoDiyActivity.this,
					null,
					"点击任务列表推荐的APP，下载并完成安装，就可以获得0.2元的收益。重复安装不累计。",
					null, new KuguoDiyUpdateCallback(this));
			messageDialog.setCanceledOnTouchOutside(false);
			messageDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_kuguo_diy);

		app = MfApplication.getInstance();
		// Reset on each creation, before the list can be clicked.
		app.pendingAdType = -1;
		prefs = AppPreferences.getInstance(this);
		baseUrl = prefs.getApiUrl();
		taskHandler = callbackHandler;

		// Showing the dialog does not block, so setup below still runs while the warning is up.
		showSimWarning();

		initEmpty();
		initViews();
		bindListeners();
		initAdList();
		showFirstTimeTip();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// adId above zero means the loading dialog is in use. It is dismissed so it doesn't
		// stay over the paused screen.
		if (adId > 0) {
			Logger.logInfo(TAG, "pause");
			// Relies on progressDialog having been created by whatever set adId above zero.
			progressDialog.dismiss();
		}
	}
}
