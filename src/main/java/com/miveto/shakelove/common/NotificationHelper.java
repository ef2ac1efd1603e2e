/*
 * Builds and posts the app's status-bar notifications for chat messages, offline messages, general
 * notices and the night reminder. Every show method follows the same order: build with
 * NotificationCompat, attach a PendingIntent whose request code equals the notification id, and
 * apply sound and vibration from AppPreferences. It then cancels any notification under that id
 * and posts. cancel and notify go through one static NotificationManager fetched lazily from
 * MfApplication. The chat method also keeps the unread sender ids and message count in
 * AppPreferences across calls.
 */
package com.miveto.shakelove.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.MainActivity;
import com.miveto.shakelove.ui.activity.NotificationControllerActivity;
import com.miveto.shakelove.ui.chat.Conversation;

import java.util.List;

public class NotificationHelper {
    /**
     * Fixed ids, so each kind of notification replaces its own previous one.
     * NOTIFY_HOT_SHAKE_NOTICE_MESSAGE is used by both showNoticeNotification and
     * showMainNotification, so those two replace each other.
     */
    public static final int NOTIFY_CHAT_MESSAGE = 9526;
    public static final int NOTIFY_HOT_SHAKE_NOTICE_MESSAGE = 9527;
    public static final int NOTIFY_NIGHT_NOTICE_MESSAGE = 9528;
    public static final int NOTIFY_OFF_LINE_NOTICE_MESSAGE = 9529;

    /**
     * Filled on first use by cancelAll, cancel or notify from the application context; being
     * public, it can also be set from outside.
     */
    public static NotificationManager notificationManager;

    /**
     * Clears every notification the app has posted, not only the ids above.
     */
    public static void cancelAll() {
        if (null == notificationManager)
            notificationManager = (NotificationManager) MfApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void cancel(int id) {
        if (null == notificationManager)
            notificationManager = (NotificationManager) MfApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    public static void notify(int id, Notification notification) {
        if (null == notificationManager)
            notificationManager = (NotificationManager) MfApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }

    /**
     * Aggregates unread chat into one notification. The unreadCount argument is not used as given:
     * it is replaced by the stored count plus one. Senders are tracked as a comma-separated list
     * of recvId values.
     */
    public static void showMessageNotification(Context context, Conversation msg, int unreadCount) {
        int recvId = msg.getRecvId();
        String name = msg.getName();
        String avatar = msg.getAvatar();
        String message = msg.getContent();

        String title = context.getString(R.string.app_name);

        AppPreferences preferences = AppPreferences.getInstance(context);
        String msgIds = preferences.getChatUnreadMsgUids();

        List<String> list = AppUtils.splitToList(msgIds, ",");
        int totalUsers = list.size();
        unreadCount = preferences.getChatUnreadMsgCount() + 1;

        String text = message;
        String ticker = "";

        // Worked case: stored ids "12", stored count 3, new message from 15. There is one stored
        // user, and it is not 15, so totalUsers becomes 2, the text reads "2人给你发过来4条消息", and
        // "12,15" and 4 are saved. Had the message come from 12, the title would read name(4条消息)
        // and the text would stay the message.
        if (totalUsers == 0) {
            ticker = name + "：" + message;
            title = name;
            totalUsers += 1;
            list.add(recvId + "");
        } else if (totalUsers == 1) {
            if (list.contains(recvId + "")) {
                ticker = name + "：" + message;
                title = name + "(" + unreadCount + "条消息)";
            } else {
                totalUsers += 1;
                ticker = name + "：" + message;
                text = totalUsers + "人给你发过来" + unreadCount + "条消息";
                list.add(recvId + "");
            }
        } else if (totalUsers > 1) {
            if (!list.contains(recvId + "")) {
                totalUsers += 1;
                list.add(recvId + "");
            }
            ticker = name + "：" + message;
            text = totalUsers + "人给你发过来" + unreadCount + "条消息";
        }

        // Saving the list and count here lets the next call continue from them; nothing in this
        // class resets them.
        msgIds = TextUtils.join(",", list);
        preferences.setChatUnreadMsgUids(msgIds);
        preferences.setChatUnreadMsgCount(unreadCount);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.logo)
        .setTicker(ticker)
        .setContentTitle(title)
        .setContentText(text).setAutoCancel(true).setWhen(System.currentTimeMillis()).setOngoing(false);
        
        Intent notificationIntent = null;
        // One sender opens NotificationControllerActivity on page 1 with that sender's id, name
        // and avatar; several senders open MainActivity at item 2.
        if (totalUsers == 1) {
            notificationIntent = new Intent(context, NotificationControllerActivity.class);
            notificationIntent.putExtra("target_page", 1);
            notificationIntent.putExtra("recv_id", recvId);
            notificationIntent.putExtra("name", name);
            notificationIntent.putExtra("avatar", avatar);
        } else {
            notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.putExtra("show_item", 2);
        }

        // FLAG_CANCEL_CURRENT drops an earlier PendingIntent with this request code, so the extras
        // always match the latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_CHAT_MESSAGE, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        builder.setContentIntent(contentIntent);
        Notification notification= builder.build();
        
        // Assigning defaults overwrites any defaults the builder set; the vibrate pattern waits
        // 500 ms, then vibrates for 500 ms.
        if (preferences.getSoundState() == 1)
            notification.defaults = Notification.DEFAULT_SOUND;
        if (preferences.getVibrateState() == 1)
            notification.vibrate = new long[] { 500, 500 };

        // Cancelling first removes the previous entry, so the new one is posted fresh instead of
        // updating in place.
        cancel(NOTIFY_CHAT_MESSAGE);

        notify(NOTIFY_CHAT_MESSAGE, notification);
    }

    public static void showOfflineNotification(Context context, Conversation msg, int noticeNumber, int offlineNumber) {
        int recvId = msg.getRecvId();
        String name = msg.getName();
        String avatar = msg.getAvatar();
        String message = msg.getContent();

        String title = "离线消息";

        AppPreferences preferences = AppPreferences.getInstance(context);

        // Offline notices accumulate. Stored 2 plus noticeNumber 1 gives 3 and the title
        // "离线消息(3条)", while a first single notice (0 + 1) keeps the bare title. The new total is
        // saved before posting.
        int totalNotices = preferences.getChatOfflineMsgCount();
        totalNotices += noticeNumber;
        if (totalNotices > 1) {
            title += "(" + totalNotices + "条)";
        }

        String text = name + "：" + message;
        preferences.setChatOfflineMsgCount(totalNotices);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.logo)
        .setTicker(text)
        .setContentTitle(title)
        .setContentText(text).setAutoCancel(true).setWhen(System.currentTimeMillis()).setOngoing(false);
        
        // Tapping opens MainActivity at item 2, the same target as the multi-sender chat
        // notification.
        Intent  notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("show_item", 2);
        

        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_OFF_LINE_NOTICE_MESSAGE, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        builder.setContentIntent(contentIntent);
        Notification notification= builder.build();
        
        if (preferences.getSoundState() == 1)
            notification.defaults = Notification.DEFAULT_SOUND;
        if (preferences.getVibrateState() == 1)
            notification.vibrate = new long[] { 500, 500 };

        cancel(NOTIFY_OFF_LINE_NOTICE_MESSAGE);
        notify(NOTIFY_OFF_LINE_NOTICE_MESSAGE, notification);
    }

