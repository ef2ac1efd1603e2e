/*
 * Shows the signed-in user's conversation list, with a notice row, its unread badge and an
 * optional banner ad in a list header. onCreate builds a MessageStore and an UnreadCounter keyed
 * by the numeric user id, fills the views and then registers a receiver for conversation-update
 * and online-config broadcasts. onDestroy unregisters that receiver and destroys the banner.
 * onResume clears chat-related notifications and stored counters each time the screen comes to the
 * front.
 */
package com.miveto.shakelove.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.NotificationHelper;
import com.miveto.shakelove.common.OnlineConfig;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.ui.chat.Conversation;
import com.miveto.shakelove.ui.chat.MessageListAdapter;
import com.miveto.shakelove.ui.chat.MessageStore;
import com.miveto.shakelove.ui.chat.UnreadCounter;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.util.List;

public class MessageActivity extends BaseActivity {

	AppPreferences sessionManager;
	MessageStore conversationManager;

	private List<Conversation> conversations;
	private MessageListAdapter conversationAdapter;
	private UnreadCounter unreadCounter;
	private ConversationUpdateReceiver updateReceiver;

	private ListView listView;
	private LinearLayout emptyLayout;
	private LinearLayout noticeLayout;
	private TextView unreadText;
	ViewGroup bannerLayout;
	private BannerView bannerView;

	/**
	 * The header holds the notice row, the badge and the banner slot. The slot is made visible
	 * only when the online config value is 1; the default 0 leaves the visibility the layout gives
	 * it.
	 */
	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.tvTopTitle);
		titleText.setText("消息");

		listView = (ListView) findViewById(R.id.chatLogList);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_empty_msg);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		LinearLayout headerView = (LinearLayout) inflater.inflate(
				R.layout.layout_message_header, null);
		noticeLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_notice);
		unreadText = (TextView) headerView.findViewById(R.id.tv_notice_unread);

		bannerLayout = (ViewGroup) headerView.findViewById(R.id.layout_banner);
		OnlineConfig store = OnlineConfig.getInstance(context);
		int bannerState = store.getInt(
				"message_top_ad_banner_state", 0);
		if (bannerState == 1) {
			bannerLayout.setVisibility(View.VISIBLE);
		}

		// Passing false for isSelectable stops taps on the header from reaching the item click
		// listener. ListView item positions still count the header as position 0.
		listView.addHeaderView(headerView, null, false);
	}

	private void bindListeners() {
		View backBtn = findViewById(R.id.ivTopLeftImg);
		backBtn.setOnClickListener(new MessageBackListener(this));

		noticeLayout.setOnClickListener(new NoticeClickListener(this));

		listView.setOnItemClickListener(new ItemClickListener(this));

		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	/**
	 * The first call creates the adapter over the store's list and attaches it. Later calls clear
	 * and refill that same adapter and notify it, so the ListView keeps one adapter. An empty list
	 * only shows the placeholder; the ListView is made visible and the placeholder hidden only
	 * when items exist.
	 */
	final void refreshList() {
		if (conversationAdapter != null) {
			conversationAdapter.clearData();
			conversationAdapter.addItems(this.conversationManager
					.getConversations());
			conversationAdapter.notifyDataSetChanged();
		} else {
			conversations = this.conversationManager.getConversations();
			conversationAdapter = new MessageListAdapter(getActivity(),
					conversations);
			listView.setAdapter(conversationAdapter);
		}

		if (conversationAdapter.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The count is read for the notice conversation id. A positive count such as 3 is shown as
	 * "3"; zero or less clears the badge instead of showing 0.
	 */
	final void refreshUnreadCount() {
		int unread = this.unreadCounter
				.getUnreadCount(MessageStore.NOTICE_ID);
		if (unread > 0) {
			unreadText.setText(unread + "");
		} else {
			unreadText.setText("");
		}
	}

	/**
	 * The banner is built only on the first call, and only when the config value is 1; otherwise
	 * the method returns before any ad request. Every later call reuses the existing banner and
	 * just calls loadAD again.
	 */
	final void loadBannerAd() {
		if (bannerView == null) {
			OnlineConfig store = OnlineConfig.getInstance(context);
			int bannerState = store.getInt(
					"message_top_ad_banner_state", 0);
			if (bannerState != 1) {
				return;
			}
			bannerView = new BannerView(getActivity(), ADSize.BANNER,
					"YOUR_GDT_APP_ID",
					"YOUR_MESSAGE_TOP_BANNER_POS_ID");
			bannerView.setRefresh(30);
			bannerView.setShowClose(true);
			bannerView.setADListener(new MessageBannerAdListener(this));
			bannerLayout.addView(bannerView);
		}
		if (bannerView != null) {
			bannerView.loadAD();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_message);

		// The stored uid is parsed with Integer.parseInt, so a non-numeric or empty uid throws
		// NumberFormatException and onCreate stops here.
		sessionManager = AppPreferences.getInstance(context);
		this.conversationManager = new MessageStore(context,
				Integer.parseInt(sessionManager.getUid()));
		this.unreadCounter = new UnreadCounter(context,
				Integer.parseInt(sessionManager.getUid()));

		// Views must be looked up before the refresh calls write into unreadText, listView and
		// emptyLayout. Listeners are bound afterwards because noticeLayout comes from the header
		// that initViews inflates.
		initViews();
		refreshUnreadCount();
		refreshList();
		bindListeners();

		// Registering here is paired with the unregister in onDestroy, which runs only when
		// updateReceiver is non-null.
		updateReceiver = new ConversationUpdateReceiver(this);
		IntentFilter updateFilter = new IntentFilter();
		updateFilter
				.addAction("android.intent.action.IM_BROADCAST_UPDATE_CONVERSATION");
		updateFilter
				.addAction("android.intent.action.BROADCAST_ONLINE_CONFIG");
		getActivity().registerReceiver(updateReceiver, updateFilter);

		loadBannerAd();
	}

	@Override
	public void onDestroy() {
		if (updateReceiver != null) {
			getActivity().unregisterReceiver(updateReceiver);
		}
		// The banner refreshes itself until it is destroyed.
		if (bannerView != null) {
			bannerView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Chat, hot-shake notice and offline notice notifications are cancelled on every resume.
		// The stored chat unread state and the offline message count, reset to 0, are cleared
		// alongside them.
		NotificationHelper.cancel(NotificationHelper.NOTIFY_CHAT_MESSAGE);
		NotificationHelper.cancel(NotificationHelper.NOTIFY_HOT_SHAKE_NOTICE_MESSAGE);
		sessionManager.clearChatUnread();
		NotificationHelper.cancel(NotificationHelper.NOTIFY_OFF_LINE_NOTICE_MESSAGE);
		sessionManager.setChatOfflineMsgCount(0);
	}

}
