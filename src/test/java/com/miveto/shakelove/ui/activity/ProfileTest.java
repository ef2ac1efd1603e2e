/*
 * Opens ProfileActivity for user 10002 while user 10001 is signed in. It checks what the screen
 * shows, how its shows list pages, where its buttons lead, and how report and block reach the
 * server and the local block list. open returns only after both the profile and its adapter are
 * set, so every test starts from a loaded screen. The local next wraps Start.next and is used for
 * every started intent here.
 */
package com.miveto.shakelove.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.ui.chat.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Another user's profile: info with alarms, paged shows, its buttons, report and block. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
    }

    static ProfileActivity open(int uid) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("uid", uid)).setup().get();
        // Both fields are filled from replies. Returning before they are set would let the
        // assertions run ahead of the data.
        assertTrue(Start.settle(10000, () -> profile.userProfile != null && profile.adapter != null));
        return profile;
    }

    /** The activity started last, after the main looper ran (dialog buttons post their clicks). */
    static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return Start.next();
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserWithAlarmsAndPagesTheShows() {
        ProfileActivity profile = open(10002);
        assertEquals("月亮不睡", text(profile, R.id.tv_name));
        // The two alarm times are joined by two spaces.
        assertEquals("23:00  07:30", text(profile, R.id.tv_alarms));
        ListView list = profile.listView;
        // The first page has five rows, and offset is the string its reply returned, "2".
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("2", profile.offset);

        // A new listener bound to the profile triggers the same load as a pull. Pulling up from
        // offset "2" appends the show with id 1 and moves offset to "1".
        new ProfileRefreshListener(profile).onPullUpToRefresh(null);
        assertTrue(Start.settle(10000, () -> profile.adapter.getCount() == 6));
        assertEquals(1, profile.adapter.getItem(5).id);
        assertEquals("1", profile.offset);
        // At the end the reply adds nothing and keeps the offset; only the reply notifies the adapter.
        boolean[] changed = { false };
        // At the end of the list the count and offset stay the same, so the observer is the only
        // sign that the reply has come.
        profile.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        new ProfileRefreshListener(profile).onPullUpToRefresh(null);
        assertTrue(Start.settle(10000, () -> changed[0]));
        assertEquals(6, profile.adapter.getCount());
        assertEquals("1", profile.offset);

        // A pull-down reloads the first page, giving five rows and offset "2" again.
        new ProfileRefreshListener(profile).onPullDownToRefresh(null);
        assertTrue(Start.settle(10000, () -> profile.adapter.getCount() == 5 && "2".equals(profile.offset)));
    }

    @Test
    public void buttonsOpenChannelsChatGalleryAndGoodnight() {
        ProfileActivity profile = open(10002);
        profile.findViewById(R.id.btn_channels).performClick();
        Intent channels = next();
        assertEquals(10002, channels.getIntExtra("key_user_id", 0));
        ChannelUserBookActivity books = Robolectric.buildActivity(ChannelUserBookActivity.class, channels).setup().get();
        assertEquals("月亮不睡的频道", ((TextView) books.findViewById(R.id.tvTopTitle)).getText().toString());
        assertTrue(Start.settle(10000, () -> books.adapter.getCount() == 2));
        ListView list = (ListView) books.findViewById(R.id.listview);
        // Position 1 is the first channel row. It opens the audio channel screen for channel 3.
        list.performItemClick(null, 1, 1);
        Intent channel = next();
        assertEquals(ChannelShowAudioActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(3, channel.getIntExtra("channel_id", 0));

        profile.findViewById(R.id.btn_chat).performClick();
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10002, chat.getIntExtra("recv_id", 0));
        assertEquals("月亮不睡", chat.getStringExtra("name"));

        profile.findViewById(R.id.img_avatar).performClick();
        // Tapping the avatar passes the HD image URL as a one-item list.
        assertEquals(Arrays.asList("http://img.shakelove.example/avatar/10002_hd.png"),
                next().getStringArrayListExtra("key_itemList"));

        Start.wifi(profile);
        profile.findViewById(R.id.btn_goodnight).performClick();
        assertEquals(10002, next().getIntExtra("to_uid", 0));
        // With mute state 1, the goodnight button starts nothing and shows a toast instead.
        AppPreferences.getInstance(profile).setMuteState(1);
        profile.findViewById(R.id.btn_goodnight).performClick();
        assertNull(next());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("小黑屋"));

        profile.findViewById(R.id.ivTopLeftImg).performClick();
        assertTrue(profile.isFinishing());
    }

    /** Picks the item of the 更多 sheet, then confirms. */
    private static void menu(ProfileActivity profile, int position) {
        profile.findViewById(R.id.btnTopRightBtn).performClick();
        // The position indexes the sheet's items: 1 reports and 3 blocks. The positive button of
        // the alert then confirms.
        profile.menuItemListener.onItemClick(position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void reportsAndBlocksTheUser() throws Exception {
        ProfileActivity profile = open(10002);
        menu(profile, 1);
        assertTrue(Start.settle(10000, () -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast())));
        // The report stores its reason as a JSON string in its data field.
        assertEquals("{\"reason\":\"骚扰谩骂诽谤\"}", Start.api.state.getJSONArray("reports").getJSONObject(0).getString("data"));

        // The block list comes back whole and replaces the app's list and the saved copy.
        menu(profile, 3);
        assertTrue(Start.settle(10000, () -> "已拉黑".equals(ShadowToast.getTextOfLatestToast())));
        // 10002 comes after the already blocked 10003, and the saved copy joins the two with
        // commas.
        assertEquals(Arrays.asList("10003", "10002"), MfApplication.getInstance().blackUids);
        assertEquals("10003,10002", AppPreferences.getInstance(profile).getBlackUids());
    }
}
