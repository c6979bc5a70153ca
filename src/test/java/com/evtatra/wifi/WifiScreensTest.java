package com.evtatra.wifi;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtatra.wifi.activity.WifiConn2Activity;
import com.evtatra.wifi.activity.WifiConnActivity;
import com.evtatra.wifi.service.WifiService;
import com.sun.net.httpserver.HttpServer;
import standin.WifiKeyServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import com.evtatra.wifi.activity.WifiListActivity;
import com.evtatra.wifi.activity.WifiSettingActivity;
import com.evtatra.wifi.adapter.WifiListAdapter;
import com.evtatra.wifi.core.WifiDataManager;
import com.evtatra.wifi.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiScreensTest {
    private Application app;
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as a host app starts the module (README)
        WifiPassword.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scan = Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:55", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:66", "[WPA2-PSK-CCMP][ESS]", -60, 2437));
        shadowOf(wifiManager).setScanResults(scan);
        // The system keeps the WiFi state as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView ssid = row.findViewById(R.id.tv_ssid);
            rows.add(ssid != null ? ssid.getText().toString() : ((TextView) row).getText().toString());
        }
        return rows;
    }

    @Test
    public void scanShowsInListAndTappingPointConnects() {
        WifiListActivity list = Robolectric.setupActivity(WifiListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        ListView listView = list.findViewById(R.id.lv_wifi);
        assertEquals(Arrays.asList("免费WiFi (1)", "Cafe", "公共WiFi (0)", "需要密码的WiFi (1)", "Home"), rows(listView));
        assertEquals(-50, WifiDataManager.getInstance(app).findPoint("Cafe").getRssi());

        // Tapping a point posts the notification that opens the connect screen for it.
        shadowOf(listView).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1);
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("Cafe", open.getStringExtra("wifi_ssid"));

        WifiConnActivity conn = Robolectric.buildActivity(WifiConnActivity.class, open).setup().get();
        int networkId = wifiManager.getConfiguredNetworks().get(0).networkId;
        assertEquals("连接中", stateText(conn, R.id.view_connecting));
        assertEquals(View.VISIBLE, conn.findViewById(R.id.view_connecting).findViewById(R.id.progress_id).getVisibility());

        // The device joins the open network: it scans, associates, then asks for an address.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Cafe");
        shadowOf(info).setNetworkId(networkId);
        shadowOf(wifiManager).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        supplicant(SupplicantState.ASSOCIATING);
        supplicant(SupplicantState.COMPLETED);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(networkId, WifiDataManager.getInstance(app).findPoint("Cafe").getNetworkid());
        assertEquals(View.GONE, conn.findViewById(R.id.view_connecting).findViewById(R.id.progress_id).getVisibility());
        assertEquals(View.VISIBLE, conn.findViewById(R.id.view_obtaining).findViewById(R.id.progress_id).getVisibility());
        assertEquals("获取IP地址", stateText(conn, R.id.view_obtaining));
    }

    private void supplicant(SupplicantState state) {
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) state));
    }

    private static String stateText(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId).findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void listAsksKeyServerForSharedPasswords() throws Exception {
        WifiKeyServer.start();
        WifiKeyServer.sharedPasswords.put("Home", "secret");
        WifiListActivity list = Robolectric.setupActivity(WifiListActivity.class);
        ListView listView = list.findViewById(R.id.lv_wifi);
        // Signs up first, asks with the next scan (every 10 s).
        for (int i = 0; i < 300 && !rows(listView).get(0).startsWith("免费WiFi (2)"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("免费WiFi (2)", "Cafe", "Home", "公共WiFi (0)", "需要密码的WiFi (0)"), rows(listView));
        assertEquals("secret", WifiDataManager.getInstance(app).findPoint("Home").getPasswordMajor());
    }

    @Test
    public void serviceFindsPointAndConnectScreenJoinsIt() throws Exception {
        // The page the screen loads to see that the joined network reaches the internet.
        HttpServer checkPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        checkPage.createContext("/", exchange -> {
            byte[] body = "OK".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        checkPage.start();
        System.setProperty("wifi.check.host", "127.0.0.1:" + checkPage.getAddress().getPort());
        try {
            Robolectric.buildService(WifiService.class).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent open = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();

            WifiConn2Activity conn = Robolectric.buildActivity(WifiConn2Activity.class, open).setup().get();
            TextView status = conn.findViewById(R.id.tv_wifi_status);
            assertEquals("正在连接…", status.getText().toString());

            int networkId = wifiManager.getConfiguredNetworks().get(0).networkId;
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("Cafe");
            shadowOf(info).setNetworkId(networkId);
            shadowOf(wifiManager).setConnectionInfo(info);
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            supplicant(SupplicantState.ASSOCIATING);
            NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(connected).setExtraInfo("\"Cafe\"");
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));

            for (int i = 0; i < 200 && !"已连接，可以上网".equals(status.getText().toString()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(10);
            }
            assertEquals("已连接，可以上网", status.getText().toString());
        } finally {
            System.clearProperty("wifi.check.host");
            checkPage.stop(0);
        }
    }

    @Test
    public void settingSwitchIsKept() {
        WifiSettingActivity setting = Robolectric.setupActivity(WifiSettingActivity.class);
        setting.findViewById(R.id.switch_share).performClick();
        assertTrue(PreferenceManager.getInstance().isShareEnabled(false));
    }
}
