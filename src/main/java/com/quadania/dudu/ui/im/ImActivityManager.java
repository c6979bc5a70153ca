package com.quadania.dudu.ui.im;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the open IM screens (chats, member lists) so that opening a new chat or leaving one closes
 * them all together.
 */
public class ImActivityManager {

    private static final ImActivityManager instance = new ImActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private boolean tracking;

    public static ImActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!tracking) {
            tracking = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) {}
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) {}
                @Override public void onActivityPaused(Activity a) {}
                @Override public void onActivityStopped(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                @Override public void onActivityDestroyed(Activity a) {
                    activities.remove(a);
                }
            });
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Finishes every registered screen and forgets them. */
    public void exit() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity a : open) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }
}
