package com.quadania.mobileappsdk.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.quadania.mobileappsdk.sdk.Md5Util;

import org.json.JSONObject;

public class ZTDeviceUtil {
    /** A stable id of this device and app: MD5 of ANDROID_ID and the package name. */
    public static String getDeviceUdid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Md5Util.strMD5(androidId + context.getPackageName());
    }

    /** Device and SDK facts the pay page reads from its cookie. */
    public static String getClientInfo() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("os", "android");
            jo.put("os_version", Build.VERSION.RELEASE);
            jo.put("model", Build.MODEL);
            jo.put("channel_id", IZTLibBase.getInstance().getPlatform());
            jo.put("device_udid", getDeviceUdid(IZTLibBase.getInstance().getContext()));
        } catch (Exception ignored) {
        }
        return jo.toString();
    }
}
