package com.quadania.dudu.util;

import android.util.Log;

/**
 * Debug log of start-up and bus traffic.
 */
public class LogUtil {

    public static void logShow(String msg) {
        Log.d("LogUtil", msg);
    }
}
