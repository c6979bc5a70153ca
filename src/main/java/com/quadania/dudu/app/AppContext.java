/*
 * Application subclass that installs MultiDex before creation, reads logging switches, then
 * publishes itself as the process-wide instance. Activities register and unregister themselves in
 * a list kept in registration order, and the last entry serves as the top activity. exitApp clears
 * sticky bus events and stops background services unless a preference keeps them running. It then
 * shuts down DuduManager and finishes every registered activity.
 */
package com.quadania.dudu.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.jpush.android.service.PushService;

import com.quadania.dudu.BuildConfig;
import com.quadania.dudu.R;
import com.quadania.dudu.core.DuduManager;
import com.quadania.dudu.core.DuduService;
import com.quadania.dudu.core.ImService;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.data.PreferenceDefault;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.squareup.leakcanary.RefWatcher;

import java.util.concurrent.CopyOnWriteArrayList;

import org.liushui.mycommons.android.McApplication;
import org.liushui.mycommons.android.log.McLog;

public class AppContext extends McApplication {
    public boolean isLogout;
    private static AppContext instance;
    private CopyOnWriteArrayList<AppCompatActivity> allActivitys;
    public boolean flutterCanDestroy;
    private boolean appInit;

    /**
     * Returns null until onCreate has assigned the instance, so code that runs earlier, such as
     * static initializers, cannot rely on it.
     */
    public synchronized static AppContext getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can load
        // during application startup.
        MultiDex.install(AppContext.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // initLog runs before the instance is published and uses only this object, not
        // getInstance(); appInit is set last, so isAppInit() turning true means both steps are
        // done.
        initLog();
        instance = this;
        appInit = true;
    }

    /**
     * True once onCreate has finished.
     */
    public boolean isAppInit() {
        return appInit;
    }

    /**
     * LeakCanary's heap analyser is not part of the app, so the watcher it hands out keeps nothing.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return RefWatcher.DISABLED;
    }

    void initLog() {
        AppConsts.LOGCAT = Boolean.parseBoolean(getString(R.string.build_log_cat));
        AppConsts.LOG2FILE = Boolean.parseBoolean(getString(R.string.build_log_file));
        AppConsts.ENGINEER_MODEL = Boolean.parseBoolean(getString(R.string.build_engineer_model));

        McLog.e("BuildConfig.DEBUG = " + BuildConfig.DEBUG);
        McLog.e("LOGCAT = " + AppConsts.LOGCAT);
        McLog.e("LOG2FILE = " + AppConsts.LOG2FILE);
        McLog.e("ENGINEER_MODEL = " + AppConsts.ENGINEER_MODEL);

        McLog.setDebug(AppConsts.LOGCAT);
    }

    /**
     * Null or empty text is ignored; otherwise the toast is shown from a posted Runnable rather
     * than inline.
     */
    public void showToast(final String text) {
        if (!TextUtils.isEmpty(text)) {
            post(new Runnable() {
                @Override
                public void run() {
                    DuduToast.show(text);
                }
            });
        }
    }

    /**
     * The list is created on first registration; the same activity added twice is stored twice,
     * and removeActivity drops only its first occurrence.
     */
    public void addActivity(AppCompatActivity ac) {
        if (allActivitys == null) {
            allActivitys = new CopyOnWriteArrayList<>();
        }
        allActivitys.add(ac);
    }

    /**
     * The last registered activity still in the list counts as the top; returns null when none is
     * registered.
     */
    public AppCompatActivity getTopActivity() {
        if (allActivitys != null && allActivitys.size() > 0) {
            return allActivitys.get(allActivitys.size() - 1);
        } else {
            return null;
        }
    }

    public void removeActivity(AppCompatActivity ac) {
        if (allActivitys != null) {
            allActivitys.remove(ac);
        }
    }

    public void exitApp() {
        McLog.m(this, "exitApp");
        RxBus.getDefault().removeAllStickyEvents();


        boolean isRecvMsgOnExit = DuduSharePreferences.getAppSp().getBoolean("system_setting_exit_app_recv_msg",
                PreferenceDefault.DEFAULT_SYSTEM_SETTING_EXIT_APP_RECV_IMAGE);

        McLog.i("system_setting_exit_app_recv_msg = " + isRecvMsgOnExit);
        // Services are stopped only when the exit preference is false; with true they keep running
        // after every activity finishes.
        if (!isRecvMsgOnExit) {
            stopService(new Intent(this, DuduService.class));
            stopService(new Intent(this, ImService.class));
            stopService(new Intent(this, PushService.class));
        }

        DuduManager.getInstance().unInit();

        McLog.i("allActivitys = " + allActivitys);
        if (allActivitys != null) {
            synchronized (allActivitys) {
                // Iteration walks a snapshot of the copy-on-write list, so activities that
                // unregister themselves while finishing cause no ConcurrentModificationException.
                for (Activity activity : allActivitys) {
                    activity.finish();
                }
            }
        }
    }
}
