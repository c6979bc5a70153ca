package com.quadania.dudu.core.thread;

import android.app.ActivityManager;
import android.content.Context;

import com.quadania.dudu.core.DuduManager;

import org.liushui.mycommons.android.log.McLog;

import java.util.List;

/**
 * Watches, while DuduService runs, whether the app's process is in the foreground; each change is
 * logged and kept in DuduManager.isAppOnForeground.
 */
public class WatchAppThread extends Thread {
    private static final long WATCH_INTERVAL = 5000;
    private final Context context;
    private volatile boolean watching;
    private boolean foreground;

    public WatchAppThread(Context context) {
        super("WatchAppThread");
        this.context = context.getApplicationContext();
        setDaemon(true);
    }

    public void startWatch() {
        watching = true;
        start();
    }

    public void stopWatch() {
        watching = false;
        interrupt();
    }

    @Override
    public void run() {
        while (watching) {
            boolean now = isForeground();
            if (now != foreground) {
                foreground = now;
                DuduManager.isAppOnForeground = now;
                McLog.i("app foreground = " + foreground);
            }
            try {
                Thread.sleep(WATCH_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    boolean isForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
