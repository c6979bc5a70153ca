package com.quadania.mobileappsdk.common;

import com.quadania.mobileappsdk.log.GiantSDKLog;

import java.util.Map;

/**
 * Channel features of optional plugins; none of these plugins is in this app, so a call is only logged.
 */
public class ZTBaseUtils {
    private static void plugin(String method, Object arg) {
        GiantSDKLog.getInstance().d(IZTLibBase.TAG, "no plugin for " + method + " " + arg);
    }

    public static void bindAccount(String jsonParam) {
        plugin("bindAccount", jsonParam);
    }

    public static void addLocalNotification(Map<String, String> map) {
        plugin("addLocalNotification", map);
    }

    public static void getNoticeInfo(Map<String, String> map) {
        plugin("getNoticeInfo", map);
    }

    public static void addChatter(Map<String, String> map) {
        plugin("addChatter", map);
    }

    public static void getGiftInfo(Map<String, String> map) {
        plugin("getGiftInfo", map);
    }

    public static void getPaidList(Map<String, String> map) {
        plugin("getPaidList", map);
    }

    public static void querySkuDetailsAsync(Map<String, String> map) {
        plugin("querySkuDetailsAsync", map);
    }
}
