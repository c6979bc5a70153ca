package com.quadania.mobileappsdk.utils;

import android.app.Application;

public class Utils {
    /** Lets the utilities follow the app's activities (ActivityUtils). */
    public static void init(Application app) {
        ActivityUtils.init(app);
    }
}
