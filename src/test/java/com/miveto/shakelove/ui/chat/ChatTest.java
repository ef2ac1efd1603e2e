/*
 * Runs chat between two signed-in users through the local chat server. One side is ChatManager's
 * singleton, used by the screens, and the other is the separate instance in the field other. setUp
 * starts the servers and clears NotificationHelper's static manager and BaseMainActivity.resumed,
 * so each test starts with them unset; tearDown disconnects both clients. The tests follow a
 * message from send through the server to the notification, the main chat list, ChatActivity and
 * the unread counters. They also cover delivery of kept messages at login and how the message
 * notification counts senders.
 */
package com.miveto.shakelove.ui.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.NotificationHelper;
import com.miveto.shakelove.ui.BaseMainActivity;
import com.miveto.shakelove.ui.MainActivity;
import com.miveto.shakelove.ui.activity.NoticeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Chat through the chat stand-in: relay, offline delivery, notices and the chat notification. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ChatManager other = new ChatManager();

    @Before
    public void setUp() throws Exception {
        Start.servers();
        NotificationHelper.notificationManager = null;
        BaseMainActivity.resumed = false;
    }

    @After
    public void tearDown() {
        other.disconnect();
        ChatManager.getInstance().disconnect();
    }

    @Test
    public void twoUsersChatAndANoticeArrives() throws Exception {
        Start.signIn("10002");
        // MainActivity opens with show_item 2, and the chat list and the badge are found on it
        // below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("show_item", 2)).setup();
        other.connect("127.0.0.1", Start.chat.port(), 10001, "refresh10001", app);
        assertTrue(Start.settle(10000, () -> Start.chat.online(10001) && Start.chat.online(10002)));
        // The main screen is paused before the message arrives, so the helper posts notification
        // 9526.
        main.pause();

        other.send(10002, "晚上好");
        assertTrue(Start.settle(10000, () -> notification(9526) != null));
        assertEquals("晚风", notification(9526).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("晚上好", notification(9526).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        main.resume();
        // Resuming cancels the notification and resets the stored unread count to 0.
        assertNull(notification(9526));
        assertEquals(0, AppPreferences.getInstance(app).getChatUnreadMsgCount());
        ListView list = (ListView) main.get().findViewById(R.id.chatLogList);
        // Row 0 of the chat list is the notice row, and row 1 is the conversation with 10001,
        // whose name carries the unread count (1).
        assertEquals("[晚风 (1), 晚上好]", Start.texts(list.getAdapter().getView(1, null, list)).toString());
        // The badge is the second child of the top-right icon's parent. It shows while messages
        // are unread.
        View badge = ((ViewGroup) main.get().findViewById(R.id.iv_top_right).getParent()).getChildAt(1);
        assertTrue(badge.isShown());

        // Clicking the row starts ChatActivity for 10001. Building that activity marks the
        // conversation as read.
        list.performItemClick(null, 1, 0);
        Intent next = Start.next();
        assertEquals(10001, next.getIntExtra("recv_id", 0));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertTrue(Start.texts(chat.getWindow().getDecorView()).contains("晚风：晚上好"));
        assertEquals(0, new UnreadCounter(app, 10002).getUnreadCount(10001));
        // Reading updates the list row and the shake page's badge.
        assertTrue(Start.settle(10000, () -> !badge.isShown()));
        // The same row now shows no count after the name.
        assertEquals("[晚风, 晚上好]", Start.texts(list.getAdapter().getView(1, null, list)).toString());

        ((EditText) chat.findViewById(R.id.et_content)).setText("晚安");
        chat.findViewById(R.id.btn_send).performClick();
        // The other side's store for 10001 receives the reply as one unread conversation under
        // 10002's nickname.
        MessageStore otherStore = new MessageStore(app, 10001);
        assertTrue(Start.settle(10000, () -> otherStore.getUnreadCount() == 1));
        assertEquals("月亮不睡", otherStore.getConversations().get(0).getName());
        assertEquals("晚安", otherStore.getConversations().get(0).getContent());

        // Calling the api server's notices hook pushes a type 1 notice to 10002.
        Start.api.notices.accept(10002, new JSONObject().put("type", 1).put("content", "赞了你的 show")
                .put("time", 1450000000L).put("uid", "10001").put("nickname", "晚风").toString());
        // The notice row shows 1 unread until NoticeActivity opens, and the text is empty
        // afterwards.
        TextView noticeUnread = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_notice_unread);
        assertTrue(Start.settle(10000, () -> "1".equals(noticeUnread.getText().toString())));
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_notice).performClick();
        next = Start.next();
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        assertTrue(Start.texts(notices.getWindow().getDecorView()).contains("赞了你的 show"));
        // NOTICE_ID is the key for notices in the same UnreadCounter that counts messages per
        // sender.
        assertEquals(0, new UnreadCounter(app, 10002).getUnreadCount(MessageStore.NOTICE_ID));
        assertTrue(Start.settle(10000, () -> noticeUnread.getText().length() == 0));
    }

    @Test
    public void aMessageToAnOfflineUserIsDeliveredAtLogin() throws Exception {
        Start.signIn("10001");
        // Only 10001 connects, so the message to 10002 is kept by the server.
        ChatManager.getInstance().connect("127.0.0.1", Start.chat.port(), 10001, "refresh10001", app);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("recv_id", 10002).putExtra("name", "月亮不睡")).setup().get();
        assertTrue(Start.settle(10000, () -> Start.chat.online(10001)));
        ((EditText) chat.findViewById(R.id.et_content)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        // The sent line appears in the list at once, before the server has kept it.
        assertEquals("我：在吗", ((ListView) chat.findViewById(R.id.list_chat)).getItemAtPosition(0));
        assertTrue(Start.settle(10000, () -> Start.chat.kept(10002) == 1));

        // Signing in as 10002 and connecting delivers the kept message. It posts notification
        // 9529, records one unread from 10001 and leaves nothing kept.
        Start.signIn("10002");
        ChatManager.getInstance().connect("127.0.0.1", Start.chat.port(), 10002, "refresh10002", app);
        assertTrue(Start.settle(10000, () -> notification(9529) != null));
        assertEquals("晚风：在吗", notification(9529).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, new UnreadCounter(app, 10002).getUnreadCount(10001));
        assertEquals(0, Start.chat.kept(10002));
    }

    @Test
    public void theNotificationCountsSendersByIdNotBySubstring() {
        // The stored unread count starts at zero, so the totals in the text come only from the
        // three messages below.
        AppPreferences.getInstance(app).clearChatUnread();
        NotificationHelper.showMessageNotification(app, new Conversation(123, "甲", "", "一", 0, 0), 1);
        // The sender ids 123 and 12 share a prefix. Counted by id, two messages give 2 senders,
        // and a third from 12 gives 2 senders and 3 messages.
        NotificationHelper.showMessageNotification(app, new Conversation(12, "乙", "", "二", 0, 0), 1);
        assertEquals("2人给你发过来2条消息", notification(9526).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        NotificationHelper.showMessageNotification(app, new Conversation(12, "乙", "", "三", 0, 0), 1);
        assertEquals("2人给你发过来3条消息", notification(9526).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private Notification notification(int id) {
        // Returns the notification posted under the id, or null when there is none.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }
}
