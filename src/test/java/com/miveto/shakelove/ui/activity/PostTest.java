/*
 * Checks how PostGoodnightActivity publishes and sends a goodnight from user 10001 to user 10002,
 * depending on its type. The server's goodnights list is emptied before each test. publish builds
 * the screen, types the content and taps send. Tests then wait on post.sent and read the server's
 * goodnights and unsent_goodnights arrays through list, which gives an empty array when a key is
 * missing.
 */
package com.miveto.shakelove.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** PostGoodnightActivity's publish and send, and a post the stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
        // With goodnights empty, index 0 is always the goodnight this test just sent.
        Start.api.state.put("goodnights", new JSONArray());
    }

    private static PostGoodnightActivity publish(int type) {
        PostGoodnightActivity post = Robolectric.buildActivity(PostGoodnightActivity.class,
                new Intent().putExtra("goodnight_type", type).putExtra("to_uid", 10002)).setup().get();
        ((EditText) post.findViewById(R.id.edt_content)).setText("晚安");
        post.sendButton.performClick();
        return post;
    }

    private static JSONArray list(String key) {
        return Start.api.state.optJSONArray(key) == null ? new JSONArray() : Start.api.state.optJSONArray(key);
    }

    @Test
    public void aGoodnightToTaIsSentByThePublishItself() throws Exception {
        PostGoodnightActivity post = publish(1);
        // sent turns true once the reply lands. The button then shows its checkmark label and
        // stops taking clicks.
        assertTrue(Start.settle(10000, () -> post.sent));
        assertEquals("\u221a 发送成功", post.sendButton.getText().toString());
        assertFalse(post.sendButton.isClickable());
        assertEquals("发送成功，今晚Ta会收到你的晚安啦", ShadowToast.getTextOfLatestToast());
        JSONObject stored = list("goodnights").getJSONObject(0);
        assertEquals("10002", stored.getString("to_uid"));
        // The stored entry's id matches the one the screen holds, so the screen kept the goodnight
        // the server stored.
        assertEquals(post.goodnight.id, stored.getInt("id"));
    }

    @Test
    public void aGoodnightToTheWorldIsPublishedThenSent() throws Exception {
        PostGoodnightActivity post = publish(3);
        assertTrue(Start.settle(10000, () -> post.sent));
        assertEquals("发送成功，你的晚安已经飞向世界啦", ShadowToast.getTextOfLatestToast());
        // Type 3 is published and then sent, leaving one stored goodnight and nothing unsent.
        assertEquals(1, list("goodnights").length());
        assertEquals(0, list("unsent_goodnights").length());
    }

    /** Type 2 asks for a follow-up publish(0), whose own reply must not ask again. */
    @Test
    public void aFollowUpPublishAsksForNoMore() throws Exception {
        PostGoodnightActivity post = publish(2);
        // The follow-up's own reply has landed once the screen holds the second goodnight.
        assertTrue(Start.settle(10000, () -> list("unsent_goodnights").length() == 2 && post.goodnight != null
                && post.goodnight.id == list("unsent_goodnights").optJSONObject(1).optInt("id")));
        // This condition never holds, so the call just waits out the shorter bound and gives any
        // further reply time to land before the count.
        Start.settle(1000, () -> false);
        assertEquals(2, list("unsent_goodnights").length());
        // Still two entries and sent still false mean the follow-up's reply asked for nothing
        // more.
        assertFalse(post.sent);
    }

    @Test
    public void anEmptyPostIsRefusedAndTheScreenStays() throws Exception {
        PostVoiceloveActivity post = Robolectric.buildActivity(PostVoiceloveActivity.class, new Intent()).setup().get();
        // The top-right button posts. With nothing typed it only toasts: the screen stays open and
        // nothing reaches the server.
        post.findViewById(R.id.btnTopRightBtn).performClick();
        assertTrue(Start.settle(10000, () -> "说点什么再发送吧".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(post.isFinishing());
        assertEquals(0, list("goodnights").length());
    }
}
