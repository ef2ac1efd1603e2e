/*
 * Hosts the main paged screen and drives startup. Logged-in users go straight to onLaunchReady.
 * Others see a full-screen splash dialog while the push, analytics and update agents start and a
 * boot config is fetched. tokenLogin posts the stored credentials, and TokenLoginCallback then
 * either continues with onLaunchReady or calls scheduleSplashExit, whose timer task opens
 * EntryActivity. onLaunchReady picks the first page, connects chat, fetches the online config,
 * forwards any target_page extra and closes the splash. The back key returns to page 1 before a
 * double press exits.
 */
package com.miveto.shakelove.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.igexin.sdk.PushManager;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.common.OnlineConfig;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.ui.activity.ChannelShowActivity;
import com.miveto.shakelove.ui.activity.GoodnightActivity;
import com.miveto.shakelove.ui.activity.MyReceivedGoodnightActivity;
import com.miveto.shakelove.ui.activity.NoticeActivity;
import com.miveto.shakelove.ui.chat.ChatActivity;
import com.miveto.shakelove.ui.chat.ChatManager;
import com.miveto.shakelove.ui.task.TaskSquareActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;

public class MainActivity extends BaseMainActivity {

	/**
	 * Static and shared. onCreate publishes this activity's MainHandler here, and onDestroy clears
	 * it only if it still holds that handler.
	 */
	public static Handler sharedHandler = null;
	private Dialog splashDialog = null;
	/**
	 * Time of the last back press that showed the exit toast. It starts at zero, so the first
	 * press on page 1 always shows the toast.
	 */
	private long lastBackPressTime;

	// start of steps for launch
	final void onLaunchReady() {
		openInitialPage();
		connectChat();
		OnlineConfig.getInstance(this).fetchOnlineConfig();
		if (getIntent().hasExtra("target_page")) {
			dispatchTargetPage(getIntent());
		}
		// dismissSplash does nothing when no splash was shown, as on the logged-in path.
		dismissSplash();
	}

	private void dispatchTargetPage(Intent intent) {
		Intent page = null;
		// Unknown codes, and 0 when the extra is absent, open nothing.
		switch (intent.getIntExtra("target_page", 0)) {
		case 2:
			page = new Intent(this, NoticeActivity.class);
			break;
		case 10:
			page = new Intent(this, GoodnightActivity.class);
			break;
		case 11:
			page = new Intent(this, MyReceivedGoodnightActivity.class);
			break;
		case 20:
			page = new Intent(this, ChannelShowActivity.class);
			break;
		case 30:
			page = new Intent(this, TaskSquareActivity.class);
			break;
		case 1:
			page = new Intent(this, ChatActivity.class);
			break;
		}
		if (page != null) {
			// All extras of the incoming intent are copied to the opened page.
			page.putExtras(intent);
			startActivity(page);
		}
	}

	private void openInitialPage() {
		// show_item chooses the first page, and page 1 is used when the extra is absent.
		setCurrentPage(getIntent().getIntExtra("show_item", 1));
	}

	private void connectChat() {
		if (!app.isLoggedIn()) {
			return;
		}
		// The chat URL is split on ':' into host and port, so "host:5222" gives host "host" and
		// port 5222. A URL without ':' throws ArrayIndexOutOfBoundsException, and a non-numeric
		// port throws NumberFormatException.
		String host = userManager.getChatUrl().split(":")[0];
		int port = Integer.parseInt(userManager.getChatUrl().split(":")[1]);
		chatManager.connect(host, port,
				Integer.parseInt(userManager.getUid()),
				userManager.getRefreshToken(), this);
	}

	private void checkLaunch() {
		if (app.isLoggedIn()) {
			onLaunchReady();
		} else {
			showSplash();
			PushManager.getInstance().initialize(getApplicationContext());
			MobclickAgent.setDebugMode(false);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateCheckConfig(false);
			UmengUpdateAgent.update(this);
			// The reply goes to ServerConfigCallback, which holds this activity.
			fetchBootConfig();
		}
	}

	private void fetchBootConfig() {
		String url = "http://boot.service.example/goodnight_boot";
		new HttpUtils().send(HttpMethod.GET, url, null,
				new ServerConfigCallback(this));
	}

