package com.quadania.dudu.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the manifest's meta-data.
 */
public class UtilMetaData {

    /** The integer meta-data "UMENG_CHANNEL" of the application; 0 when absent. */
    public static int getAPKChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("UMENG_CHANNEL", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
