package com.quadania.dudu.third.umeng;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Umeng online parameters and feedback. No Umeng online configuration is reachable here: a parameter is
 * the value a run sets in onlineParams, else the default the caller gives.
 */
public class Umengs {

    static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    /** The online parameters set for this run (none: the callers' defaults). */
    public static final Map<String, String> onlineParams = new ConcurrentHashMap<>();

    public static String getUmengConfigParams(String key, String def) {
        return onlineParams.containsKey(key) ? onlineParams.get(key) : def;
    }

    /** The Umeng feedback screen is not available here; nothing opens. */
    public static void doFeedback(Activity activity) {
    }
}