	final void tokenLogin() {
		String uid = userManager.getUid();
		String token = userManager.getToken();
		Logger.logInfo("启动的token", "uid->" + uid);
		// Token login is tried only when both uid and token are non-empty. Otherwise the splash
		// timer leads to EntryActivity.
		if (uid.length() > 0 && token.length() > 0) {
			Logger.logInfo(TAG, "token登录");
			String url = apiBaseUrl + "token_login";
			RequestParams params = new RequestParams();
			params.setSystemParams(this);
			int latestVersionCode = AppUtils
					.getAppVersionCode(MainActivity.this);
			// new_version_code is sent only when the installed version is newer than the stored
			// one: stored 5 with installed 7 sends 7. TokenLoginCallback.save then stores 7, so
			// the next token login sends nothing.
			if (userManager.getVersionCode() < latestVersionCode) {
				params.addBodyParam("new_version_code",
						String.valueOf(latestVersionCode));
			}
			new HttpUtils().send(HttpMethod.POST, url,
					params, tokenLoginCallback);
		} else {
			scheduleSplashExit();
		}
	}

	final void scheduleSplashExit() {
		// Keeps the splash up for at least SPLASH_DISPLAY_LENGTH ms. An elapsed time of 400 gives
		// a delay of 600; an elapsed time of 1200 gives -200, which is replaced by 10 so the task
		// still runs.
		long timeElapsed = System.currentTimeMillis() - splashStartTime;
		long delay = SPLASH_DISPLAY_LENGTH - timeElapsed;
		if (delay <= 0) {
			delay = 10;
		}
		// Timer runs its task on a background thread, which is why SplashTimerTask hands the work
		// to the UI thread.
		Timer timer = new Timer();
		timer.schedule(new SplashTimerTask(this), delay);
	}

	// end of launch steps

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = MfApplication.getInstance();

		userManager = AppPreferences.getInstance(this);

		apiBaseUrl = userManager.getApiUrl();
		chatManager = ChatManager.getInstance();

		sharedHandler = handler;

		checkLaunch();
	}

	@Override
	protected void onDestroy() {
		dismissSplash();
		// Compared by identity, so a handler published by a newer instance is left in place.
		if (sharedHandler == handler) {
			sharedHandler = null;
		}
		super.onDestroy();
	}

	private long splashStartTime;

	private final static int SPLASH_DISPLAY_LENGTH = 1000;

	// start of private methods
	final void dismissSplash() {

		if (splashDialog != null) {
			// The field is set to null after dismissing, so repeated calls do nothing.
			splashDialog.hide();
			splashDialog.dismiss();
			splashDialog = null;
		}

	}

	private void showSplash() {

		// scheduleSplashExit reads this start time to work out how much display time is left.
		splashStartTime = System.currentTimeMillis();

		splashDialog = new Dialog(this, R.style.Dialog_Fullscreen);
		splashDialog.setContentView(R.layout.activity_splash);
		// Not cancelable, so the back key cannot close the splash; only dismissSplash does.
		splashDialog.setCancelable(false);
		splashDialog.show();

	}

	// end of private methods

	// start of callback handler
	private Handler handler = new MainHandler(this);
	private ChatManager chatManager;

	// end of callback handler

	MfApplication app;
	AppPreferences userManager;
	String apiBaseUrl;

	/**
	 * token登录
	 */
	private RequestCallBack<String> tokenLoginCallback = new TokenLoginCallback(
			this);

	static final String TAG = MainActivity.class.getSimpleName();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// On any page other than 1, back returns to page 1. On page 1, a press more than 2000
			// ms after the last toast shows the toast again, and a press within 2000 ms exits.
			// Example: toast at t, press at t+1500 exits, press at t+2500 toasts again.
			if (viewPager.getCurrentItem() != 1) {
				setCurrentPage(1);
			} else if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {

				// Chat is disconnected and analytics is told before finish, then System.exit(0)
				// ends the whole process.
				ChatManager.getInstance().disconnect();

				MobclickAgent.onKillProcess(this);
				finish();
				System.exit(0);
			}

		} else {
			// Other keys and back key-up events get the default handling. Every back key-down
			// event is consumed by returning true.
			return super.onKeyDown(keyCode, event);
		}

		return true;

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent that carries target_page, sent to the running activity, opens that page the
		// same way a launch intent does.
		if (intent != null && intent.hasExtra("target_page")) {
			dispatchTargetPage(intent);
		}
	}
}
