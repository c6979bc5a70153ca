package com.evtatra.wifi.core;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.evtatra.wifi.dao.WifiPoint;

/**
 * Joins a point through WifiManager. Each call answers the network id it enabled, or -1.
 */
public class WifiConnector {
    private final WifiManager wifiManager;

    public WifiConnector(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /** A saved network is enabled as it is; else an open one, or one with a shared password. */
    public int connect(WifiPoint point) {
        if (point.getNetworkid() != WifiConfiguration.INVALID_NETWORK_ID) {
            return enable(point.getNetworkid());
        }
        if (point.getSecurity() == AccessPoint.SECURITY_NONE) {
            WifiConfiguration config = newConfig(point);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            return add(config);
        }
        String password = !TextUtils.isEmpty(point.getPasswordMajor()) ? point.getPasswordMajor() : point.getPasswordMinor();
        if (TextUtils.isEmpty(password)) {
            return WifiConfiguration.INVALID_NETWORK_ID;
        }
        return connectWithPassword(point, password);
    }

    public int connectWithPassword(WifiPoint point, String password) {
        WifiConfiguration config = newConfig(point);
        if (point.getSecurity() == AccessPoint.SECURITY_WEP) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepKeys[0] = '"' + password + '"';
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = '"' + password + '"';
        }
        return add(config);
    }

    public int connectEap(WifiPoint point, String identity, String password) {
        WifiConfiguration config = newConfig(point);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
        config.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
        config.enterpriseConfig.setIdentity(identity);
        config.enterpriseConfig.setPassword(password);
        return add(config);
    }

    private static WifiConfiguration newConfig(WifiPoint point) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = '"' + point.getSsid() + '"';
        return config;
    }

    private int add(WifiConfiguration config) {
        int networkId = wifiManager.addNetwork(config);
        return networkId == WifiConfiguration.INVALID_NETWORK_ID ? networkId : enable(networkId);
    }

    private int enable(int networkId) {
        return wifiManager.enableNetwork(networkId, true) ? networkId : WifiConfiguration.INVALID_NETWORK_ID;
    }
}
