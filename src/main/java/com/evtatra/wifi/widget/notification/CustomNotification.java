package com.evtatra.wifi.widget.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * A notification of the WiFi module: the system notification, the view that shows its content
 * inside the app, how long to wait before it is posted and whether the user may swipe it away.
 */
public class CustomNotification {
    private final Notification notification;
    private View contentView;
    private long delay;
    private boolean cancelable = true;

    CustomNotification(Notification notification) {
        this.notification = notification;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    long getDelay() {
        return delay;
    }

    Notification toNotification() {
        if (!cancelable) {
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        return notification;
    }

    public static class WifiNotificationBuilder {
        private final Notification.Builder builder;

        public WifiNotificationBuilder(Context context) {
            builder = new Notification.Builder(context);
        }

        public WifiNotificationBuilder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public WifiNotificationBuilder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public WifiNotificationBuilder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public WifiNotificationBuilder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public WifiNotificationBuilder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public WifiNotificationBuilder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public CustomNotification build() {
            return new CustomNotification(builder.build());
        }
    }
}
