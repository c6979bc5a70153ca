package com.evtatra.wifi.utils;

import android.util.Log;
import android.widget.Toast;

import com.evtatra.wifi.WifiPassword;

/**
 * Debug log of the WiFi module (off unless the host turns it on) and short messages to the user.
 */
public class Logger {
    private static final String TAG = "WifiPassword";
    private static boolean debug = false;

    public static void setDebug(boolean show) {
        debug = show;
    }

    public static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public static void show(String message) {
        log(message);
        if (WifiPassword.getContext() != null) {
            Toast.makeText(WifiPassword.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
