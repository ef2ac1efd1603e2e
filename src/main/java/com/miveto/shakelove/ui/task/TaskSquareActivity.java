/*
 * Shows the task square: the stored user's nickname, balance and avatar, with entries to the Kuguo
 * offer screens, the Dyd zone and the balance records. onCreate reads the API and image base URLs
 * from preferences, fills the views, binds click listeners and may send a one-time book request.
 * onResume reloads the stored profile to refresh the balance and sends an entry analytics event.
 */
package com.miveto.shakelove.ui.task;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class TaskSquareActivity extends BaseActivity {

	/**
	 * Package-visible so TaskSquareBookTaskCallback can store the book state through it.
	 */
	AppPreferences session;
	private String baseUrl;
	private String imageBaseUrl;
	private UserProfile user;
	private TextView nicknameView;
	private TextView balanceView;

	/**
	 * 初始化用户信息
	 */
	private void showUserInfo() {
		TextView titleView = (TextView) findViewById(R.id.tvTopTitle);
		titleView.setText("任务区");

		nicknameView = (TextView) findViewById(R.id.tv_user_id);
		balanceView = (TextView) findViewById(R.id.tv_balance);

		nicknameView.setText(user.nickname);
		balanceView.setText(user.balance + "");

		ImageView avatarView = (ImageView) findViewById(R.id.avatar);
		// The avatar is loaded only when the profile has one; otherwise the image view keeps its
		// layout default.
		if (!AppUtils.isEmpty(user.avatar)) {

			// The stored avatar is a path joined onto the image base URL.
			ImageLoader.getInstance().displayImage(
					imageBaseUrl + user.avatar,
					avatarView, AppUtils.getDisplayOptions());
		}
	}
	
	/**
	 * Must run after showUserInfo, which assigns balanceView.
	 */
	private void bindClickListeners() {
		/* 余额点击事件 */
		balanceView.setOnClickListener(new TaskSquareBalanceClickListener(this));

		findViewById(R.id.layout_task_kuguo_diy).setOnClickListener(new TaskSquareKuguoDiyClickListener(this));

		findViewById(R.id.layout_task_kuguo_screen).setOnClickListener(new TaskSquareKuguoScreenClickListener(this));
		
		findViewById(R.id.layout_task_dyd_screen).setOnClickListener(new TaskSquareDydClickListener(this));

	}
	
	private void loadBookTask() {
		// Booking needs a stored uid (getUid gives "0" when none is) and a book state other than 1.
		// The callback sets the state to 1 on success, so later visits skip the request.
		if ( ! TextUtils.isEmpty(session.getUid()) && ! "0".equals(session.getUid()) ) {
			if (session.getTaskSquareBookState() != 1) {
		
				String url = baseUrl + "book_task_square";
					
				RequestParams params = new RequestParams();
				params.put("type", "book");
				params.addSystemParams(context);
				
				HttpUtils http = new HttpUtils();
				http.send(HttpMethod.GET, url, params, new TaskSquareBookTaskCallback(this));
			}
		}
	}

	private void onInitDone() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_square);

		// Preferences are loaded first because the base URLs and loadBookTask's uid check read
		// from them.
		session = AppPreferences.getInstance(this);
		/* 获取api基础地址 */
		baseUrl = session.getApiUrl();

		/* 获取图片基础地址 */
		imageBaseUrl = session.getImageUrl();

		user = UserInfoStore.load(context);

		showUserInfo();
		bindClickListeners();

		loadBookTask();
		
		onInitDone();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		user = UserInfoStore.load(TaskSquareActivity.this);
		// Only the balance is refreshed here; nickname and avatar keep the values set in onCreate.
		balanceView.setText(user.balance + "");
		
		/* 发送进入任务区统计 */
		HashMap<String, String> map = new HashMap<String, String>();
		// The value joins the uid and a sign over the current time in whole seconds, for example
		// uid 42 at 1000 seconds gives "42-" followed by getSign's result for 1000.
		map.put("uid", session.getUid() + "-" + AppUtils.getSign(context, System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS));
		MobclickAgent.onEvent(context, "task_square_in", map);
	}

}
