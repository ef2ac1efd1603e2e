/*
 * Shows an offer wall and turns a tapped offer into a task. The tap records the task id, type and
 * package, then starts the install with an EarnPowerHandler. submitTask posts a state and those
 * task details to the earn_power endpoint, and EarnTaskCallback handles the reply. A missing SIM
 * raises a blocking dialog at start-up.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.MessageDialog;
import com.offerwall.OfferWall;

/**
 * Earns a delete magic by doing a task: an install from the offer wall, whose finished install reaches
 * the screen's EarnPowerHandler, which submits the task.
 */
public class EarnPowerActivity extends BaseActivity {

	/**
	 * Set on each offer tap before the install starts, so these fields describe the most recently
	 * tapped offer.
	 */
	int taskId;
	int taskType;
	String taskData;

	/**
	 * The values are passed in rather than read from the fields, so the caller decides which task
	 * and state are reported.
	 */
	void submitTask(int state, int taskId, int taskType, String taskData) {
		RequestParams params = new RequestParams();
		params.put("state", String.valueOf(state));
		params.put("task_id", String.valueOf(taskId));
		params.put("task_type", String.valueOf(taskType));
		params.put("task_data", taskData);
		params.setSystemParams(context);
		new HttpUtils().send(HttpMethod.POST, AppPreferences.getInstance(this).getApiUrl() + "earn_power", params,
				new EarnTaskCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_power);
		final Handler taskHandler = new EarnPowerHandler(this);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new EarnPowerBackListener(this));

		ListView adList = (ListView) findViewById(R.id.list_ad);
		adList.setAdapter(new OfferWall(this, 0));
		adList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OfferWall.Offer offer = (OfferWall.Offer) parent.getItemAtPosition(position);
				taskId = offer.id;
				// Offer-wall installs are always recorded as task type 1.
				taskType = 1;
				taskData = offer.packageName;
				OfferWall.install(offer, taskHandler);
			}
		});

		// As in the task zones, an absent SIM blocks the task; the dialog's button closes the screen.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			MessageDialog messageDialog = new MessageDialog(this, null,
					"检测到您的sim卡没有安装好或不可用，暂不能做任务哦", "确定", new EarnPowerDismissListener(this));
			// With both flags off, neither back nor a tap outside dismisses the dialog; only its
			// button does.
			messageDialog.setCancelable(false);
			messageDialog.setCanceledOnTouchOutside(false);
			messageDialog.show();
		}
	}
}
