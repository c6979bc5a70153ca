// Replacement of org.liushui.mycommons McApkUtil: the installed app's version name and code from the PackageManager.
package org.liushui.mycommons.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class McApkUtil {

    public static String getVersionName(Context context) {
        PackageInfo pi = packageInfo(context);
        return pi == null ? "" : pi.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo pi = packageInfo(context);
        return pi == null ? 0 : pi.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