    public static void showNoticeNotification(Context context, String text) {
        AppPreferences preferences = AppPreferences.getInstance(context);

        String title = "通知";
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.logo)
        .setTicker(text)
        .setContentTitle(title)
        .setContentText(text).setAutoCancel(true).setWhen(System.currentTimeMillis()).setOngoing(false);
        // Opens NotificationControllerActivity on page 2 with no other extras.
        Intent  notificationIntent = new Intent(context, NotificationControllerActivity.class);
        notificationIntent.putExtra("target_page", 2);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_HOT_SHAKE_NOTICE_MESSAGE, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);
        
        Notification notification= builder.build();
        
        if (preferences.getSoundState() == 1)
            notification.defaults = Notification.DEFAULT_SOUND;
        if (preferences.getVibrateState() == 1)
            notification.vibrate = new long[] { 500, 500 };

        cancel(NOTIFY_HOT_SHAKE_NOTICE_MESSAGE);
        notify(NOTIFY_HOT_SHAKE_NOTICE_MESSAGE, notification);
    }
    
    public static void showMainNotification(Context context, String text,int type) {
        
        AppPreferences preferences = AppPreferences.getInstance(context);

        String title = "通知";
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.logo)
        .setTicker(text)
        .setContentTitle(title)
        .setContentText(text).setAutoCancel(true).setWhen(System.currentTimeMillis()).setOngoing(false);
        // Same title and text layout as showNoticeNotification, but tapping opens MainActivity at
        // item 2.
        Intent  notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("show_item", 2);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_HOT_SHAKE_NOTICE_MESSAGE, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);
        
        Notification notification= builder.build();
        
        if (preferences.getSoundState() == 1)
            notification.defaults = Notification.DEFAULT_SOUND;
        if (preferences.getVibrateState() == 1)
            notification.vibrate = new long[] { 500, 500 };

        cancel(NOTIFY_HOT_SHAKE_NOTICE_MESSAGE);
        notify(NOTIFY_HOT_SHAKE_NOTICE_MESSAGE, notification);
    }

    public static void showNightNotification(Context context, String text, int count) {
        AppPreferences preferences = AppPreferences.getInstance(context);

        String title = "晚安提醒";
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.logo)
        .setTicker(text)
        .setContentTitle(title)
        .setContentText(text).setAutoCancel(true).setWhen(System.currentTimeMillis()).setOngoing(false);
        // Opens NotificationControllerActivity on page 11 under its own id, so it never replaces
        // chat or notice notifications.
        Intent  notificationIntent = new Intent(context, NotificationControllerActivity.class);
        notificationIntent.putExtra("target_page", 11);
        
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_NIGHT_NOTICE_MESSAGE, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification notification= builder.build();
        
        if (preferences.getSoundState() == 1)
            notification.defaults = Notification.DEFAULT_SOUND;
        if (preferences.getVibrateState() == 1)
            notification.vibrate = new long[] { 500, 500 };

        cancel(NOTIFY_NIGHT_NOTICE_MESSAGE);
        
        notify(NOTIFY_NIGHT_NOTICE_MESSAGE, notification);
    }
}
