package com.quadania.mobileappsdk.utils;

import android.content.pm.PackageManager;

import com.quadania.mobileappsdk.common.IZTLibBase;

public class AppUtils {
    public static boolean isAppInstalled(String packageName) {
        try {
            IZTLibBase.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
