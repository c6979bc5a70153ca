/*
 * Static entry point for the library. It keeps the application context, the entry and browser
 * activity classes and an optional event listener in process-wide static fields, and other code
 * reads them back through the getters. init should run first: it stores the application context,
 * passes that same context to AccountHelper and starts it, and adds an extra start step on API 23
 * and later. setContext only replaces the stored context and starts nothing. Every field starts as
 * null, so each getter can return null until its setter has run.
 */
package com.evtatra.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evtatra.wifi.account.AccountHelper;
import com.evtatra.wifi.activity.WifiConn2Activity;
import com.evtatra.wifi.utils.Logger;

public class WifiPassword {
    private static Class<?> entryActivity;
    private static Class<?> browserClass;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    @Nullable
    public static Context getContext() {
        return appContext;
    }

    public static void init(@NonNull Context context) {
        // Only the application context is kept, so no activity is held in this static field; the
        // lint warning on the field is suppressed for that reason.
        appContext = context.getApplicationContext();
        AccountHelper.init(appContext);
        AccountHelper.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The API 23 step gets the caller's original context, not the application context used
            // by the two calls above.
            AccountHelper.startOnApi23(context);
        }
    }

    public static void setContext(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setEntryActivity(@NonNull Class<?> clazz) {
        entryActivity = clazz;
    }

    @Nullable
    public static Class<?> getEntryActivity() {
        return entryActivity;
    }

    public static void setBrowserClass(@NonNull Class<?> clazz) {
        browserClass = clazz;
    }

    @Nullable
    public static Class<?> getBrowser() {
        return browserClass;
    }

    public static void gotoConnActivity(@NonNull Context context) {
        Intent intent = new Intent(context, WifiConn2Activity.class);
        // A click_from extra of 1 marks this entry point; WifiListActivity opens the same screen
        // with 2.
        intent.putExtra("click_from", 1);
        context.startActivity(intent);
    }

    public static void debug(boolean show) {
        Logger.setDebug(show);
    }


    private static IWifiEventListener eventListener;

    public interface IWifiEventListener {
        void startService();

        void showNotification();

        void clickNotification();

        void registerSuccess();

        void connectSuccess();

        void gotoCustomer();
    }

    public static void setIWifiEventListener(@Nullable IWifiEventListener listener) {
        eventListener = listener;
    }

    @Nullable
    public static IWifiEventListener getEventListener() {
        return eventListener;
    }
}
