package com.selvalio.uvod.core;

import android.util.Log;

/**
 * Player log; messages below the set level are dropped.
 */
public final class Logger {
    private static int level = Log.DEBUG;

    private Logger() {
    }

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
