package com.evtatra.wifi.widget.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Posts the module's notifications, each after its delay.
 */
public class NotificationHelper {
    private static NotificationHelper instance;
    private final Context appContext;
    private final NotificationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private NotificationHelper(Context context) {
        appContext = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new NotificationHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void show(final int id, final CustomNotification notification) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.notify(id, notification.toNotification());
            }
        }, notification.getDelay());
    }
}
