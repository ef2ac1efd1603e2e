/*
 * Drives the messages page of MainActivity, MessageActivity and SearchToChatActivity under
 * Robolectric, against the servers Start brings up, signed in as user 10001. setUp seeds a
 * MessageStore with four entries so each test starts from the same conversation list. tearDown
 * disconnects the ChatManager singleton so no connection carries into the next test. The helpers
 * longClick and names open a row's menu and read the list back as text. Each test checks the row
 * order, the unread counts and the intents that taps start, which Start.next returns one at a
 * time.
 */
package com.miveto.shakelove.ui;

import static com.miveto.shakelove.Start.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.ui.activity.MessageActivity;
import com.miveto.shakelove.ui.activity.NoticeActivity;
import com.miveto.shakelove.ui.activity.SearchToChatActivity;
import com.miveto.shakelove.ui.chat.ChatActivity;
import com.miveto.shakelove.ui.chat.ChatManager;
import com.miveto.shakelove.ui.chat.Conversation;
import com.miveto.shakelove.ui.chat.MessageStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The messages page (FragmentMessage), its older twin MessageActivity and the search to chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MessageStore store;

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
        store = new MessageStore(app, 10001);
        // Users 10002 and 10003 become the two rows. The 10003 entries carry the later times (200
        // and 300), and the expected order puts that row first. Each row expects one unread, so
        // only one of the two 10003 entries counts as unread.
        store.add(10002, "月亮不睡", "", false, "早", 100);
        store.add(10003, "阿强", "", false, "在吗", 200);
        store.add(10003, "阿强", "", true, "在", 300);
        store.add(100, "通知", "", false, "{}", 400);
    }

    @After
    public void tearDown() {
        ChatManager.getInstance().disconnect();
    }

    @Test
    public void pinUnpinAndDeleteKeepTheOrderAndCounts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("show_item", 2)).setup().get();
        ListView list = (ListView) main.findViewById(R.id.chatLogList);
        // Position 0 is the header, so the expected text lists only the conversation rows. Each
        // row's first text carries its unread count in brackets.
        assertEquals("[阿强 (1), 月亮不睡 (1)]", names(list));
        // The header view, built straight from the adapter at position 0, shows its own unread
        // badge.
        TextView unread = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_notice_unread);
        assertEquals("1", unread.getText().toString());

        // Row 2 is the older chat. Its menu offers pin as item 0, and choosing that item moves the
        // row to the top.
        assertEquals("置顶", longClick(list, 2).getListView().getItemAtPosition(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("[月亮不睡 (1), 阿强 (1)]", names(list));
        // The pinned conversation, now at position 1, gets a top value above 100, which is the
        // time of its only entry.
        assertTrue(((Conversation) list.getItemAtPosition(1)).getTopValue() > 100);

        // A pinned row offers unpin in the same slot, and unpinning restores the time order.
        assertEquals("取消置顶", longClick(list, 1).getListView().getItemAtPosition(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("[阿强 (1), 月亮不睡 (1)]", names(list));

        // Item 1 of the menu opens a confirmation dialog, and its positive button removes row 1.
        // The removal finishes asynchronously, so settle polls until only one row is left. The
        // unread count then reads 1.
        longClick(list, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Start.settle(10000, () -> "[月亮不睡 (1)]".equals(names(list))));
        assertEquals(1, store.getUnreadCount());
    }

    @Test
    public void theHeaderOpensNoticesAndSearchAndGoesBackToTheShakePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("show_item", 2)).setup().get();
        ListView list = (ListView) main.findViewById(R.id.chatLogList);
        // The notice layout inside the header row opens NoticeActivity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_notice).performClick();
        assertEquals(NoticeActivity.class.getName(), next().getComponent().getClassName());
        main.messageFragment.getView().findViewById(R.id.btnTopRightBtn).performClick();
        assertEquals(SearchToChatActivity.class.getName(), next().getComponent().getClassName());
        // The top-left image on the messages fragment turns the pager back to item 1.
        main.messageFragment.getView().findViewById(R.id.ivTopLeftImg).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void messageActivityOpensTheTappedConversationBelowItsHeader() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.chatLogList);
        assertEquals("[阿强 (1), 月亮不睡 (1)]", names(list));
        // Position 2 is the second row, because position 0 is the header. That is why the chat
        // opens for 10002 and not 10003.
        list.performItemClick(null, 2, 0);
        Intent chat = next();
        assertEquals(10002, chat.getIntExtra("recv_id", 0));
        assertEquals("月亮不睡", chat.getStringExtra("name"));
    }

    @Test
    public void searchFindsAUserByIdAndOpensTheChat() {
        SearchToChatActivity activity = Robolectric.buildActivity(SearchToChatActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("99999");
        activity.findViewById(R.id.btn_search).performClick();
        assertTrue(Start.settle(10000, () -> "没有找到这个用户".equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) activity.findViewById(R.id.et_search)).setText("10003");
        activity.findViewById(R.id.btn_search).performClick();
        assertTrue(Start.settle(10000, () -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10003, chat.getIntExtra("recv_id", 0));
        assertEquals("阿强", chat.getStringExtra("name"));
    }

    /**
     * Calls the long-click listener directly with a null view, then returns the newest dialog,
     * which is the menu the listener just opened.
     */
    private static AlertDialog longClick(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Builds "[a, b]" from the first text of each row view, starting at 1 to skip the header. A
     * list holding only the header gives "[]".
     */
    private static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 1; i < list.getCount(); i++) {
            out.append(out.length() == 0 ? "" : ", ").append(Start.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return "[" + out + "]";
    }
}
