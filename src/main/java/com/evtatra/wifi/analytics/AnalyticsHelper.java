package com.evtatra.wifi.analytics;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import com.evtatra.wifi.WifiPassword;
import com.evtatra.wifi.core.WifiDataManager;
import com.evtatra.wifi.dao.WifiAnalysis;
import com.evtatra.wifi.utils.WifiUtil;

/**
 * Records the module's events in the store (table WIFI_ANALYSIS).
 */
public class AnalyticsHelper {

    public static void onEvent(String eventId) {
        Context context = WifiPassword.getContext();
        if (context == null) {
            return;
        }
        long now = System.currentTimeMillis();
        WifiAnalysis analysis = new WifiAnalysis(null, eventId, WifiUtil.getInstance().getIMEI(), Build.VERSION.SDK_INT,
                WifiUtil.getVersion(), DateFormat.format("yyyy-MM-dd HH:mm:ss", now).toString(), now, WifiUtil.getWifiAppKey());
        WifiDataManager.getInstance(context).saveAnalysis(analysis);
    }
}
