/*
 * Drives the voice recording screen through Robolectric against the servers started in setUp. A
 * held start button records, releasing it ends the take, and the OK button hands the clip to the
 * posting screen. take() presses the button, waits for at least 60 progress steps, writes CLIP
 * into the recorder's file and then releases, so every later check sees known bytes. The first
 * test posts the clip and reads it back over HTTP. The others cover playback and cancel, a take
 * that is too short, the timer cutoff and a muted account.
 */
package com.miveto.shakelove.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.common.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Recording a clip (hold, review, play, cancel, OK) and posting it with PostVoiceloveActivity. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /** What the clip file holds: MediaRecorder under Robolectric writes nothing. */
    private static final byte[] CLIP = "#!AMR\nclip".getBytes(StandardCharsets.US_ASCII);

    @Before
    public void setUp() throws Exception {
        // Servers and sign-in come before any screen is built. The tests check what was posted
        // through Start.api.state.
        Start.servers();
        Start.signIn("10001");
        // External storage is reported as mounted before each test builds the screen. The tests
        // then read and write the recorder's file through the path it gives.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * setup() takes the activity through create, start and resume with an empty Intent, so the
     * start button can take touch events at once.
     */
    private static RecordVoiceloveActivity open() {
        return Robolectric.buildActivity(RecordVoiceloveActivity.class, new Intent()).setup().get();
    }

    /**
     * Sends one event straight to the start button. The down time, event time and coordinates are
     * all 0, and the tests vary only the action.
     */
    private static void touch(RecordVoiceloveActivity record, int action) {
        record.startButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Holds the button for 60 steps (1.8 s), the clip is written, then the button is let go. */
    private static String take(RecordVoiceloveActivity record) throws Exception {
        touch(record, MotionEvent.ACTION_DOWN);
        // By the doc comment, 60 steps are 1.8 s, so one step is 30 ms. That is longer than the
        // take the short-take test drops by releasing at once.
        assertTrue(Start.settle(10000, () -> record.progressSteps >= 60));
        // The clip bytes go into the recorder's path before ACTION_UP. The upload and the player
        // then see CLIP rather than an empty file.
        Files.write(new File(record.recorder.getFilePath()).toPath(), CLIP);
        touch(record, MotionEvent.ACTION_UP);
        // The path is returned so that callers can hand it to the media player shadow or check
        // that it was deleted.
        return record.recorder.getFilePath();
    }

    @Test
    public void aHeldClipIsPostedAndAnotherUsersShakeFindsIt() throws Exception {
        // An empty list makes the posted clip entry 0 below.
        Start.api.state.put("goodnights", new JSONArray());
        RecordVoiceloveActivity record = open();
        take(record);
        assertEquals(View.VISIBLE, record.okButton.getVisibility());
        // OK finishes the recorder and starts the posting screen. The next started Intent is then
        // used to build PostVoiceloveActivity.
        record.okButton.performClick();
        assertTrue(record.isFinishing());

        PostVoiceloveActivity post = Robolectric.buildActivity(PostVoiceloveActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        ((EditText) post.findViewById(R.id.edt_content)).setText(" 晚安，世界 ");
        // The content was typed with a leading and a trailing space. The stored content below has
        // neither, so it is trimmed before it is sent.
        post.findViewById(R.id.btnTopRightBtn).performClick();
        assertTrue(Start.settle(10000, post::isFinishing));
        assertEquals("发送成功，你的晚安已经飞向世界啦", ShadowToast.getTextOfLatestToast());
        assertEquals(3, post.voiceLove.type);

        JSONObject stored = Start.api.state.getJSONArray("goodnights").getJSONObject(0);
        assertEquals("10001", stored.getString("uid"));
        assertEquals("晚安，世界", stored.getString("content"));
        // The stored audio field is joined to the boot voice_url. Fetching the result must give
        // back exactly the CLIP bytes that were written before release.
        assertArrayEquals(CLIP, read(Start.api.state.getJSONObject("boot").getString("voice_url") + stored.getString("audio")));

        // A second user, 10002 with its token, calls shake_goodnight on the boot api_url. The
        // goodnight in the reply has the id just stored.
        JSONObject shaken = new JSONObject(new String(read(Start.api.state.getJSONObject("boot").getString("api_url")
                + "shake_goodnight?uid=10002&token=token10002"), StandardCharsets.UTF_8));
        assertEquals(stored.getInt("id"), shaken.getJSONObject("data").getJSONObject("goodnight").getInt("id"));
        assertEquals("晚风", shaken.getJSONObject("data").getJSONObject("goodnight").getString("nickname"));
    }

    /**
     * Reads the whole body of the URL. try-with-resources closes the stream even if the read
     * throws.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aClipCanBePlayedThenDropped() throws Exception {
        RecordVoiceloveActivity record = open();
        String path = take(record);
        // MediaInfo(500, 0) gives the clip a 500 ms length with no preparation delay, so playback
        // starts and completes quickly.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(500, 0));
        record.playButton.performClick();
        // The play button is disabled while the clip plays and enabled again when it ends. Waiting
        // for both states shows one full play.
        assertTrue(Start.settle(10000, () -> !record.playButton.isEnabled()));
        assertTrue(Start.settle(10000, () -> record.playButton.isEnabled()));

        // Cancel restores the starting buttons and deletes the clip file.
        record.cancelButton.performClick();
        assertEquals(View.VISIBLE, record.startButton.getVisibility());
        assertEquals(View.INVISIBLE, record.okButton.getVisibility());
        assertFalse(new File(path).exists());
    }

    @Test
    public void aTakeUnderOneAndAHalfSecondsIsDropped() throws Exception {
        RecordVoiceloveActivity record = open();
        // DOWN followed at once by UP makes a take of almost no steps.
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        assertFalse(record.recording);
        // The toast is waited for rather than read at once, so a toast shown after the release
        // event returns still counts.
        assertTrue(Start.settle(10000, () -> "说话时间太短".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, record.reminderText.getVisibility());
        assertEquals(View.INVISIBLE, record.okButton.getVisibility());
        // A dropped take leaves no file at the recorder's path.
        assertFalse(new File(record.recorder.getFilePath()).exists());
    }

    /** maxSteps steps make 30 s; with 60 of them the timer ends the take in under 2 s, as a full take. */
    @Test
    public void theTimerEndsATakeAtMaxDuration() throws Exception {
        RecordVoiceloveActivity record = open();
        // With the limit at 60 steps of 30 ms, the timer ends the take after about 1.8 s. No
        // ACTION_UP is sent, so only the timer can make OK appear.
        record.maxSteps = 60;
        touch(record, MotionEvent.ACTION_DOWN);
        assertTrue(Start.settle(10000, () -> record.okButton.getVisibility() == View.VISIBLE));
        assertFalse(record.recording);
        // The bar stops exactly at the lowered limit of 60.
        assertEquals(60, record.progressBar.getProgress());
    }

    @Test
    public void aMutedUserCannotRecordOrMakeACard() throws Exception {
        // The mute state is stored before the screen is built, so the screen sees it while it is
        // created and finishes itself.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setMuteState(1);
        assertTrue(open().isFinishing());
        // Shown among any toasts that late replies of an earlier test may add.
        assertTrue(ShadowToast.showedToast("抱歉，你目前还被关在小黑屋，暂时不能发晚安，如有疑义，请前往“设置->意见反馈”解释"));
        // The card screen, opened with key_type 2, also finishes at once for the muted user.
        assertTrue(Robolectric.buildActivity(CreateCardActivity.class, new Intent().putExtra("key_type", 2))
                .setup().get().isFinishing());
    }
}
