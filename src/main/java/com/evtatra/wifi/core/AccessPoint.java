package com.evtatra.wifi.core;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

/**
 * One nearby or saved network, built from a scan result or a saved configuration.
 */
public class AccessPoint implements Comparable<AccessPoint> {
    static final int SECURITY_NONE = 0;
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;

    /** Carrier networks that are free to join and sign in through a web page. */
    private static final String[] FREE_SSIDS = {"CMCC", "CMCC-WEB", "CMCC-EDU", "ChinaNet", "ChinaUnicom", "aWiFi"};

    private final String ssid;
    private String bssid;
    private final int security;
    private int networkId = WifiConfiguration.INVALID_NETWORK_ID;
    private int rssi = Integer.MAX_VALUE;

    public AccessPoint(Context context, WifiConfiguration config) {
        ssid = config.SSID == null ? "" : removeQuotes(config.SSID);
        bssid = config.BSSID;
        security = getSecurity(config);
        networkId = config.networkId;
    }

    public AccessPoint(Context context, ScanResult result) {
        ssid = result.SSID;
        bssid = result.BSSID;
        security = getSecurity(result);
        rssi = result.level;
    }

    /** Takes the signal of a scan result of this network; false when the result is another network. */
    public boolean update(ScanResult result) {
        if (ssid.equals(result.SSID) && security == getSecurity(result)) {
            if (rssi == Integer.MAX_VALUE || result.level > rssi) {
                rssi = result.level;
                bssid = result.BSSID;
            }
            return true;
        }
        return false;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getSecurity() {
        return security;
    }

    public int getNetworkId() {
        return networkId;
    }

    public int getRssi() {
        return rssi;
    }

    /** Saved networks first, then stronger signal, then by name. */
    @Override
    public int compareTo(AccessPoint other) {
        boolean saved = networkId != WifiConfiguration.INVALID_NETWORK_ID;
        boolean otherSaved = other.networkId != WifiConfiguration.INVALID_NETWORK_ID;
        if (saved != otherSaved) {
            return saved ? -1 : 1;
        }
        if (rssi != other.rssi) {
            if (rssi == Integer.MAX_VALUE) return 1;
            if (other.rssi == Integer.MAX_VALUE) return -1;
            return other.rssi - rssi;
        }
        return ssid.compareToIgnoreCase(other.ssid);
    }

    static int getSecurity(ScanResult result) {
        String caps = result.capabilities == null ? "" : result.capabilities;
        if (caps.contains("WEP")) {
            return SECURITY_WEP;
        } else if (caps.contains("EAP")) {
            return SECURITY_EAP;
        } else if (caps.contains("PSK")) {
            return SECURITY_PSK;
        }
        return SECURITY_NONE;
    }

    static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return config.wepKeys[0] != null ? SECURITY_WEP : SECURITY_NONE;
    }

    /** The SSID without the quotes WifiConfiguration and WifiInfo put around it; "" for null. */
    public static String removeQuotes(String string) {
        if (string == null) {
            return "";
        }
        int length = string.length();
        if (length > 1 && string.charAt(0) == '"' && string.charAt(length - 1) == '"') {
            return string.substring(1, length - 1);
        }
        return string;
    }

    /** Whether the SSID is one of the carriers' free public networks. */
    public static boolean isFreeWifi(String ssid) {
        if (ssid == null) {
            return false;
        }
        for (String free : FREE_SSIDS) {
            if (free.equalsIgnoreCase(ssid)) {
                return true;
            }
        }
        return false;
    }
}
