/*
 * Checks that the settings switches change the values other code reads, and that logout ends the
 * session. setUp starts the servers, signs in and builds SettingActivity. notice() posts a new
 * notification each time, so every check reads the switches as they are at that moment. The logout
 * test connects the chat singleton first. It then uses a separate ChatManager to show that
 * messages for the logged-out user stay on the server.
 */
package com.miveto.shakelove.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.NotificationHelper;
import com.miveto.shakelove.ui.chat.ChatManager;
import com.miveto.shakelove.ui.chat.MessageStore;
import com.miveto.shakelove.ui.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The notification NotificationHelper posts now. */
    private Notification notice() {
        NotificationHelper.notificationManager = null;
        NotificationHelper.showNoticeNotification(setting, "晚安");
        NotificationManager manager = (NotificationManager) setting.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the first notification held by the shadow notification manager.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void switchesTakeEffectWhereTheCodeReadsThem() {
        // By default sound is on and no vibration pattern is set.
        assertEquals(Notification.DEFAULT_SOUND, notice().defaults);
        assertNull(notice().vibrate);

        // Each click flips one switch. After these two clicks, defaults is 0 and the pattern is
        // wait 500 ms, then vibrate 500 ms.
        setting.findViewById(R.id.cb_sound).performClick();
        setting.findViewById(R.id.cb_vibrate).performClick();
        assertEquals(0, notice().defaults);
        assertArrayEquals(new long[] { 500, 500 }, notice().vibrate);

        // Night mode is read from the application, so it changes without rebuilding this screen.
        assertFalse(MfApplication.getInstance().isNightMode());
        setting.findViewById(R.id.cb_night).performClick();
        assertTrue(MfApplication.getInstance().isNightMode());

        // Each check creates a new GoodnightActivity, because the flag is read when the activity
        // is created.
        assertFalse(Robolectric.buildActivity(GoodnightActivity.class).create().get().earpieceMode);
        setting.findViewById(R.id.cb_earpiece).performClick();
        assertTrue(Robolectric.buildActivity(GoodnightActivity.class).create().get().earpieceMode);
    }

    @Test
    public void logoutClearsTheLoginDisconnectsChatAndOpensTheEntryScreen() {
        // The user is online at the chat server before logout, so the later offline wait shows
        // that logout disconnected it.
        ChatManager.getInstance().connect("127.0.0.1", Start.chat.port(), 10001, "refresh10001", setting);
        assertTrue(Start.settle(10000, () -> Start.chat.online(10001)));
        setting.findViewById(R.id.btn_logout).performClick();
        Intent entry = shadowOf(setting).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        AppPreferences prefs = AppPreferences.getInstance(setting);
        // Logout leaves an empty token, and the application no longer reports a login.
        assertEquals("", prefs.getToken());
        assertFalse(MfApplication.getInstance().isLoggedIn());

        // A message to the old user is kept by the chat server, not taken by this device.
        assertTrue(Start.settle(10000, () -> !Start.chat.online(10001)));
        // A second client, separate from the singleton, signs in as 10002 and sends to the offline
        // 10001.
        ChatManager other = new ChatManager();
        other.connect("127.0.0.1", Start.chat.port(), 10002, "refresh10002", setting);
        other.send(10001, "在吗");
        assertTrue(Start.settle(10000, () -> Start.chat.kept(10001) == 1));
        other.disconnect();
        // The local store for 10001 stays empty, because the message was kept on the server and
        // not delivered here.
        assertTrue(new MessageStore(setting, 10001).getConversations().isEmpty());
    }
}
