/*
 * Exercises the show list rows and the channel screen against the servers started in setUp.
 * channel() opens channel 1 through ActivityRouter, builds the screen from the started Intent and
 * waits until its adapter holds three shows. row() inflates a new row each time, so each call
 * reflects the adapter's current data. responds() reads a show's like count from Start.api.state,
 * so the tests compare what the screen shows with what the server stored. Started activities are
 * followed through ProfileTest.next(), and profiles are opened through ProfileTest.open().
 */
package com.miveto.shakelove.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.adapter.ChannelShowAdapter;
import com.miveto.shakelove.common.ActivityRouter;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.service.PlayerService;
import com.miveto.shakelove.ui.chat.ChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The show rows (like, delete, report, share, chat, channel, voice) and the channel screen. */
@RunWith(RobolectricTestRunner.class)
public class ShowTest {

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
    }

    /** Channel 1 (shows 7, 6, 1) as ActivityRouter opens it. */
    private static ChannelShowActivity channel() {
        // A plain Activity only supplies a starting context. The Intent it starts is the one the
        // channel screen is built from.
        ActivityRouter.openChannelWithShow(Robolectric.buildActivity(Activity.class).setup().get(), 1, 1, 1);
        ChannelShowActivity screen = Robolectric.buildActivity(ChannelShowActivity.class, ProfileTest.next()).setup().get();
        // The shows 7, 6 and 1 sit at positions 0, 1 and 2, so show 1 is row 2 in every test that
        // uses channel().
        assertTrue(Start.settle(10000, () -> screen.adapter.getCount() == 3));
        return screen;
    }

    private static View row(ChannelShowAdapter adapter, int position) {
        // With a null convertView and a null parent, the adapter inflates a new row on each call.
        // A row that must survive several clicks is kept in a variable.
        return adapter.getView(position, null, null);
    }

    /** The like count the stand-in keeps for the show. */
    private static int responds(int id) {
        // Scans the shows array for the id. It returns -1 when no show has that id.
        JSONArray shows = Start.api.state.optJSONArray("shows");
        for (int i = 0; i < shows.length(); i++) {
            if (shows.optJSONObject(i).optInt("id") == id) {
                return shows.optJSONObject(i).optInt("responds");
            }
        }
        return -1;
    }

    @Test
    public void theChannelScreenOpensAtTheShow() {
        ChannelShowActivity screen = channel();
        assertEquals("晚安故事", ((TextView) screen.findViewById(R.id.tvTopTitle)).getText().toString());
        // The list selects the show, or in touch mode keeps it as the position to show.
        ListView list = screen.refreshLayout.getRefreshableView();
        // Position 2 is show 1. The private ListView field is read by reflection.
        assertTrue(list.getSelectedItemPosition() == 2 || (int) ReflectionHelpers.getField(list, "mResurrectToPosition") == 2);
    }

    @Test
    public void aLikeTogglesCountAndIconAndNotifiesTheAuthor() throws Exception {
        List<String> notices = new CopyOnWriteArrayList<String>();
        // Each pushed notice is recorded as "uid notice". The copy-on-write list lets entries
        // added from another thread be read while the test checks its size.
        Start.api.notices = (uid, notice) -> notices.add(uid + " " + notice);
        View row = row(channel().adapter, 2);
        ImageView like = (ImageView) row.findViewById(R.id.img_like_btn);
        TextView loves = (TextView) row.findViewById(R.id.tv_loves);
        assertEquals("1", loves.getText().toString());
        // The count and the icon change as soon as the button is clicked. The stored count and the
        // author's notice are waited for.
        like.performClick();
        assertEquals("2", loves.getText().toString());
        assertEquals(R.drawable.icon_love_selected, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertTrue(Start.settle(10000, () -> notices.size() == 1));
        // The notice goes to 10002, the author of show 1, and names show_id 1.
        assertTrue(notices.get(0).startsWith("10002 ") && notices.get(0).contains("\"show_id\":1"));
        assertEquals(2, responds(1));

        // A second click undoes the like. The count and the icon revert at once, and the stored
        // count returns to 1.
        like.performClick();
        assertEquals("1", loves.getText().toString());
        assertEquals(R.drawable.icon_love, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertTrue(Start.settle(10000, () -> responds(1) == 1));
        // There is still only one notice, so an unlike notifies nobody.
        assertEquals(1, notices.size());
    }

    @Test
    public void ownShowsAreDeletedOnceADayAndOnceMorePerEarnedTask() throws Exception {
        ProfileActivity mine = ProfileTest.open(10001);
        // The chat button is hidden on the user's own rows.
        assertEquals(View.GONE, row(mine.adapter, 0).findViewById(R.id.img_msg_btn).getVisibility());
        row(mine.adapter, 0).findViewById(R.id.img_del_btn).performClick();
        // Confirming the delete dialog shrinks the user's list from 2 shows to 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Start.settle(10000, () -> mine.adapter.getCount() == 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // A second delete on the same day is refused after the request returns. The test waits for
        // a new alert to replace the confirmation and checks the refusal message.
        row(mine.adapter, 0).findViewById(R.id.img_del_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Start.settle(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != confirm));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("删除魔法已用完"));
        // The refusal's positive button leads to EarnPowerActivity, and the list still holds one
        // show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent earn = ProfileTest.next();
        assertEquals(EarnPowerActivity.class.getName(), earn.getComponent().getClassName());
        assertEquals(1, mine.adapter.getCount());

        // A finished task earns one more delete today, once per offer.
        ListView offers = (ListView) Robolectric.buildActivity(EarnPowerActivity.class, earn).setup().get()
                .findViewById(R.id.list_ad);
        // The first offer is clicked twice. The first click earns a delete, the second is refused
        // as already done, so earned_power stays at 1.
        offers.performItemClick(null, 0, 0);
        assertTrue(Start.settle(10000, () -> "成功赚取一个删除魔法，今日内有效".equals(ShadowToast.getTextOfLatestToast())));
        offers.performItemClick(null, 0, 0);
        assertTrue(Start.settle(10000, () -> "该任务已经完成过，重复完成不累计".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, Start.api.users.get("10001").getInt("earned_power"));
        // The earned delete then removes the last show.
        row(mine.adapter, 0).findViewById(R.id.img_del_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Start.settle(10000, () -> mine.adapter.getCount() == 0));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShowIsReportedAndSharedToWeibo() throws Exception {
        View row = row(channel().adapter, 2);
        // The more-actions menu is a dialog. Start.click presses the entry that shows the given
        // text in the dialog's view tree.
        row.findViewById(R.id.layout_more_ctrl).performClick();
        assertTrue(Start.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报：其他"));
        assertTrue(Start.settle(10000, () -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast())));
        // The stored report joins type 2, target_id 1 (show 1) and the reason as JSON data.
        JSONObject report = Start.api.state.getJSONArray("reports").getJSONObject(0);
        assertEquals("2 1 {\"reason\":\"其他\"}", report.getString("type") + " " + report.getString("target_id")
                + " " + report.getString("data"));

        // The share dialog's weibo item starts ShareWeiboActivity. It is prefilled with the
        // channel title, the show text and a share link for show_id 1 with an empty s_uid.
        row.findViewById(R.id.img_share_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_weibo).performClick();
        ShareWeiboActivity weibo = Robolectric.buildActivity(ShareWeiboActivity.class, ProfileTest.next()).setup().get();
        assertTrue(((EditText) weibo.findViewById(R.id.et_content)).getText().toString().startsWith(
                "晚安故事： 今晚讲一个关于星星的故事 http://m.share-host.example/channel_shows?mf_s=share&s_uid=&show_id=1&"));
        weibo.findViewById(R.id.btn_send).performClick();
        // Sending reports through a toast that Weibo is not installed.
        assertEquals("分享失败，您还未安装微博", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowOpensTheChatWithItsAuthorAndItsChannel() {
        // Row 1 is show 6. Its message button opens ChatActivity for the author 10002 and attaches
        // the show as a serializable extra.
        View row = row(channel().adapter, 1);
        row.findViewById(R.id.img_msg_btn).performClick();
        Intent chat = ProfileTest.next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10002, chat.getIntExtra("recv_id", 0));
        assertTrue(chat.getSerializableExtra("simple_channel_show") != null);

        // The channel title opens channel 1.
        row.findViewById(R.id.tv_channel_title).performClick();
        assertEquals(1, ProfileTest.next().getIntExtra("channel_id", 0));
    }

    @Test
    public void aVoiceRowPlaysThroughThePlayerServiceAndAVoteRowIsBound() {
        // With earpiece mode on, the profile tells of it when the service starts playing.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setEarpieceModeSwitch(1);
        // Earpiece mode is stored before the profile is built. The toast checked below is how the
        // profile reports it when playback starts.
        ProfileActivity profile = ProfileTest.open(10002);
        String voice = "http://voice.shakelove.example/show/3.wav";
        // A 1000 ms entry with no preparation delay lets the player start at once and finish after
        // one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row(profile.adapter, 3).findViewById(R.id.layout_audio).performClick();
        // The loading spinner shows as soon as the row is clicked, before the service runs.
        assertEquals(View.VISIBLE, row(profile.adapter, 3).findViewById(R.id.process_loading).getVisibility());
        // The host runs the service the row started.
        Intent play = shadowOf(profile.getApplication()).getNextStartedService();
        assertEquals(voice, play.getStringExtra("key_voice"));
        // The service is built with the row's Intent and given one start command with flags 0 and
        // startId 1.
        Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        assertTrue(Start.settle(10000, () -> profile.audioPlayer.getState() == 2));
        assertEquals("当前处于听筒模式", ShadowToast.getTextOfLatestToast());
        // A new row reflects the playing state: the spinner is gone and the play animation is
        // running.
        View playing = row(profile.adapter, 3);
        assertEquals(View.GONE, playing.findViewById(R.id.process_loading).getVisibility());
        assertTrue(((AnimationDrawable) ((ImageView) playing.findViewById(R.id.img_audio_play)).getDrawable()).isRunning());
        // Played to the end, the row is idle again.
        assertTrue(Start.settle(10000, () -> profile.audioPlayer.getState() == 0));
        assertFalse(((AnimationDrawable) ((ImageView) row(profile.adapter, 3).findViewById(R.id.img_audio_play))
                .getDrawable()).isRunning());

        // Row 2 is a vote row, and its content text is bound.
        assertEquals("夜宵吃什么", ((TextView) row(profile.adapter, 2).findViewById(R.id.tv_content)).getText().toString());
    }
}
