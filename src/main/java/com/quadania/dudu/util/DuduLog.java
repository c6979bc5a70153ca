package com.quadania.dudu.util;

import android.util.Log;

/**
 * Logs of the native layer's callbacks.
 */
public class DuduLog {

    static final String TAG = "DuduLog";

    public static void log2file(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }

    /** Called when the native voice engine reports a crash. */
    public static void onJniCrash() {
        Log.e(TAG, "jni crash");
    }
}
