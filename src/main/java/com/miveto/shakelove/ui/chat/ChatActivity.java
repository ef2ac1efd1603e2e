/*
 * Chat screen with one other user. The list is rebuilt from MessageStore on every refresh, and the
 * same refresh marks that user's messages read through UnreadCounter. While resumed, the activity
 * registers itself as ChatManager's chat, so incoming messages from this user refresh the screen
 * directly. Sending stores the message locally first and then hands it to ChatManager.
 */
package com.miveto.shakelove.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * 与一个人（recv_id、name、avatar）的聊天：存下的消息，以及发送框。从频道的 show 进来时带着
 * simple_channel_show，显示那条 show 的内容。看到的消息记为已读。
 */
public class ChatActivity extends BaseActivity {

	int recvId;
	private String name;
	private String avatar;
	private MessageStore store;
	private UnreadCounter unreadCounter;
	private ArrayAdapter<String> adapter;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		recvId = getIntent().getIntExtra("recv_id", 0);
		name = getIntent().getStringExtra("name");
		avatar = getIntent().getStringExtra("avatar");
		((TextView) findViewById(R.id.tvTopTitle)).setText(name);
		ChannelShowData show = (ChannelShowData) getIntent().getSerializableExtra("simple_channel_show");
		if (show != null) {
			TextView showText = (TextView) findViewById(R.id.tv_show);
			showText.setText(show.content);
			showText.setVisibility(View.VISIBLE);
		}
		// The signed-in uid selects whose message store and unread counts are opened, so it must
		// be a decimal integer string.
		int uid = Integer.parseInt(AppPreferences.getInstance(context).getUid());
		store = new MessageStore(context, uid);
		unreadCounter = new UnreadCounter(context, uid);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.list_chat)).setAdapter(adapter);
		input = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = input.getText().toString().trim();
				if (content.length() > 0) {
					// Stored before sending, with a time in seconds, so your own message shows at
					// once even when ChatManager has no connection to send it on.
					store.add(recvId, name, avatar, true, content, System.currentTimeMillis() / 1000);
					ChatManager.getInstance().send(recvId, content);
					input.setText("");
					refresh();
				}
			}
		});
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChatManager.getInstance().chat = this;
		refresh();
	}

	@Override
	protected void onPause() {
		// Cleared before super.onPause, so ChatManager stops refreshing this screen and treats
		// this user's new messages as unread again.
		ChatManager.getInstance().chat = null;
		super.onPause();
	}

	void refresh() {
		// Clearing and re-adding every message keeps the list equal to the store, at the cost of a
		// full rebuild for each refresh.
		adapter.clear();
		for (ChatMessage message : store.getChatMessages(recvId)) {
			adapter.add((message.isSend() ? "我" : name) + "：" + message.getContent());
		}
		unreadCounter.markRead(recvId);
	}
}
