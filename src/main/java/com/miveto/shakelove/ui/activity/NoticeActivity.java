/*
 * Reads the signed-in user's stored notices once, in onCreate, so notices that arrive while the
 * screen is open appear only after it is reopened. The uid comes from AppPreferences and must
 * parse as an int.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.NoticeAdapter;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.ui.chat.ChatMessage;
import com.miveto.shakelove.ui.chat.MessageStore;
import com.miveto.shakelove.ui.chat.UnreadCounter;

import java.util.Collections;
import java.util.List;

/**
 * 系统通知（发件人 100 的消息），新的在前；打开即记为已读。
 */
public class NoticeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		((TextView) findViewById(R.id.tvTopTitle)).setText("通知");
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		int uid = Integer.parseInt(AppPreferences.getInstance(context).getUid());
		List<ChatMessage> notices = new MessageStore(context, uid).getChatMessages(MessageStore.NOTICE_ID);
		// Collections.reverse flips the returned list in place before NoticeAdapter receives it.
		Collections.reverse(notices);
		((ListView) findViewById(R.id.list_notice)).setAdapter(new NoticeAdapter(context, notices));
		// Marking as read happens after the list is built, whatever the list's length, including
		// zero.
		new UnreadCounter(context, uid).markRead(MessageStore.NOTICE_ID);
	}
}
