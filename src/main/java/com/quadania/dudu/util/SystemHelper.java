package com.quadania.dudu.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.liushui.mycommons.android.McApplication;

/**
 * Device helpers: soft keyboard, clipboard, vibration, status bar height and click throttling.
 */
public class SystemHelper {

    static long lastClickTime;

    /**
     * True when the previous call came less than the given milliseconds ago; every call
     * counts as the last click.
     */
    public static boolean isFastClick(int millis) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < millis;
        lastClickTime = now;
        return fast;
    }

    public static void showSoftInput(final View view) {
        // callers also ask from timer threads; focus and keyboard belong to the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(view);
                }
            });
            return;
        }
        view.requestFocus();
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** True when the keyboard was showing and is now hidden. */
    public static boolean hideSoftInput(View view) {
        return imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void vibrator() {
        Vibrator v = (Vibrator) McApplication.getMcAppInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(100);
        }
    }

    /** Height of the status bar in pixels, 0 when the system names none. */
    public static int getTitleBarHeight() {
        Resources res = McApplication.getMcAppInstance().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isAbove2_3() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1;
    }
}
