package com.evtatra.voicechat.util;

import android.util.Log;

/** The voice SDK's log; the packet dumps are printed only in debug mode. */
public class VoiceChatLog {
    private static final String TAG = "VoiceChat";
    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
