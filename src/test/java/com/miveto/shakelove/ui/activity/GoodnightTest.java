/*
 * Drives GoodnightActivity for signed-in user 10001, reaching it either through MainActivity's
 * target_page route or with a Post parsed from the server's seeded goodnights array. open passes
 * that Post as the goodnight extra. Replies are awaited with Start.settle, toasts are read through
 * ShadowToast, and started activities are read from the screen's own shadow.
 */
package com.miveto.shakelove.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The goodnight screen: its route by id, sharing, the panel, close, and the rules of playing and thanking. */
@RunWith(RobolectricTestRunner.class)
public class GoodnightTest {

    /**
     * The Robolectric application, used as the context for the explicit intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
    }

    /** A seeded goodnight (ids 1 and 2 have a voice, 3 is a card), as the stand-in stores it. */
    private static Post seeded(int id) throws Exception {
        // Ids start at 1 and sit in order, so goodnight n is read from index n − 1.
        return Post.parse(Start.api.state.getJSONArray("goodnights").getJSONObject(id - 1));
    }

    private GoodnightActivity open(Post goodnight) {
        return Robolectric.buildActivity(GoodnightActivity.class,
                new Intent(app, GoodnightActivity.class).putExtra("goodnight", goodnight)).setup().get();
    }

    @Test
    public void targetPage10OpensTheGoodnightItsIdNames() throws Exception {
        // target_page 10 together with goodnight_id makes the main screen start GoodnightActivity,
        // which then fetches the goodnight by that id.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("target_page", 10).putExtra("goodnight_id", 3)).setup().get();
        GoodnightActivity screen = Robolectric.buildActivity(GoodnightActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // goodnight stays null until the fetch by id replies.
        assertTrue(Start.settle(10000, () -> screen.goodnight != null));
        assertEquals("月亮不睡", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("月亮睡了，你也睡吧", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aDeletedGoodnightAndACardWithoutVoiceRefuseToPlay() throws Exception {
        Post deleted = seeded(1);
        // status 0 marks the goodnight as deleted, and the read reply already shows the refusal
        // toast.
        deleted.status = 0;
        GoodnightActivity screen = open(deleted);
        String refusal = "该晚安被多人举报，已经删除，无法播放";
        assertTrue(Start.settle(10000, () -> refusal.equals(ShadowToast.getTextOfLatestToast()))); // the read reply
        int shown = ShadowToast.shownToastCount(); // a late reply of an earlier test may have toasted too
        screen.playButton.performClick();
        // Tapping play adds exactly one more toast and leaves the player at state 0.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(0, screen.player.getState());

        // Goodnight 3 is a card without voice, so play only toasts.
        GoodnightActivity card = open(seeded(3));
        card.playButton.performClick();
        assertEquals("卡片晚安，没有语音，不能播放", ShadowToast.getTextOfLatestToast());
        assertEquals(0, card.player.getState());
    }

    @Test
    public void aRefusedThanksResetsTheButtonForAnotherTry() throws Exception {
        // The server already records a thanks from 10001 on goodnight 1, so the thanks request is
        // refused.
        Start.api.state.getJSONArray("goodnights").getJSONObject(0).put("thanks", new JSONObject().put("10001", 1));
        GoodnightActivity screen = open(seeded(1));
        screen.thanksButton.performClick();
        // thanksSending is set on click and cleared by the refusing reply. The button image then
        // goes back to btn_thanks, so the user can tap it again.
        assertTrue(screen.thanksSending);
        assertTrue(Start.settle(10000, () -> "你已经感谢过了".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.thanksSending);
        assertEquals(R.drawable.btn_thanks, shadowOf(screen.thanksButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sharesGoBySmsAndWeiboTheBackgroundTogglesTheDetailAndCloseFinishes() throws Exception {
        GoodnightActivity screen = open(seeded(1));
        // Both share routes must carry this URL.
        String url = "http://m.share-host.example/goodnight?mf_s=share&goodnight_id=1";
        screen.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_sms).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        // The SMS body joins the sender's name, a label and the content, then the URL with no
        // separator before it.
        assertEquals("月亮不睡的晚安： 晚安，今天也辛苦了" + url, sms.getStringExtra("sms_body"));
        screen.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_weibo).performClick();
        Intent weibo = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareWeiboActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals(url, weibo.getStringExtra("key_url"));

        // Each tap on the background flips the detail panel between gone and visible.
        screen.findViewById(R.id.layout_goodnight).performClick();
        assertEquals(View.GONE, screen.detailLayout.getVisibility());
        screen.findViewById(R.id.layout_goodnight).performClick();
        assertEquals(View.VISIBLE, screen.detailLayout.getVisibility());
        screen.findViewById(R.id.img_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
