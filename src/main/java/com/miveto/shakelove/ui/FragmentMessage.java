/*
 * Shows the message tab: a list of conversations from a MessageStore for the current uid, below a
 * header row whose badge shows the notice unread count from UnreadCounter. onCreateView builds
 * both stores from the uid and publishes this fragment's MessageHandler through the static
 * activeHandler so code elsewhere can post to it. It then sets up the views, fills them and binds
 * listeners, and onDestroyView withdraws the handler. refreshUnreadCount and refreshMessages can
 * be rerun to reload the badge and the list.
 */
package com.miveto.shakelove.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.NotificationHelper;
import com.miveto.shakelove.ui.chat.Conversation;
import com.miveto.shakelove.ui.chat.MessageListAdapter;
import com.miveto.shakelove.ui.chat.MessageStore;
import com.miveto.shakelove.ui.chat.UnreadCounter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FragmentMessage extends BaseFragment {
	/**
	 * Holds the handler of the most recently created view; each onCreateView replaces it.
	 */
	public static Handler activeHandler = null;

	Context context;

	AppPreferences session;

	MessageStore messageStore;
	private List<Conversation> messages;
	private MessageListAdapter messageAdapter;

	private UnreadCounter unreadCounter;

	private ListView chatListView;

	private LinearLayout emptyLayout;

	private LinearLayout noticeLayout;

	private TextView unreadText;

	private Button searchButton;

	private View rootView;

	/**
	 * Assigns chatListView, emptyLayout, unreadText and the other view fields, so it has to run
	 * before the refresh methods and bindListeners.
	 */
	private void setupHeader() {
		((TextView) rootView.findViewById(R.id.tvTopTitle)).setText("消息");
		((ImageView) rootView.findViewById(R.id.ivTopLeftImg))
				.setImageResource(R.drawable.nav_home);

		searchButton = (Button) rootView.findViewById(R.id.btnTopRightBtn);
		searchButton.setText("");
		searchButton.setPadding(0, 0, 15, 0);
		searchButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
				this.getResources().getDrawable(R.drawable.top_search), null);

		chatListView = (ListView) rootView.findViewById(R.id.chatLogList);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_empty_msg);

		LinearLayout headerLayout = (LinearLayout) getActivity()
				.getLayoutInflater().inflate(R.layout.layout_message_header,
						null);
		noticeLayout = (LinearLayout) headerLayout
				.findViewById(R.id.layout_notice);
		unreadText = (TextView) headerLayout
				.findViewById(R.id.tv_notice_unread);

		// The header is added with isSelectable false. ListView item positions count it as 0, so
		// the first conversation reaches the item listeners as position 1.
		chatListView.addHeaderView(headerLayout, null, false);
	}

	final void refreshUnreadCount() {
		int unreadCount = unreadCounter.getUnreadCount(MessageStore.NOTICE_ID);
		// For example, a count of 3 shows 3, while 0 or below leaves the badge empty.
		if (unreadCount > 0) {
			unreadText.setText(unreadCount + "");
		} else {
			unreadText.setText("");
		}
	}

	final void refreshMessages() {
		// After the first call, the same adapter is cleared and refilled in place, so the ListView
		// keeps it and only needs notifyDataSetChanged.
		if (messageAdapter != null) {
			messageAdapter.clearData();

			messageAdapter.addItems(messageStore.getConversations());
			messageAdapter.notifyDataSetChanged();
		} else {
			messages = messageStore.getConversations();

			messageAdapter = new MessageListAdapter(getActivity(), messages);
			chatListView.setAdapter(messageAdapter);
		}

		// An empty list only makes emptyLayout visible; otherwise the list is shown and
		// emptyLayout is hidden.
		if (messageAdapter.isEmpty()) {
			emptyLayout.setVisibility(LinearLayout.VISIBLE);
		} else {
			chatListView.setVisibility(LinearLayout.VISIBLE);
			emptyLayout.setVisibility(LinearLayout.GONE);
		}
	}

	private Handler handler = new MessageHandler(FragmentMessage.this);

	private void bindListeners() {
		noticeLayout.setOnClickListener(new MessageNoticeClickListener(
				FragmentMessage.this));

		chatListView.setOnItemClickListener(new MessageItemClickListener(
				FragmentMessage.this));

		chatListView
				.setOnItemLongClickListener(new MessageItemLongClickListener(
						FragmentMessage.this));

		searchButton.setOnClickListener(new MessageSearchToChatListener(
				FragmentMessage.this));

		rootView.findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new MessageActionClickListener(FragmentMessage.this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_message, container,
				false);

		context = getActivity();

		session = AppPreferences.getInstance(getActivity());

		// A uid that Integer.parseInt rejects, null included, throws NumberFormatException and
		// view creation fails.
		messageStore = new MessageStore(getActivity(), Integer
				.parseInt(session.getUid()));

		unreadCounter = new UnreadCounter(getActivity(), Integer
				.parseInt(session.getUid()));

		activeHandler = handler;

		setupHeader();

		refreshUnreadCount();
		refreshMessages();

		bindListeners();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Clears the static handler only when it is still this fragment's, so a newer view's
		// handler stays reachable.
		if (activeHandler == handler) {
			activeHandler = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(TAG);

		// Each time onResume() runs, these notification ids are cancelled and the stored chat unread and
		// offline counts are reset.
		NotificationHelper.cancel(NotificationHelper.NOTIFY_CHAT_MESSAGE);
		NotificationHelper.cancel(NotificationHelper.NOTIFY_HOT_SHAKE_NOTICE_MESSAGE);
		session.clearChatUnread();

		NotificationHelper.cancel(NotificationHelper.NOTIFY_OFF_LINE_NOTICE_MESSAGE);
		session.setChatOfflineMsgCount(0);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(TAG);
	}
}
