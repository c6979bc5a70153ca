package com.evtatra.wifi.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evtatra.wifi.R;

/**
 * The ongoing notification shown while WiFi is being switched on.
 */
public class WifiNotifier {
    static final int NOTIFICATION_ID = 2;
    private final Context context;
    private final NotificationManager manager;
    private boolean shown;

    public WifiNotifier(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show() {
        shown = true;
        post(R.string.wifi_enabling);
    }

    /** Shows whether WiFi is on yet. */
    public void update(boolean enabled) {
        if (shown) {
            post(enabled ? R.string.wifi_enabled_done : R.string.wifi_enabling);
        }
    }

    public void hide() {
        shown = false;
        manager.cancel(NOTIFICATION_ID);
    }

    private void post(int textRes) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.wifi_notify_logo_white)
                .setContentTitle(context.getString(R.string.wifi_app_title))
                .setContentText(context.getString(textRes))
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
