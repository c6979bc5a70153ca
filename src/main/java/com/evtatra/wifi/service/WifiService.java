package com.evtatra.wifi.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.evtatra.wifi.R;
import com.evtatra.wifi.WifiPassword;
import com.evtatra.wifi.activity.WifiConn2Activity;
import com.evtatra.wifi.analytics.AnalyticsHelper;
import com.evtatra.wifi.core.AccessPoint;
import com.evtatra.wifi.core.WifiDataManager;
import com.evtatra.wifi.utils.MultiMap;
import com.evtatra.wifi.utils.PreferenceManager;
import com.evtatra.wifi.utils.WifiUtil;
import com.evtatra.wifi.widget.notification.CustomNotification;
import com.evtatra.wifi.widget.notification.NotificationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Watches the scans in the background and, while no WiFi is joined, tells the user when a point
 * can be joined (the notification opens the connect screen).
 */
public class WifiService extends Service {
    static final int NOTIFICATION_ID = 1;
    private WifiManager wifiManager;

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScanResults();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (WifiPassword.getEventListener() != null) {
            WifiPassword.getEventListener().startService();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        wifiManager.startScan();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(scanReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void onScanResults() {
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return;
        }
        List<AccessPoint> points = new ArrayList<AccessPoint>();
        MultiMap<String, AccessPoint> map = new MultiMap<String, AccessPoint>();
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (config.SSID != null) {
                    AccessPoint ap = new AccessPoint(this, config);
                    points.add(ap);
                    map.put(ap.getSsid(), ap);
                }
            }
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (result.SSID == null || result.SSID.length() == 0 || result.capabilities.contains("[IBSS]")) {
                    continue;
                }
                boolean found = false;
                for (AccessPoint ap : map.getAll(result.SSID)) {
                    found |= ap.update(result);
                }
                if (!found) {
                    AccessPoint ap = new AccessPoint(this, result);
                    points.add(ap);
                    map.put(ap.getSsid(), ap);
                }
            }
        }
        Collections.sort(points);
        WifiDataManager.getInstance(this).updatePoints(points);
        boolean connected = wifiManager.getConnectionInfo() != null && wifiManager.getConnectionInfo().getNetworkId() != WifiConfiguration.INVALID_NETWORK_ID;
        if (!connected && PreferenceManager.getInstance().isShowEnabled(true)
                && WifiDataManager.getInstance(this).getBestPoint(false) != null) {
            showNotification();
        }
    }

    private void showNotification() {
        Intent intent = new Intent(this, WifiConn2Activity.class);
        intent.putExtra(WifiUtil.CLICK_FROM_KEY, WifiUtil.ZERO);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String appName = WifiUtil.getInstance().getApkName(this);
        CustomNotification notification = new CustomNotification.WifiNotificationBuilder(this)
                .setSmallIcon(R.drawable.wifi_notify_logo_white)
                .setContentIntent(pendingIntent)
                .setContentTitle(appName)
                .setContentText(getString(R.string.wifi_notification_desc))
                .setAutoCancel(true)
                .build();
        NotificationHelper.getInstance(this).show(NOTIFICATION_ID, notification);
        AnalyticsHelper.onEvent("event_show_notification");
        if (WifiPassword.getEventListener() != null) {
            WifiPassword.getEventListener().showNotification();
        }
    }
}
