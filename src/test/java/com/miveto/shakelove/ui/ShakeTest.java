/*
 * Exercises the shake page of MainActivity by sending accelerometer events through Robolectric's
 * sensor shadow and then idling the main looper. setUp registers a shadow accelerometer. launch
 * writes the access rate into the server's online config, builds MainActivity and waits until
 * OnlineConfig holds that rate, so the gate decisions see it. keepGoodnights trims the server's
 * goodnights so that a shake finds a chosen one or none at all. The tests then follow the match
 * dialog, the optional rating gate, playback, thanks and report in GoodnightActivity, the received
 * list, the notice badge and the release of everything on destroy.
 */
package com.miveto.shakelove.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.OnlineConfig;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.ui.activity.GoodnightActivity;
import com.miveto.shakelove.ui.activity.MyReceivedGoodnightActivity;
import com.miveto.shakelove.ui.activity.ProfileActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Page 1: shaking, the match dialog and its access gate, the badge and the buttons; the goodnight it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * A shadow sensor instance, added to the SensorManager in setUp so that the activity can find
     * it and register for it.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private AppPreferences prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
        prefs = AppPreferences.getInstance(app);
        shadowOf(sensors).addSensor(accelerometer);
    }

    /** Starts the main screen once the online config with this access rate has arrived. */
    private void launch(String accessRate) throws Exception {
        // The rate is stored as a string. With "0" a match opens directly, and with "1" a rating
        // is asked for first.
        Start.api.state.getJSONObject("online_config").put("shakelove_shake_access_rate", accessRate);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        OnlineConfig config = OnlineConfig.getInstance(app);
        // The config arrives asynchronously after setup, so shakes made before this point could
        // see an older rate.
        assertTrue(Start.settle(10000, () -> config.getString("shakelove_shake_access_rate", "").equals(accessRate)));
    }

    /**
     * Sends one event with the given axis values and timestamp 1, then idles the main looper so
     * that any work the listener posted runs.
     */
    private void shake(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] { x, y, z }).setTimestamp(1).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a dialog button; the dialog calls its listener through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        // The dialog posts its listener to the main looper, so the looper is idled after the click
        // for the listener to take effect.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shakes and waits for the match dialog. */
    private AlertDialog shakeForMatch() {
        // Strong enough to count as a shake. Another test shows that (16, 16, -16) does nothing
        // although its vector length is about 27.7, while (0, 0, -18) does trigger.
        shake(0, 18, 0);
        assertTrue(Start.settle(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog match = ShadowAlertDialog.getLatestAlertDialog();
        // The expected match message starts with a space, and the comparison is exact.
        assertEquals(" 摇到一位缘分对象", shadowOf(match).getMessage().toString());
        return match;
    }

    /**
     * Keeps the server entries whose id is in ids, in server order. Unknown ids are ignored, a
     * repeated id keeps the same entry twice, and no ids empties the list.
     */
    private static void keepGoodnights(int... ids) throws Exception {
        JSONArray kept = new JSONArray();
        JSONArray all = Start.api.state.getJSONArray("goodnights");
        for (int i = 0; i < all.length(); i++) {
            for (int id : ids) {
                if (all.getJSONObject(i).getInt("id") == id) {
                    kept.put(all.getJSONObject(i));
                }
            }
        }
        Start.api.state.put("goodnights", kept);
    }

    @Test
    public void shakeFindsAnotherUsersGoodnightWhichPlaysThanksReportsAndIsListedAsReceived() throws Exception {
        keepGoodnights(1, 4); // 4 is the user's own
        launch("0");
        FragmentSpeed speed = main.speedFragment;
        AlertDialog match = shakeForMatch();
        // The shake sound loads asynchronously into the sound pool. Reporting it as loaded lets
        // the test check that it was played.
        shadowOf(speed.soundPool).notifyResourceLoaded(R.raw.sensor_shake, true);
        assertTrue(shadowOf(speed.soundPool).wasResourcePlayed(R.raw.sensor_shake));

        // With rate "0", the positive button opens the goodnight right away, carrying the matched
        // Post.
        click(match, DialogInterface.BUTTON_POSITIVE);
        Intent open = shadowOf(main).getNextStartedActivity();
        Post goodnight = (Post) open.getSerializableExtra("goodnight");
        assertEquals(GoodnightActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, goodnight.id);
        assertEquals("月亮不睡", goodnight.nickname);

        // The media shadow needs info for the exact voice URL, made of the voice base plus the
        // audio name. With a 1000 duration, playback can prepare and then end.
        String voice = prefs.getVoiceUrl() + goodnight.audio;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        GoodnightActivity screen = Robolectric.buildActivity(GoodnightActivity.class, open).setup().get();
        ToggleButton play = screen.findViewById(R.id.btn_play);
        play.performClick();
        assertTrue(Start.settle(10000, () -> play.isShown() && play.isChecked())); // prepared
        assertTrue(Start.settle(10000, () -> !play.isChecked())); // played to the end

        screen.findViewById(R.id.btn_thanks).performClick();
        assertTrue(Start.settle(10000, () -> "感谢已发送".equals(ShadowToast.getTextOfLatestToast())));
        screen.findViewById(R.id.btn_report).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.widget_sheet_cancel).getParent())
                .getChildAt(0).performClick();
        assertTrue(Start.settle(10000, () -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast())));
        // Index 0 is expected to be goodnight 1, which was thanked and reported. Both maps are
        // keyed by the sender's uid.
        JSONObject stored = Start.api.state.getJSONArray("goodnights").getJSONObject(0);
        assertTrue(stored.getJSONObject("thanks").has("10001"));
        assertEquals("广告、色情内容", stored.getJSONObject("reports").getString("10001"));

        MyReceivedGoodnightActivity received = Robolectric.buildActivity(MyReceivedGoodnightActivity.class).setup().get();
        ListView list = received.findViewById(R.id.list_goodnight);
        assertTrue(Start.settle(10000, () -> list.getAdapter().getCount() == 1));
        Post row = (Post) list.getAdapter().getItem(0);
        assertEquals(1, row.id);
        assertEquals(2, row.status); // read
        shadowOf(list).performItemClick(0);
        assertEquals(1, ((Post) shadowOf(received).getNextStartedActivity().getSerializableExtra("goodnight")).id);
        // The avatar in row 0 opens the profile of the goodnight's author, 10002.
        list.getChildAt(0).findViewById(R.id.img_avatar).performClick();
        Intent profile = shadowOf(received).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(10002, profile.getIntExtra("uid", 0));
    }

    @Test
    public void weakMovesDoNothingAndWithoutAMatchTheMsgIsToastedAfterAVibrationWhenSilent() throws Exception {
        // Only the user's own goodnight is left, so a shake matches nothing.
        keepGoodnights(4);
        launch("0");
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        shake(16, 16, -16);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // A vibration of 0 ms shows that the weak move was ignored entirely.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        shake(0, 0, -18);
        // The strong move vibrates for 300 ms, and the empty result arrives as a toast.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        assertTrue(Start.settle(10000, () -> "暂时没有摇到晚安，过一会儿再摇吧".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(main.speedFragment.soundPool);
        assertTrue(main.findViewById(R.id.tv_shake_tips).isShown());
    }

    @Test
    public void withTheRateOnTheGateAsksForAMarketRatingWhichThenOpensTheGoodnight() throws Exception {
        launch("1");
        AlertDialog match = shakeForMatch();
        click(match, DialogInterface.BUTTON_POSITIVE);
        // With rate "1", accepting the match starts nothing and shows a rating dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(rate).getMessage().toString().contains("好评"));

        click(rate, DialogInterface.BUTTON_POSITIVE);
        // Accepting the rating stores access state 1 and opens the market page for the app's own
        // package.
        assertEquals(1, prefs.getShakeAccessState());
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        // The same match dialog now opens the goodnight, because access state 1 passes the gate.
        click(match, DialogInterface.BUTTON_POSITIVE);
        assertEquals(GoodnightActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIncomingNoticeShowsTheBadgeAndTheTopButtonsSwitchPages() throws Exception {
        launch("0");
        Start.wifi(app);
        // The badge is the second child of the parent that holds the top-right icon.
        View badge = ((ViewGroup) main.findViewById(R.id.iv_top_right).getParent()).getChildAt(1);
        assertFalse(badge.isShown());
        // Pushes a type 1 notice to 10001 through the server, and the badge appears once it
        // arrives.
        Start.api.notices.accept(10001, new JSONObject().put("type", 1).put("content", "hi").toString());
        assertTrue(Start.settle(10000, badge::isShown));

        main.findViewById(R.id.iv_avatar).performClick();
        // The avatar moves the pager to page 0, and the top-right icon moves it to page 2.
        assertEquals(0, main.viewPager.getCurrentItem());
        main.findViewById(R.id.iv_top_right).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    @Test
    public void closingTheMainScreenLetsGoOfTheSensorAndTheHandlers() throws Exception {
        launch("0");
        // Destroying the activity unregisters every sensor listener and sets the three static
        // handlers to null, so none of them still holds the destroyed screen.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        controller.destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertNull(MainActivity.sharedHandler);
        assertNull(FragmentSpeed.speedHandler);
        assertNull(FragmentMessage.activeHandler);
    }
}
