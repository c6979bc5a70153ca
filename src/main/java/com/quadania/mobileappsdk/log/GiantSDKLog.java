package com.quadania.mobileappsdk.log;

import android.util.Log;

/**
 * SDK log: errors always, the rest only in debug mode.
 */
public class GiantSDKLog {
    private static final String DEFAULT_TAG = "GiantSDK";
    private static final GiantSDKLog INSTANCE = new GiantSDKLog();
    private boolean debug;

    public static GiantSDKLog getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        e(DEFAULT_TAG, msg);
    }
}
