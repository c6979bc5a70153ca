package com.quadania.dudu.util;

import android.content.pm.PackageManager;

import org.liushui.mycommons.android.McApplication;

/**
 * Whether the partner WiFi app is installed.
 */
public class IsInstallApkUtil {

    static final String WIFI_PACKAGE = "com.evtatra.wifi";

    public static boolean isWiFiAvilible() {
        try {
            McApplication.getMcAppInstance().getPackageManager().getPackageInfo(WIFI_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
