/*
 * Drives the app's launch and sign-in paths end to end under Robolectric against the local
 * servers. It asserts on started intents, stored preferences, application fields and the servers'
 * user records. Activities are built directly with Robolectric, and the intents they start are
 * collected by next or submit, which wait on the main looper while replies arrive from server
 * threads. Tests that need a signed-in user call Start.signIn first, and some then clear
 * app.userId to look like a cold start.
 */
package com.miveto.shakelove.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.OnlineConfig;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.service.BackgroundService;
import com.miveto.shakelove.service.DownloadAvatarService;
import com.miveto.shakelove.ui.activity.DevilPunishActivity;
import com.miveto.shakelove.ui.activity.DiscoverPagerActivity;
import com.miveto.shakelove.ui.activity.EntryActivity;
import com.miveto.shakelove.ui.activity.LoginActivity;
import com.miveto.shakelove.ui.activity.NoticeActivity;
import com.miveto.shakelove.ui.activity.NotificationControllerActivity;
import com.miveto.shakelove.ui.activity.RegisterCreateAccountActivity;
import com.miveto.shakelove.ui.activity.UnableActivity;
import com.miveto.shakelove.ui.task.TaskSquareActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The launch: splash and boot, token login, the entry, login and register screens, routing, back key, services. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Robolectric gives each test a fresh application, whose fields hold the signed-in state that
     * the assertions read.
     */
    private final MfApplication app = (MfApplication) RuntimeEnvironment.getApplication();
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Must come before getInstance: servers() clears the cached AppPreferences, and fetching
        // first would return the previous test's object.
        Start.servers();
        prefs = AppPreferences.getInstance(app);
    }

    /** The next activity started, once one is (null if none within 10 s). */
    private Intent next() {
        // Waits only until an intent is queued, then takes it; after 10 s it returns whatever is
        // queued, which is null when nothing started.
        Start.settle(10000, () -> shadowOf(app).peekNextStartedActivity() != null);
        return Start.next();
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the screen is laid out
     * before it is returned.
     */
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void coldStartWithoutCredentialsShowsTheSplashStoresTheBootAndOpensTheEntry() throws Exception {
        // The timer brackets the launch: the entry must not open sooner than one second after it.
        long started = System.currentTimeMillis();
        MainActivity main = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class), MainActivity.class);
        Intent entry = next();
        assertTrue(System.currentTimeMillis() - started >= 1000);
        assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Exactly one dialog was shown during the launch, and it is dismissed by the time the
        // entry opens.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // These values come from the boot reply, so they show MainActivity stored it before moving
        // on.
        assertEquals("http://api.shakelove.example/", prefs.getApiUrl());
        assertEquals("127.0.0.1:" + Start.chat.port(), prefs.getChatUrl());

        EntryActivity screen = start(entry, EntryActivity.class);
        // Parallel arrays: the button at each index must open the screen at the same index.
        Class<?>[] targets = { DiscoverPagerActivity.class, LoginActivity.class, RegisterCreateAccountActivity.class };
        int[] buttons = { R.id.btn_guest, R.id.btn_login, R.id.btn_register };
        for (int i = 0; i < 3; i++) {
            // next() removes each intent, so each click's check sees only its own start.
            screen.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), next().getComponent().getClassName());
        }
    }

    /** Types account and password into the screen, submits, and returns the activity it opens (null after a toast). */
    private Intent submit(Class<? extends LoginActivity> type, String account, String password) {
        // Stores what the boot would have written, so the login screens reach the servers without
        // running the boot.
        prefs.setApiUrl("http://api.shakelove.example/"); // as the boot leaves them
        prefs.setChatUrl("127.0.0.1:" + Start.chat.port());
        // type may be RegisterCreateAccountActivity, which extends LoginActivity, so the same
        // field ids and submit button serve both.
        LoginActivity screen = start(new Intent(app, type), type);
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        // Reset before submitting, so an older toast can neither end the wait early nor count as
        // this submit's failure.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_submit).performClick();
        // Either outcome ends the wait; after a toast nothing has started, so next returns null.
        Start.settle(10000, () -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return Start.next();
    }

    @Test
    public void loginSavesAsTokenLoginDoesAndOpensTheThreePagesWithTheProfile() throws Exception {
        // The test then reads the server record for uid 10001, the account these credentials must
        // sign in.
        Intent main = submit(LoginActivity.class, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        JSONObject user = Start.api.users.get("10001");
        assertEquals("10001", prefs.getUid());
        assertEquals(user.getString("token"), prefs.getToken());
        assertEquals(user.getString("refresh_token"), prefs.getRefreshToken());
        assertEquals(user.getString("token"), app.token);
        // The block list must match the server's array in the same order, both in memory and as
        // the stored comma-joined string.
        assertEquals(user.getJSONArray("black_uids").join(","), String.join(",", app.blackUids));
        assertEquals(user.getJSONArray("black_uids").join(","), prefs.getBlackUids());
        assertEquals(user.getString("nickname"), UserInfoStore.load(app).nickname);
        // The first service queued must be BackgroundService. The call removes it, so the next
        // line checks the action of the second one started.
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("action_download_all_avatar", shadowOf(app).getNextStartedService().getAction());

        View root = start(main, MainActivity.class).getWindow().getDecorView();
        // The page titles and the signed-in user's nickname must all be visible on the main
        // screen.
        assertTrue(Start.texts(root).containsAll(Arrays.asList("我的", "摇一摇", "消息", user.getString("nickname"))));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndRegisterSignsTheNewAccountIn() throws Exception {
        // The wrong password must leave the user signed out. The register path then runs in the
        // same test against the same servers.
        assertNull(submit(LoginActivity.class, "13800000001", "654321"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isLoggedIn());

        Intent main = submit(RegisterCreateAccountActivity.class, "13900000009", "secret");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The new account's uid is whatever the server assigned, read back from the stored
        // preferences.
        JSONObject user = Start.api.users.get(prefs.getUid());
        assertEquals("13900000009", user.getString("mobile"));
        assertEquals(user.getString("token"), app.token);
    }

    @Test
    public void coldStartWithStoredTokenSignsInOpensTheAskedPageFetchesConfigAndRoutes() throws Exception {
        // Server-side changes made before the launch are what the token login and the config fetch
        // must bring back.
        Start.api.state.getJSONObject("online_config").put("shake_ad_ratio", "0.5");
        // Storing 0 makes the stored version differ from the installed one; the app must then
        // store the current version, and the server record must read 1.
        prefs.setVersionCode(0);
        Start.signIn("10001");
        app.userId = null; // a cold start: stored, not in the process
        // Changed after signIn, so the locally stored values are stale; the assertions show the
        // token login replaced them with these.
        Start.api.users.get("10001").put("nickname", "晚风2").put("mute", 1).put("is_devil", 1);
        // target_page 30 must open the task square, and show_item 2 must be passed on and also
        // applied to this screen's pager.
        MainActivity main = start(new Intent(app, MainActivity.class).putExtra("show_item", 2).putExtra("target_page", 30),
                MainActivity.class);
        Intent task = next();
        assertEquals(TaskSquareActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(2, task.getIntExtra("show_item", 0));
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(Start.api.users.get("10001").getString("token"), app.token);
        assertEquals(Start.api.users.get("10001").getJSONArray("black_uids").join(","), prefs.getBlackUids());
        assertEquals("晚风2", UserInfoStore.load(app).nickname);
        assertEquals(1, prefs.getMuteState());
        assertEquals(1, prefs.getDevilState());
        assertEquals(AppUtils.getAppVersionCode(app), prefs.getVersionCode());
        assertEquals(1, Start.api.users.get("10001").getInt("version_code"));
        // Assumes a dialog was shown, since getLatestDialog would otherwise be null and this line
        // would throw.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The online config arrives separately, so it is awaited rather than checked at once.
        assertTrue(Start.settle(10000, () -> "0.5".equals(OnlineConfig.getInstance(app).getString("shake_ad_ratio", ""))));
    }

    @Test
    public void tokenLoginOtherThanStatusOneLeadsToTheEntry() throws Exception {
        Start.signIn("10001");
        app.userId = null;
        // A zero expires_time on the server record must fail the token login, which sends the user
        // to the entry and leaves them signed out.
        Start.api.users.get("10001").put("expires_time", 0);
        MainActivity main = start(new Intent(app, MainActivity.class), MainActivity.class);
        assertEquals(EntryActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void backGoesToPageOneThenAsksForASecondPress() throws Exception {
        Start.signIn("10001");
        // userId stays set here, so this is a warm start with no token login.
        MainActivity main = start(new Intent(app, MainActivity.class), MainActivity.class);
        // From page 0, the first back press must be consumed (true) and move to page 1; the next
        // press, on page 1, only shows a toast.
        main.switchTo(0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, main.viewPager.getCurrentItem());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // One press on page 1 leaves the activity open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void targetPageIsRoutedFromANewIntentAndFromTheNotificationController() throws Exception {
        Start.signIn("10001");
        // Built with no intent, then given the routing extras through newIntent, so the new-intent
        // path is the one tested.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric
                .buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent().putExtra("target_page", 2).putExtra("show_item", 0));
        // target_page 2 opens the notices, and show_item 0 moves the pager to page 0.
        assertEquals(NoticeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(0, main.get().viewPager.getCurrentItem());

        // The controller must forward its extras to MainActivity as ints and finish itself.
        Activity controller = start(new Intent(app, NotificationControllerActivity.class).putExtra("target_page", 11)
                .putExtra("recv_id", 10002), NotificationControllerActivity.class);
        Intent handed = next();
        assertEquals(MainActivity.class.getName(), handed.getComponent().getClassName());
        assertEquals(11, handed.getIntExtra("target_page", 0));
        assertEquals(10002, handed.getIntExtra("recv_id", 0));
        assertTrue(controller.isFinishing());
    }

    @Test
    public void unableShowsTheMaintenanceTipsOrTheReasonAndCloses() throws Exception {
        // With true the screen shows the maintenance title and tips and hides the reason block;
        // with false the reason block is visible.
        UnableActivity unable = start(UnableActivity.createIntent(app, true), UnableActivity.class);
        TextView tips = (TextView) unable.findViewById(R.id.tv_tips);
        // The tips text arrives after the screen is created, so it is awaited.
        assertTrue(Start.settle(10000, () -> tips.getText().toString().equals("服务器正在升级维护，请稍后再来。")));
        assertEquals("系统维护中", ((TextView) unable.findViewById(R.id.tv_unable_title)).getText().toString());
        assertEquals(View.GONE, unable.findViewById(R.id.layout_reason).getVisibility());
        unable.findViewById(R.id.btnTopRightBtn).performClick();
        assertTrue(unable.isFinishing());

        unable = start(UnableActivity.createIntent(app, false), UnableActivity.class);
        assertEquals(View.VISIBLE, unable.findViewById(R.id.layout_reason).getVisibility());
        // DevilPunishActivity is checked here too, by its visible text alone.
        assertTrue(Start.texts(start(new Intent(app, DevilPunishActivity.class), DevilPunishActivity.class)
                .getWindow().getDecorView()).contains("抱歉，你目前还被关在小黑屋"));
    }

    @Test
    public void backgroundServiceUploadsTheLastKnownLocation() throws Exception {
        Start.signIn("10001");
        // The service gets only the coarse permission and a last known network location; no
        // location updates are simulated.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLongitude(116.4);
        location.setLatitude(39.9);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        // startCommand(0, 1) passes flags 0 and start id 1. The upload finishes off the main
        // looper, so the server record is polled.
        Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        JSONObject user = Start.api.users.get("10001");
        // Once latitude appears, both coordinates are compared as the strings the server stored.
        assertTrue(Start.settle(10000, () -> user.has("latitude")));
        assertEquals("116.4", user.getString("longitude"));
        assertEquals("39.9", user.getString("latitude"));
    }

    @Test
    public void avatarDownloadSavesTheNormalAvatarByDefault() throws Exception {
        Start.signIn("10001");
        UserProfile profile = UserInfoStore.load(app);
        // Only the big avatar is changed, and the file must still appear, so the default action
        // saves the normal avatar.
        profile.avatarBig = "avatar/none.png";
        UserInfoStore.save(app, profile);
        File file = new File(AppUtils.getImageDir(app), "avatar.jpeg");
        // Deleted first, so file::exists can only become true through this service run.
        file.delete();
        Robolectric.buildService(DownloadAvatarService.class, new Intent("action_download_avatar")).create()
                .startCommand(0, 1);
        assertTrue(Start.settle(10000, file::exists));
        // A restart without an action does the same; a failed download (the big avatar) still
        // lets the service stop itself.
        file.delete();
        Robolectric.buildService(DownloadAvatarService.class).create().startCommand(0, 1);
        assertTrue(Start.settle(10000, file::exists));
        DownloadAvatarService all = Robolectric.buildService(DownloadAvatarService.class,
                new Intent("action_download_all_avatar")).create().startCommand(0, 1).get();
        // For the download-all action the test waits for the service to stop itself rather than
        // for a file.
        assertTrue(Start.settle(10000, () -> shadowOf(all).isStoppedBySelf()));
    }
}
