package com.quadania.mobileappsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities (registered once per application) to look up and finish by class.
 */
public final class ActivityUtils {
    private static final List<Activity> STACK = new ArrayList<>();
    private static Application sApp;

    public static synchronized void init(Application app) {
        if (sApp == app) {
            return;
        }
        sApp = app;
        STACK.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                STACK.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                STACK.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static synchronized boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity a : STACK) {
            if (a.getClass() == clz && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void finishActivity(Class<? extends Activity> clz) {
        for (Activity a : new ArrayList<>(STACK)) {
            if (a.getClass() == clz) {
                a.finish();
            }
        }
    }

    public static void setRequestedOrientation(Activity activity, boolean landscape) {
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
