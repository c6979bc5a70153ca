// Replacement of org.liushui.mycommons McApplication: Application holding screen metrics and a main-thread handler (post/postDelayed).
package org.liushui.mycommons.android;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

public class McApplication extends Application {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static int DIMEN_DPI;
    public static float DIMEN_RATE;

    private static McApplication mcAppInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static McApplication getMcAppInstance() {
        return mcAppInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mcAppInstance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
        DIMEN_DPI = dm.densityDpi;
        DIMEN_RATE = dm.density;
    }

    /** Runs r on the main thread. */
    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    /** Width and height of the screen in pixels. */
    public int[] getScreenSize() {
        return new int[] { SCREEN_WIDTH, SCREEN_HEIGHT };
    }
}
