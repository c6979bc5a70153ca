package com.quadania.dudu.third.umeng;

import android.app.Activity;
import android.content.Context;

/**
 * Umeng online parameters and feedback. No Umeng online configuration is reachable here, so every
 * parameter is the default the caller gives.
 */
public class Umengs {

    static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static String getUmengConfigParams(String key, String def) {
        return def;
    }

    /** The Umeng feedback screen is not available here; nothing opens. */
    public static void doFeedback(Activity activity) {
    }
}
