package com.quadania.mobileappsdk.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Full screen for the SDK's pages; the content stays out of a display cutout.
 */
public class ZTNotchTools {
    private static final ZTNotchTools INSTANCE = new ZTNotchTools();

    public static ZTNotchTools getFullScreenTools() {
        return INSTANCE;
    }

    public void fullScreenDontUseStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            activity.getWindow().setAttributes(lp);
        }
    }
}
