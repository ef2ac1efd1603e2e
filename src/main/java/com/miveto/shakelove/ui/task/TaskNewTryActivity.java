/*
 * Shows the offer-wall list for the new-user trial tasks, which pay a higher fixed reward, and
 * reports finished tasks to the server. onCreate resets the application's pendingAdType, publishes
 * this instance's handler through the static taskHandler, and posts a check_access request before
 * building the screen. It then warns if no SIM is present, builds the list and shows the rules
 * once. reportTaskDone encrypts the task details and posts them to task_done_new_try, with the
 * reply handled by NewTryTaskCallback. Dialogs here are built with the inherited context, not
 * this.
 */
package com.miveto.shakelove.ui.task;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class TaskNewTryActivity extends BaseActivity {

	private Button rightButton;
	ListView adList;
	/**
	 * Package-private along with emptyLayout, so same-package classes can reach them; only
	 * initViews assigns them here.
	 */
	TextView emptyText;
	RelativeLayout emptyLayout;
	LoadingDialog progressDialog;

	/**
	 * Defaults to 0; onPause dismisses progressDialog only when this is above zero.
	 */
	int adId;

	/**
	 * Static and replaced on each onCreate, so it holds the latest instance's handler.
	 */
	public static Handler taskHandler;

	MfApplication app;
	AppPreferences prefs;

	String lastPackage;
	float amount;

	private String baseUrl;

	/**
	 * Created during field initialisation, before onCreate copies it into taskHandler.
	 */
	private Handler callbackHandler = new NewTryHandler(this);

	/**
	 * The adId and amount parameters shadow the fields of the same name; only the arguments are
	 * sent.
	 */
	final void reportTaskDone(int adType, int adId, String packageName,
			float amount) {
		// Uses a separate endpoint from the basic task list, and the generated code below uses the
		// same action name.
		String url = baseUrl + "task_done_new_try";
		try {
			JSONObject values = new JSONObject();
			values.put("ad_type", adType);
			values.put("ad_id", adId);
			values.put("ad_package_name", packageName);
			values.put("amount", amount);
			values.put("code", AppUtils.generateCode("task_done_new_try"));
			String encodeStr = CryptoUtil.encrypt(values.toString(), "YOUR_ENCODE_KEY");
			Logger.logInfo(TAG, "encodeStr=>" + encodeStr);
			RequestParams params = new RequestParams();
			params.put("task", encodeStr);
			params.setSystemParams(context);
			HttpUtils client = new HttpUtils();
			client.send(HttpMethod.POST, url, params,
					new NewTryTaskCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initEmpty() {

	}

	private void initViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("新手体验");
		rightButton = (Button) findViewById(R.id.btnTopRightBtn);
		rightButton.setText("规则");
		adList = (ListView) findViewById(R.id.list_ad);
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty);
		emptyText = (TextView) findViewById(R.id.tv_empty);
	}

	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new NewTryCloseListener(this));
		rightButton.setOnClickListener(new NewTryActionListener(this));
		adList.setOnItemClickListener(new NewTryItemClickListener(this));
	}

	/**
	 * sim卡检查
	 */
	private void showSimWarning() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_ABSENT triggers the warning.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			MessageDialog messageDialog = new MessageDialog(context, null,
					"检测到您的sim卡没有安装好或不可用，暂不能做此区的任务哦", "确定",
					new NewTryCloseCallback(this));
			// Not cancellable; it closes only through its button, which runs NewTryCloseCallback.
			messageDialog.setCancelable(false);
			messageDialog.setCanceledOnTouchOutside(false);
			messageDialog.show();
		}
	}

	private void initAdList() {
		// The 1.0f passed here matches the 1.0 reward quoted in both tip texts.
		adList.setAdapter(new OfferWall(this, 1.0f));
	}

	/**
	 * Sends only the parameters added by setSystemParams, with no encrypted payload;
	 * NewTryAccessCallback handles the reply.
	 */
	final void checkAccess() {
		String url = baseUrl + "check_access";
		RequestParams params = new RequestParams();
		params.setSystemParams(context);
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, url, params, new NewTryAccessCallback(this));
	}

	final void showRewardTip() {
		new MessageDialog(context, null,
				"点击任务列表推荐的APP，下载并完成安装，就可以获得1.0元的收益。重复安装不累计。", null,
				new NewTryEmptyCallback(this)).show();
	}

	private void showFirstTimeTip() {
		// Any stored value other than 1, including an unset one, shows the tip.
		if (prefs.getTaskNewTryShowRuleState() != 1) {
			MessageDialog messageDialog = new MessageDialog(
					context,
					null,
					"点击任务列表推荐的APP，下载并完成安装，就可以获得1.0元的收益。重复安装不累计。",
					null, new NewTryUpdateCallback(this));
			messageDialog.setCanceledOnTouchOutside(false);
			messageDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_new_try);

		app = MfApplication.getInstance();
		app.pendingAdType = -1;
		// Uses the inherited context rather than this, as the dialogs in this class do.
		prefs = AppPreferences.getInstance(context);
		baseUrl = prefs.getApiUrl();
		taskHandler = callbackHandler;

		// The access request is sent before the views exist, so its reply may arrive after setup
		// has finished.
		checkAccess();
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

		// Relies on progressDialog having been created by whatever set adId above zero.
		if (adId > 0) {
			Logger.logInfo(TAG, "pause");
			progressDialog.dismiss();
		}
	}

}
