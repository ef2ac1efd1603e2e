/*
 * onCreate reads the uid extra (0 when absent), wires the header buttons and the pull-to-refresh
 * list to helper listeners, and registers PlayEventReceiver. It then sends two GETs:
 * get_user_info, answered by UserInfoCallback, and the first page of get_user_shows. The paging
 * state is the offset field, which is sent with every get_user_shows request. Reporting and
 * blocking each show a confirm dialog in performMenuAction, and handleDialogSelection builds and
 * sends the matching request.
 */
package com.miveto.shakelove.ui.activity;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.ChannelShowAdapter;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.AudioPlayer;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.AlarmSettings;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.ActionSheetItemListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's profile, opened with the int extra "uid": the user's info with alarms, the user's shows
 * in pages, report and block.
 */
public class ProfileActivity extends BaseActivity {

	int userId;
	UserProfile userProfile;
	String imagePrefix;
	ArrayList<AlarmSettings> alarmList = new ArrayList<AlarmSettings>();
	String offset = "";
	PullToRefreshListView refreshLayout;
	ListView listView;
	ChannelShowAdapter adapter;
	AudioPlayer audioPlayer;
	AppPreferences preferences;
	boolean earpieceMode;
	ActionSheetItemListener menuItemListener = new ProfileMenuItemListener(this);
	private PlayEventReceiver playEventReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		userId = getIntent().getIntExtra("uid", 0);
		preferences = AppPreferences.getInstance(context);
		imagePrefix = preferences.getImageUrl();
		earpieceMode = preferences.getEarpieceModeSwitch() == 1;
		audioPlayer = new AudioPlayer();

		refreshLayout = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Mode.BOTH enables pulling from both the top and the bottom; ProfileRefreshListener
		// decides what each pull does.
		refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		refreshLayout.setOnRefreshListener(new ProfileRefreshListener(this));
		listView = refreshLayout.getRefreshableView();
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.btnTopRightBtn).setOnClickListener(new ReportMenuClickListener(this));
		findViewById(R.id.img_avatar).setOnClickListener(new GalleryClickListener(this));
		findViewById(R.id.layout_channel_bar).setOnClickListener(new ChannelUserBookClickListener(this));
		findViewById(R.id.btn_channels).setOnClickListener(new ChannelUserBookButtonListener(this));
		findViewById(R.id.btn_chat).setOnClickListener(new ChatStartClickListener(this));
		findViewById(R.id.btn_goodnight).setOnClickListener(new GoodnightEntryClickListener(this));

		playEventReceiver = new PlayEventReceiver(this);
		// Registered here and unregistered first thing in onDestroy. The two calls must stay
		// paired, since unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		registerReceiver(playEventReceiver, new IntentFilter("playservice.action.playevent"));

		RequestParams params = new RequestParams();
		params.put("target_uid", userId + "");
		params.addSystemParams(context);
		new HttpUtils().send(HttpMethod.GET, preferences.getApiUrl() + "get_user_info", params, new UserInfoCallback(this));
		// offset still holds its initial empty string here, so this requests the first page.
		loadRecords(this, false);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(playEventReceiver);
		audioPlayer.release();
		super.onDestroy();
	}

	/** The user's shows from offset ("" = the first page). */
	private RequestParams recordParams() {
		RequestParams params = new RequestParams();
		params.put("target_uid", userId + "");
		params.put("offset", offset);
		params.addSystemParams(context);
		return params;
	}

	/**
	 * Reads the activity's current offset through recordParams at call time; stopRefreshing only
	 * passes through to RecordListCallback.
	 */
	static void loadRecords(ProfileActivity activity, boolean stopRefreshing) {
		new HttpUtils().send(HttpMethod.GET, activity.preferences.getApiUrl() + "get_user_shows", activity.recordParams(),
				new RecordListCallback(activity, stopRefreshing));
	}

	/**
	 * Sends the same request as loadRecords, including the current offset, but
	 * RecordRefreshCallback handles the reply. This method never changes offset itself.
	 */
	void loadMoreRecords() {
		new HttpUtils().send(HttpMethod.GET, preferences.getApiUrl() + "get_user_shows", recordParams(), new RecordRefreshCallback(this));
	}

	/**
	 * userProfile must be set before this is called. The avatar URL is imagePrefix followed
	 * directly by avatarBig.
	 */
	void showUserInfo() {
		((TextView) findViewById(R.id.tv_name)).setText(userProfile.nickname);
		((TextView) findViewById(R.id.tv_intro)).setText(userProfile.intro);
		ImageLoader.getInstance().displayImage(imagePrefix + userProfile.avatarBig, (ImageView) findViewById(R.id.img_avatar),
				AppUtils.getDisplayOptions());
	}

	/** Each alarm as "22:30". */
	void showAlarms() {
		ArrayList<String> times = new ArrayList<String>();
		for (AlarmSettings alarm : alarmList) {
			// Example: hour 7, minute 5 gives 07:05, and Locale.US keeps ASCII digits whatever the
			// device locale. Times are joined with two spaces, and an empty alarmList leaves the
			// text empty.
			times.add(String.format(Locale.US, "%02d:%02d", alarm.alarmHour, alarm.alarmMinute));
		}
		((TextView) findViewById(R.id.tv_alarms)).setText(TextUtils.join("  ", times));
	}

	/** Positions 0 to 2 report with that reason, 3 blocks; each after a confirm dialog. */
	static void performMenuAction(ProfileActivity activity, int position) {
		// Position 3 gets the block prompt and every other position the report prompt. The cancel
		// button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(activity).setMessage(position == 3 ? "确定拉黑Ta？" : "确定举报Ta？")
				.setPositiveButton(R.string.confirm, new ProfileDialogClickListener(activity, position))
				.setNegativeButton(R.string.cancel, null).show();
	}

	void handleDialogSelection(int position) {
		RequestParams params = new RequestParams();
		String endpoint;
		// position must be 0 to 3. 3 selects the blacklist request, and 0 to 2 index the reason
		// array below, where any other value throws ArrayIndexOutOfBoundsException.
		if (position == 3) {
			endpoint = "add_to_blacklist";
			params.put("black_uid", userId + "");
		} else {
			endpoint = "report";
			JSONObject json = new JSONObject();
			try {
				json.put("reason", new String[] { "广告、色情内容", "骚扰谩骂诽谤", "大坏蛋" }[position]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.put("type", "1"); // 用户的类型
			params.put("target_id", userId + "");
			// data carries a JSON object with one reason key; for example, position 1 yields the
			// second reason string.
			params.put("data", json.toString());
		}
		params.addSystemParams(context);
		// Both requests go out as GET with the system params added last, and ReportCallback
		// handles either reply.
		new HttpUtils().send(HttpMethod.GET, preferences.getApiUrl() + endpoint, params, new ReportCallback(this));
	}
}
