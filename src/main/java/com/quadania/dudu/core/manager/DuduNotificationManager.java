/*
 * Posts status-bar notifications for chat, system and channel messages and cancels them by id.
 * show builds each one from a title and a parsed text body, links it to the channel screen or the
 * chat screen, and posts it under one of two shared ids, so a newer notice replaces the last one
 * of its group. Global flags in DuduGlobals gate posting, and account logout cancels everything.
 */
package com.quadania.dudu.core.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.app.DuduGlobals;
import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.module.emoji.ImEmojiUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.im.ImMainActivity;

public class DuduNotificationManager implements ILife, IAccount {

    private static final String TAG = "DuduNotificationManager";

    /**
     * show never posts under ID_APP; it is only cancelled here, and cancelling it also resets
     * isShowNotification.
     */
    public static final int ID_APP = 2222;
    static final int ID_IM = 1111;
    static final int ID_SYSTEM = 3333;
    public boolean isShowNotification = false;
    private AppContext appContext;
    private NotificationManager notificationManager;
    static DuduNotificationManager instance;

    public static DuduNotificationManager getInstance() {
        if (instance == null) {
            instance = new DuduNotificationManager();
        }
        return instance;
    }

    private DuduNotificationManager() {
        appContext = AppContext.getInstance();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void init() {

    }

    @Override
    public void onAccountLogin() {

    }

    @Override
    public void onAccountLogout() {
        notificationManager.cancelAll();
    }

    @Override
    public void unInit() {

    }

    public enum NotificationType {
        Friend,
        Temp,
        Group,
        Discuss,
        System,
        Channel

    }


    public void show(NotificationType notificationType, String code, String title, String content) {
        if (!DuduGlobals.SHOW_NOTIFICATION) {
            Log.d(TAG, "show: 禁止通知");
            return;
        }
        // On the first notice after login starts, this one is still posted, then all others are
        // dropped for 3 seconds until the delayed task sets SHOW_NOTIFICATION back to true.
        if (DuduGlobals.START_LOGIN_IN) {
            DuduGlobals.START_LOGIN_IN = false;
            DuduGlobals.SHOW_NOTIFICATION = false;
            AppContext.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DuduGlobals.SHOW_NOTIFICATION = true;
                }
            }, 3000L);
        }
        Log.d(TAG, "show: 初始化通知");
        CharSequence con = ImEmojiUtil.parseFaceMessage(content);
        String contentStr = "";
        // Voice and image messages carry marker text; they are shown as short bracketed labels
        // instead of the raw text.
        if (con.toString().contains("【语音&嘟嘟/")) {
            contentStr = "【语音】";
        } else if (con.toString().contains("/图片&嘟嘟:")) {
            contentStr = "【图片】";
        } else {
            contentStr = con.toString();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

        builder.setContentTitle(title).setContentText(contentStr).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.jpush_notification_icon).setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_launcher)).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);

        Intent intent;

        if (notificationType == NotificationType.Channel) {
            intent = new Intent(appContext, MainActivity.class);
            ChannelParam params = new ChannelParam();
            // For Channel notices, code must be a decimal channel id; any other text makes
            // parseInt throw.
            params.channelId = Integer.parseInt(code);
            intent.putExtra("channel_param", params);
            intent.setAction("com.quadania.dudu.action.ENTER_CHANNEL_FROM_TOP");
            UmengEvents.onEvent("enter_channel_from_top");
        } else {
            intent = new Intent(appContext, ImMainActivity.class);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target intent and
        // replaces its extras, so an older channel notice would open the newest channel id.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        Log.d(TAG, "show: 发送通知");
        // System and Channel share ID_SYSTEM and the chat types share ID_IM, so each group keeps
        // only its latest notification from this method.
        if (notificationType == NotificationType.System || notificationType == NotificationType.Channel) {
            notificationManager.notify(ID_SYSTEM, notification);
        } else {
            notificationManager.notify(ID_IM, notification);
        }
    }

    public void cancelImNotification() {
        notificationManager.cancel(ID_IM);
    }

    public void cancelAppNotification() {
        notificationManager.cancel(ID_APP);
        isShowNotification = false;
    }

    public void cancelSystemNotification() {
        notificationManager.cancel(ID_SYSTEM);
    }

    public void cancelAll() {
        notificationManager.cancelAll();
        isShowNotification = false;
    }

    public void cancelById(int id) {
        notificationManager.cancel(id);
    }

}
