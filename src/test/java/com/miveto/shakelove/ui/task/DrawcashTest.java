/*
 * Tests the cash-out screen. Picking an option opens an account dialog, confirming the dialog
 * shows an alert, and the alert's negative button sends the request. enter() compares the latest
 * alert before and after confirming: it returns null when a toast refused the account, and the
 * alert's message otherwise. withdraw() then presses the negative button and idles the main
 * looper. The balance is checked on the screen, in preferences through TaskTest.balanceIs and in
 * the server's user record. BalanceRecordActivity lists balance records with type 1001 and
 * withdrawals with type 1004.
 */
package com.miveto.shakelove.ui.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.common.AppPreferences;

import java.net.ServerSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawcashTest {

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
        TaskTest.sim(TelephonyManager.SIM_STATE_READY);
    }

    /** Picks the option, types the account and confirms it; returns the confirmation's message, if any. */
    private static CharSequence enter(DrawcashActivity screen, int option, String account) {
        // The alert shown before the click is kept to tell whether confirming opened a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(option).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_account)).setText(account);
        dialog.findViewById(R.id.btn_confirm).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // If the latest alert is still the old one, no confirmation was shown and the account was
        // refused.
        return confirm == before ? null : shadowOf(confirm).getMessage();
    }

    private static void withdraw(DrawcashActivity screen, int option, String account) {
        enter(screen, option, account);
        // Here the negative button is the one that goes ahead with the withdrawal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the click posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String balance(DrawcashActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString();
    }

    @Test
    public void rewardThenWithdrawalShowInRecords() throws Exception {
        // Offer 0 on the task screen earns 0.2, so the starting 12.5 becomes 12.7.
        TaskTest.tapOffer(TaskTest.start(TaskKuguoDiyActivity.class, null), 0);
        assertTrue(Start.settle(10000, () -> TaskTest.balanceIs(12.7f)));
        TaskSquareActivity square = TaskTest.start(TaskSquareActivity.class, null);
        // The task square shows one decimal and the cash-out screen two, so the same balance reads
        // 12.7 here and 12.70 below.
        assertEquals("12.7", ((TextView) square.findViewById(R.id.tv_balance)).getText().toString());

        DrawcashActivity screen = TaskTest.start(DrawcashActivity.class, null);
        assertEquals("12.70", balance(screen));
        // layout_zhifubao_01 withdraws 10, so 12.70 − 10 = 2.70 on the screen, in preferences and
        // on the server.
        withdraw(screen, R.id.layout_zhifubao_01, "13800000001");
        assertTrue(Start.settle(10000, () -> balance(screen).equals("2.70")));
        // The success dialog's texts are joined with "|".
        assertEquals("√申请已经成功提交|我们会在3个工作日内处理|确定", TaskTest.dialogText());
        assertTrue(TaskTest.balanceIs(2.7f));
        assertEquals(2.7, Start.api.users.get("10001").getDouble("balance"), 0.001);

        // Type 1001 lists a header row, then the withdrawal, then the task reward.
        BalanceRecordActivity balances = TaskTest.start(BalanceRecordActivity.class, new Intent().putExtra("type", 1001));
        assertTrue(Start.settle(10000, () -> balances.adapter.getCount() == 3));
        assertEquals("余额记录", ((TextView) balances.findViewById(R.id.tvTopTitle)).getText().toString());
        assertEquals(3, balances.adapter.getCount());
        assertTrue(balances.adapter.getItem(0).header);
        assertEquals("[支付宝提现, -10.0]", Start.texts(balances.adapter.getView(1, null, balances.listView)).toString());
        assertEquals("[基础任务, +0.2]", Start.texts(balances.adapter.getView(2, null, balances.listView)).toString());
        // Clearing the list and pulling to refresh loads the same three rows again.
        balances.adapter.list.clear();
        balances.refreshLayout.setRefreshing();
        assertTrue(Start.settle(10000, () -> balances.adapter.getCount() == 3));
        // The top-right button on the records screen leads to the cash-out screen.
        balances.findViewById(R.id.btnTopRightBtn).performClick();
        assertEquals(DrawcashActivity.class.getName(), Start.next().getComponent().getClassName());

        // On the cash-out screen, the top-right button opens the records screen with type 1004.
        screen.findViewById(R.id.btnTopRightBtn).performClick();
        Intent intent = Start.next();
        assertEquals(1004, intent.getIntExtra("type", 0));
        BalanceRecordActivity drawcashes = TaskTest.start(BalanceRecordActivity.class, intent);
        assertTrue(Start.settle(10000, () -> drawcashes.drawcashAdapter.getCount() == 1));
        // The regex removes each field that holds a clock time, such as "|08:30", and leaves the
        // type, the amount and the status.
        assertEquals("支付宝转账|-10.0|审核中", String.join("|", Start.texts(
                drawcashes.drawcashAdapter.getView(0, null, drawcashes.listView))).replaceAll("\\|[^|]*\\d:\\d\\d[^|]*", ""));
        drawcashes.drawcashAdapter.list.clear();
        drawcashes.refreshLayout.setRefreshing();
        assertTrue(Start.settle(10000, () -> drawcashes.drawcashAdapter.getCount() == 1));
        // After the pull, the page counter is 1.
        assertEquals(1, drawcashes.page);
        drawcashes.findViewById(R.id.ivTopLeftImg).performClick();
        assertTrue(drawcashes.isFinishing());
    }

    @Test
    public void pullAfterAnEmptyOrFailedFirstLoadListsTheRecords() throws Exception {
        // User 10003 starts with no records, so the first load shows the empty view.
        Start.signIn("10003");
        BalanceRecordActivity balances = TaskTest.start(BalanceRecordActivity.class, new Intent().putExtra("type", 1001));
        assertTrue(Start.settle(10000, () -> balances.emptyView.getVisibility() == View.VISIBLE));
        TaskTest.tapOffer(TaskTest.start(TaskKuguoDiyActivity.class, null), 0);
        assertTrue(Start.settle(10000, () -> TaskTest.balanceIs(0.2f)));
        // After the 0.2 reward, a pull fills the list that started empty with a header and one
        // record.
        balances.refreshLayout.setRefreshing();
        assertTrue(Start.settle(10000, () -> balances.adapter.getCount() == 2));
        assertEquals("[基础任务, +0.2]", Start.texts(balances.adapter.getView(1, null, balances.listView)).toString());

        // http.proxyPort is pointed at a port that was just opened and closed. The next load fails
        // with a network error, and the old value is restored after the toast.
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        BalanceRecordActivity drawcashes = TaskTest.start(BalanceRecordActivity.class, new Intent().putExtra("type", 1004));
        assertTrue(Start.settle(10000, () -> "网络错误".equals(ShadowToast.getTextOfLatestToast())));
        System.setProperty("http.proxyPort", port);
        // A record is added on the server after the failed load. A pull then lists it, with
        // record_type 10001 shown as 话费充值.
        Start.api.users.get("10003").put("drawcash_records", new JSONArray().put(new JSONObject()
                .put("record_type", 10001).put("amount", 30).put("time", 1449849600L).put("status", 1)));
        drawcashes.refreshLayout.setRefreshing();
        assertTrue(Start.settle(10000, () -> drawcashes.drawcashAdapter.getCount() == 1));
        assertEquals("话费充值", Start.texts(drawcashes.drawcashAdapter.getView(0, null, drawcashes.listView)).get(0));
    }

    @Test
    public void accountMustFitTheOption() {
        DrawcashActivity screen = TaskTest.start(DrawcashActivity.class, null);
        // The layout_huafei options take a phone number. An email is refused by a toast, and no
        // confirmation appears.
        assertNull(enter(screen, R.id.layout_huafei_01, "moon@example.com"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is not accepted as the account for layout_zhifubao_02.
        assertNull(enter(screen, R.id.layout_zhifubao_02, "1380000"));
        assertEquals("请输入正确的支付宝账号", ShadowToast.getTextOfLatestToast());
        assertEquals("确定账号为：\n13800000001", enter(screen, R.id.layout_huafei_02, "13800000001").toString());
        // The account is trimmed before the confirmation. The zhifubao options accept both a phone
        // number and an email.
        assertEquals("确定账号为：\nmoon@example.com", enter(screen, R.id.layout_zhifubao_03, " moon@example.com ").toString());
        assertEquals("确定账号为：\n13800000001", enter(screen, R.id.layout_zhifubao_04, "13800000001").toString());
    }

    @Test
    public void localBalanceCheckSendsNothing() throws Exception {
        DrawcashActivity screen = TaskTest.start(DrawcashActivity.class, null);
        // layout_zhifubao_02 needs 30 while the balance is 12.50, so the screen refuses before
        // sending anything.
        withdraw(screen, R.id.layout_zhifubao_02, "13800000001");
        assertTrue(TaskTest.dialogText().startsWith("×余额不足|您当前的余额不足30元"));
        // The test waits 1.5 s for a condition that never holds, so a request sent anyway would
        // have time to reach the server before the check.
        Start.settle(1500, () -> false);
        assertFalse(Start.api.users.get("10001").has("drawcash_records"));
        assertEquals("12.50", balance(screen));
    }

    @Test
    public void serverRefusalsLeaveTheBalance() throws Exception {
        DrawcashActivity screen = TaskTest.start(DrawcashActivity.class, null);
        // The server balance is lowered to 5 while the screen still shows 12.50, so the refusal
        // for the 10 option comes from the server.
        Start.api.users.get("10001").put("balance", 5.0);
        withdraw(screen, R.id.layout_zhifubao_01, "13800000001");
        assertTrue(Start.settle(10000, () -> TaskTest.dialogText().startsWith("×余额不足|您当前的余额不足10元")));

        // An unknown token makes the server ask for login. Neither refusal changes the balance on
        // the screen or in preferences.
        AppPreferences.getInstance(screen).setToken("expired");
        withdraw(screen, R.id.layout_zhifubao_01, "13800000001");
        assertTrue(Start.settle(10000, () -> TaskTest.dialogText().equals("×出错了|请先登录|确定")));
        assertEquals("12.50", balance(screen));
        assertTrue(TaskTest.balanceIs(12.5f));
    }
}
