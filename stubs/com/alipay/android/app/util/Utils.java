// Stand-in for the Alipay SDK helper (com.alipay.android.app.util.Utils): tells whether the Alipay quick-pay service or app is installed.
package com.alipay.android.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The Alipay quick-pay service (MSP). */
    public static boolean isExistMsp(Context context) {
        return installed(context, "com.alipay.android.app");
    }

    /** The Alipay app. */
    public static boolean isExistClient(Context context) {
        return installed(context, "com.eg.android.AlipayGphone");
    }
}
