package com.evtatra.wifi;

import android.app.Application;

import com.evtatra.wifi.bean.WifiApBean;
import com.evtatra.wifi.core.AccessPoint;
import com.evtatra.wifi.core.WifiDataManager;
import com.evtatra.wifi.dao.WifiPoint;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiDataManagerTest {

    private static AccessPoint ap(Application app, String ssid, String caps, int rssi) {
        return new AccessPoint(app, ShadowScanResult.newInstance(ssid, "00:00:00:00:00:0" + ssid.length(), caps, rssi, 2412));
    }

    @Test
    public void nextPointSkipsFailedTriedWeakAndLockedPoints() {
        Application app = RuntimeEnvironment.getApplication();
        WifiDataManager store = WifiDataManager.getInstance(app);
        store.updatePoints(Arrays.asList(ap(app, "Failed", "[ESS]", -40), ap(app, "Open", "[ESS]", -50),
                ap(app, "Weak", "[ESS]", -90), ap(app, "Locked", "[WPA2-PSK-CCMP][ESS]", -45)));
        WifiPoint failed = store.findPoint("Failed");
        failed.setForget(true);
        store.savePoint(failed);

        assertEquals("Open", store.getBestPoint(false).getSsid());
        assertNull(store.getNextPoint(Collections.singleton("Open"), false));
        assertEquals(2, store.getAvailablePoints().size());
        assertNull(store.getBestPoint(true));

        // Once the server shares its password, the locked point is the strongest to join.
        WifiApBean shared = new Gson().fromJson("{\"succ\":[{\"ssid\":\"Locked\",\"pwd\":\"secret\"}]}", WifiApBean.class);
        store.savePasswords(Collections.singletonList(store.findPoint("Locked")), shared.getSucc());
        assertEquals("secret", store.getBestPoint(false).getPasswordMajor());
    }
}
