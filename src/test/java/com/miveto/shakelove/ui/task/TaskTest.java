/*
 * Robolectric tests for the task screens: the square that shows the signed-in user and routes to
 * each zone, the offer zones that credit a reward once an install reports done, their rules
 * dialogs, the SIM-card block, and the earn-power screen. Before every test Start.servers() and
 * Start.signIn("10001") are called, and the tests then read that user's server-side JSON record
 * from Start.api.users. Asynchronous results are awaited with Start.settle, which is given up to
 * 10000 ms and a condition, and its result is asserted true. Started activities are read back one
 * intent at a time through Start.next, which gives null when none is left.
 */
package com.miveto.shakelove.ui.task;

import static com.miveto.shakelove.Start.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.ui.MainActivity;
import com.miveto.shakelove.ui.activity.DiscoverFragmentMyChannel;
import com.miveto.shakelove.ui.activity.EarnPowerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * Preference store of the application, read to check the flags that booking and the rules
     * dialogs save.
     */
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // SIM state defaults to ready so the zones open normally; absentSimBlocksTheTasks switches
        // it to absent, after which every zone shows a blocking dialog.
        sim(TelephonyManager.SIM_STATE_READY);
    }

    /**
     * Sets the state on Robolectric's shadow of the telephony service, so activities started
     * afterwards read the given state.
     */
    static void sim(int state) {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so dialogs shown while
     * opening are already up when this returns.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the latest dialog, joined. */
    static String dialogText() {
        // Throws NullPointerException when no dialog has been shown yet, since getLatestDialog
        // then gives null; the | joiner lets assertions match any one text with contains.
        return String.join("|", Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    static void confirm(Dialog dialog) {
        // The rules dialogs and the SIM block are both closed this way, through the same
        // widget_dialog_button.
        dialog.findViewById(R.id.widget_dialog_button).performClick();
    }

    /**
     * Clicks by position only: the item listener gets a null view and id 0, so it must pick the
     * offer from the position.
     */
    static void tapOffer(Activity activity, int position) {
        ((ListView) activity.findViewById(R.id.list_ad)).performItemClick(null, position, 0);
    }

    static boolean balanceIs(float balance) {
        // Loads the stored profile afresh on each call so a settle loop sees balance updates, and
        // compares within 0.001 because the balance is a float.
        return Math.abs(UserInfoStore.load(RuntimeEnvironment.getApplication()).balance - balance) < 0.001;
    }

    @Test
    public void squareShowsUserBooksAndOpensZones() throws Exception {
        // A one-element array lets the lambda record the last message's what; the square is
        // expected to send 1 once booking succeeds.
        int[] booked = { 0 };
        DiscoverFragmentMyChannel.handler = new Handler(Looper.getMainLooper(), msg -> {
            booked[0] = msg.what;
            return true;
        });
        TaskSquareActivity square = start(TaskSquareActivity.class, null);
        assertEquals("晚风", ((TextView) square.findViewById(R.id.tv_user_id)).getText().toString());
        // 12.5 is the starting balance that the other tests add to: 12.5 + 0.2 = 12.7 after a
        // basic offer, and 12.5 + 1.0 = 13.5 after the newcomer offer.
        assertEquals("12.5", ((TextView) square.findViewById(R.id.tv_balance)).getText().toString());
        // Booking happens on open without a tap; after it the local book state is 1 and the server
        // record has task_square_booked true.
        assertTrue(Start.settle(10000, () -> booked[0] == 1));
        assertEquals(1, prefs.getTaskSquareBookState());
        assertTrue(Start.api.users.get("10001").getBoolean("task_square_booked"));

        square.findViewById(R.id.tv_balance).performClick();
        Intent intent = next();
        assertEquals(BalanceRecordActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing type extra fail rather than match 1001.
        assertEquals(1001, intent.getIntExtra("type", 0));
        square.findViewById(R.id.layout_task_kuguo_diy).performClick();
        assertEquals(TaskKuguoDiyActivity.class.getName(), next().getComponent().getClassName());
        square.findViewById(R.id.layout_task_kuguo_screen).performClick();
        assertEquals(TaskKuguoScreenActivity.class.getName(), next().getComponent().getClassName());
        // The dyd zone starts no activity here; it only shows a dialog with the
        // too-few-users-in-your-area message checked below.
        square.findViewById(R.id.layout_task_dyd_screen).performClick();
        assertNull(next());
        assertTrue(dialogText().contains("你所在地区用户太少"));

        // Target page 30 must lead MainActivity to start TaskSquareActivity; the loop skips any
        // other intents it starts and ends on null, which fails the assertNotNull.
        start(MainActivity.class, new Intent().putExtra("target_page", 30));
        intent = next();
        while (intent != null && !intent.getComponent().getClassName().equals(TaskSquareActivity.class.getName())) {
            intent = next();
        }
        assertNotNull(intent);
    }

    @Test
    public void basicZoneOfferRaisesBalance() throws Exception {
        TaskKuguoDiyActivity zone = start(TaskKuguoDiyActivity.class, null);
        // -1 means no offer is pending; a basic-zone tap sets it to 1 and a newcomer-zone tap sets
        // it to 0.
        assertEquals(-1, MfApplication.getInstance().pendingAdType);
        tapOffer(zone, 0);
        // Position 0 maps to the OfferWall stub's first offer: id 101, package
        // com.example.offer101, paying the 0.2 that this zone passes in.
        assertEquals(101, zone.adId);
        assertEquals("com.example.offer101", zone.lastPackage);
        assertEquals(0.2f, zone.amount, 0);
        assertEquals(1, MfApplication.getInstance().pendingAdType);
        // The progress dialog stays up until the install reports done; the OfferWall stub sends
        // that 1000 ms after install, well inside settle's 10000 ms.
        assertTrue(zone.progressDialog.isShowing());

        assertTrue(Start.settle(10000, () -> balanceIs(12.7f)));
        assertFalse(zone.progressDialog.isShowing());
        UserProfile user = UserInfoStore.load(zone);
        assertEquals(0.2f, user.todayIncome, 0.001);
        // Accumulated income of 20.2 means the user started at 20.0 plus the 0.2 reward, while
        // today's income started from zero.
        assertEquals(20.2f, user.accumulatedIncome, 0.001);
        assertEquals(12.7, Start.api.users.get("10001").getDouble("balance"), 0.001);
        // The server logs the payout as the first balance record, named for the basic task.
        assertEquals("基础任务", Start.api.users.get("10001").getJSONArray("balance_records").getJSONObject(0).get("name"));
    }

    @Test
    public void newcomerZonePaysOnceThenCheckAccessRefuses() throws Exception {
        TaskNewTryActivity zone = start(TaskNewTryActivity.class, null);
        tapOffer(zone, 1);
        assertEquals(0, zone.app.pendingAdType);
        assertTrue(Start.settle(10000, () -> "完成一个任务".equals(ShadowToast.getTextOfLatestToast())));
        // The newcomer reward is 1.0, so 12.5 becomes 13.5.
        assertTrue(balanceIs(13.5f));
        // The top button runs the access check again, which now hides the list.
        zone.findViewById(R.id.btnTopRightBtn).performClick();
        assertTrue(Start.settle(10000, () -> zone.emptyLayout.getVisibility() == View.VISIBLE));

        // A fresh activity runs the access check on open and, since this user has been paid, hides
        // the list and shows the already-tried message.
        TaskNewTryActivity again = start(TaskNewTryActivity.class, null);
        assertTrue(Start.settle(10000, () -> again.emptyLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, again.adList.getVisibility());
        assertEquals("你已经体验过新手任务了，去其他任务区看看吧", again.emptyText.getText().toString());
        // Tapping an offer anyway only brings the refusal toast; the balance stays at 13.5, so no
        // second payout is made.
        tapOffer(again, 2);
        assertTrue(Start.settle(10000, () -> "你已经体验过新手任务了".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(balanceIs(13.5f));
    }

    @Test
    public void zonesShowRulesOnFirstVisitAndOnTheirButton() throws Exception {
        TaskKuguoDiyActivity diy = start(TaskKuguoDiyActivity.class, null);
        // The first visit to each zone shows its rules dialog, and confirming it stores 1 in that
        // zone's preference.
        assertTrue(dialogText().contains("获得0.2元的收益"));
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(1, prefs.getTaskKuguoDiyShowRuleState());
        start(TaskNewTryActivity.class, null);
        assertTrue(dialogText().contains("获得1.0元的收益"));
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(1, prefs.getTaskNewTryShowRuleState());
        TaskKuguoScreenActivity screen = start(TaskKuguoScreenActivity.class, null);
        assertTrue(dialogText().contains("奖励0.2~0.4元"));
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(1, prefs.getTaskKuguoScreenShowRuleState());
        // Second visits must show no new dialog, because the stored 1 suppresses the rules.
        int shown = ShadowDialog.getShownDialogs().size();
        start(TaskKuguoDiyActivity.class, null);
        start(TaskNewTryActivity.class, null);
        start(TaskKuguoScreenActivity.class, null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The top-right button shows the rules again, whatever the stored state.
        diy.findViewById(R.id.btnTopRightBtn).performClick();
        assertTrue(dialogText().contains("获得0.2元的收益"));
        screen.findViewById(R.id.btnTopRightBtn).performClick();
        assertTrue(dialogText().contains("奖励0.2~0.4元"));
        screen.findViewById(R.id.btn_start_task).performClick();
        // Starting the screen task sets the application's mode to 2 and its ratio to 0.2, the low
        // end of the 0.2 to 0.4 reward quoted in the rules.
        assertEquals(2, MfApplication.getInstance().mode);
        assertEquals(0.2f, MfApplication.getInstance().ratio, 0);

        // The dyd zone's rules appear on opening as well as from its button.
        TaskDydScreenActivity dyd = start(TaskDydScreenActivity.class, null);
        assertTrue(dialogText().contains("每次点击下载并安装"));
        dyd.findViewById(R.id.btnTopRightBtn).performClick();
        assertTrue(dialogText().contains("每次点击下载并安装"));
        dyd.findViewById(R.id.btn_start_task).performClick();
        // Starting the dyd task shows a guide dialog that img_gotit dismisses.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.img_gotit).performClick();
        assertFalse(guide.isShowing());
        dyd.findViewById(R.id.ivTopLeftImg).performClick();
        assertTrue(dyd.isFinishing());
    }

    @Test
    public void absentSimBlocksTheTasks() {
        // This is set before any zone starts, because the block is expected to appear as each zone
        // opens.
        sim(TelephonyManager.SIM_STATE_ABSENT);
        for (Class<? extends Activity> type : java.util.Arrays.asList(TaskKuguoDiyActivity.class,
                TaskNewTryActivity.class, TaskKuguoScreenActivity.class, EarnPowerActivity.class)) {
            Activity zone = start(type, null);
            Dialog block = null;
            // Other dialogs, such as a zone's rules, may be showing too, so the block is found by
            // its sim卡 text among all shown dialogs, and the last match wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && String.join("", Start.texts(dialog.getWindow().getDecorView())).contains("sim卡")) {
                    block = dialog;
                }
            }
            assertNotNull(type.getName(), block);
            // The block cannot be cancelled, so back cannot dismiss it; only its button, which
            // finishes the zone, closes it.
            assertFalse(shadowOf(block).isCancelable());
            confirm(block);
            assertTrue(type.getName(), zone.isFinishing());
        }
    }

    @Test
    public void earnPowerOfferEarnsDeleteMagic() throws Exception {
        EarnPowerActivity earn = start(EarnPowerActivity.class, null);
        tapOffer(earn, 0);
        // The reward is a delete magic valid for today, counted on the server as earned_power 1.
        assertTrue(Start.settle(10000, () -> "成功赚取一个删除魔法，今日内有效".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject user = Start.api.users.get("10001");
        assertEquals(1, user.getInt("earned_power"));
        earn.findViewById(R.id.ivTopLeftImg).performClick();
        assertTrue(earn.isFinishing());
    }
}
