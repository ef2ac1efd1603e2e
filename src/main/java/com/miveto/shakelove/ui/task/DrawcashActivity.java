/*
 * Lets the user withdraw part of their balance through a fixed set of amount options. onCreate
 * reads the API base URL and the stored user profile, shows the balance, and gives each option
 * layout its own click listener. showAccountDialog collects an account in a full-screen dialog and
 * passes the field, type, amount and dialog to ConfirmAccountClickListener. applyWithdraw checks
 * the amount against the local balance, then posts an encrypted request to the drawcash_apply
 * endpoint and hands the reply to DrawcashRequestCallback. The profile must be loaded before
 * initViews, because initViews reads its balance.
 */
package com.miveto.shakelove.ui.task;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.CryptoUtil;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.MessageDialog;

import org.json.JSONObject;

public class DrawcashActivity extends BaseActivity {

	/**
	 * Package-private, so classes in the same package can reach it; initViews fills it from the
	 * profile balance.
	 */
	TextView balanceView;
	private Button recordButton;

	private AppPreferences sessionHelper;
	private String baseUrl;
	/**
	 * Loaded once in onCreate; the balance check in applyWithdraw uses this snapshot, not a value
	 * fetched from the server.
	 */
	UserProfile userInfo;

	void applyWithdraw(int drawcashType, String account, int amount) {
		// The check is strictly less-than, so an equal balance passes: with a balance of 30,
		// amount 30 is sent and amount 50 only opens the insufficient-balance dialog and returns
		// without a request.
		if (userInfo.balance < amount) {
			new MessageDialog(this, "×余额不足", "您当前的余额不足" + amount + "元，不能进行此金额提现。",
					null, new DrawcashDismissCallback(this)).show();
			return;
		}

		String url = baseUrl + "drawcash_apply";
		try {
			JSONObject values = new JSONObject();
			// 注意此处type参数填写方法
			values.put("drawcash_type", String.valueOf(drawcashType));
			values.put("account", account);
			// Both numbers are sent as JSON strings via String.valueOf, unlike the task reports in
			// the other activities, which put raw numbers.
			values.put("amount", String.valueOf(amount));
			// The code is generated from the same action name that ends the URL, so both must
			// change together.
			values.put("code", AppUtils.generateCode("drawcash_apply"));
			// The whole JSON object is encrypted into one string and sent as the single form field
			// "drawcash".
			String encodeStr = CryptoUtil.encrypt(values.toString(), "YOUR_ENCODE_KEY");
			Logger.logInfo(TAG, "encodeStr=>" + encodeStr);
			RequestParams params = new RequestParams();
			params.put("drawcash", encodeStr);
			params.setSystemParams(context);
			HttpUtils client = new HttpUtils();
			// The callback is given the amount so it knows how much was requested when the
			// response arrives.
			client.send(HttpMethod.POST, url, params,
					new DrawcashRequestCallback(this, amount));

		} catch (Exception e) {
			// A failure while building or encrypting the payload is only printed; no request is
			// sent and the user sees no message.
			e.printStackTrace();
		}
	}

	/**
	 * The prompt becomes the dialog title; the cancel button only dismisses, while the confirm
	 * listener receives the dialog so it can close it after reading the account field.
	 */
	void showAccountDialog(String prompt, final int drawcashType,
			final int amount) {
		final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(R.layout.dialog_drawcash);

		// set title
		TextView title = (TextView) dialog.findViewById(R.id.tv_title);
		final AutoCompleteTextView accountEdit = (AutoCompleteTextView) dialog
				.findViewById(R.id.edt_account);

		title.setText(prompt);

		dialog.findViewById(R.id.btn_cancel).setOnClickListener(
				new DismissDialogClickListener(this, dialog));

		// submit apply
		dialog.findViewById(R.id.btn_confirm).setOnClickListener(
				new ConfirmAccountClickListener(this, accountEdit, drawcashType,
						dialog, amount));

		dialog.show();
	}

	/**
	 * Reads userInfo.balance, so it must run after the profile is loaded in onCreate.
	 */
	private void initViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("提现");
		recordButton = (Button) findViewById(R.id.btnTopRightBtn);
		recordButton.setText("提现记录");
		balanceView = (TextView) findViewById(R.id.tv_balance);
		balanceView.setText(AppUtils.formatBalance(userInfo.balance));
	}

	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new FinishClickListener(this));
		recordButton.setOnClickListener(new OpenRecordClickListener(this));
		findViewById(R.id.layout_huafei_01).setOnClickListener(
				new PhoneRecharge30Listener(this));
		findViewById(R.id.layout_huafei_02).setOnClickListener(
				new PhoneRecharge50Listener(this));
		findViewById(R.id.layout_zhifubao_01).setOnClickListener(
				new AlipayRecharge10Listener(this));
		findViewById(R.id.layout_zhifubao_02).setOnClickListener(
				new AlipayRecharge30Listener(this));
		findViewById(R.id.layout_zhifubao_03).setOnClickListener(
				new AlipayRecharge50Listener(this));
		findViewById(R.id.layout_zhifubao_04).setOnClickListener(
				new AlipayRecharge100Listener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawcash);

		sessionHelper = AppPreferences.getInstance(this);
		baseUrl = sessionHelper.getApiUrl();
		// Loaded before initViews, which formats this profile's balance into balanceView.
		userInfo = UserInfoStore.load(this);

		initViews();
		bindListeners();
	}

}
