package com.quadania.mobileappsdk.common;

import android.content.Context;
import android.widget.Toast;

import com.quadania.mobileappsdk.log.GiantSDKLog;

public class ZTGiantCommonUtils {
    public static class ZTLog {
        public static void d(String msg) {
            GiantSDKLog.getInstance().d(IZTLibBase.TAG, msg);
        }

        public static void d(String tag, String msg) {
            GiantSDKLog.getInstance().d(tag, msg);
        }

        public static void e(String msg) {
            GiantSDKLog.getInstance().e(IZTLibBase.TAG, msg);
        }
    }

    public static class ZTToast {
        public static void showShort(Context context, CharSequence msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        public static void showLong(Context context, CharSequence msg) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
