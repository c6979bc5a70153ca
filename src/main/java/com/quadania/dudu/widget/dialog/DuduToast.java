package com.quadania.dudu.widget.dialog;

import android.widget.Toast;

import org.liushui.mycommons.android.McApplication;

/**
 * App-wide text toast shown with the application context; callers off the main thread go through
 * AppContext.showToast, which posts here.
 */
public class DuduToast {

    public static void show(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void show(int resId) {
        show(McApplication.getMcAppInstance().getString(resId));
    }

    public static void shortShow(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    static void show(String msg, int duration) {
        Toast.makeText(McApplication.getMcAppInstance(), msg, duration).show();
    }
}
