package com.miveto.shakelove.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.ChannelShowAdapter;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AudioPlayer;
import com.miveto.shakelove.model.AlarmSettings;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.ActionSheetItemListener;

import java.util.ArrayList;

/**
 * A user's profile, opened with the int extra "uid". The handlers are wired here; the user-info,
 * shows and report requests are not sent yet.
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
	AppPreferences blackListManager;
	boolean listening;
	ActionSheetItemListener menuItemListener = new ProfileMenuItemListener(this);
	private PlayEventReceiver playEventReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		userId = getIntent().getIntExtra("uid", 0);
		blackListManager = AppPreferences.getInstance(context);
		imagePrefix = blackListManager.getImageUrl();
		listening = blackListManager.getEarpieceModeSwitch() == 1;
		audioPlayer = new AudioPlayer();

		refreshLayout = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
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
		registerReceiver(playEventReceiver, new IntentFilter("playservice.action.playevent"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(playEventReceiver);
		audioPlayer.release();
		super.onDestroy();
	}

	static void loadRecords(ProfileActivity activity, boolean stopRefreshing) {
	}

	void loadMoreRecords() {
	}

	void showUserInfo() {
	}

	void showAlarms() {
	}

	static void performMenuAction(ProfileActivity activity, int position) {
	}

	void handleDialogSelection(int position) {
	}
}
