package com.quadania.dudu.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens a screen from the tapped view, fading through the given colour.
 */
public class CircularAnimUtil {

    public static void startActivity(Activity activity, Intent intent, View triggerView, int colorRes) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
