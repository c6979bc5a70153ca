package com.evtatra.wifi.dao;

/**
 * Entity for one WiFi point: what the scan saw, the saved network id and the shared passwords.
 */
public class WifiPoint {

    private Long id;
    private String ssid;
    private String bssid;
    /** Integer.MAX_VALUE while the point is out of range. */
    private int rssi;
    /** -1 when the system has no saved network for it. */
    private int networkid;
    /** 0 open, 1 WEP, 2 PSK, 3 EAP. */
    private int security;
    private String passwordMajor;
    private String passwordMinor;
    private boolean forget;
    private long datetime;
    private long queryTime;

    public WifiPoint() {
    }

    public WifiPoint(Long id, String ssid, String bssid, int rssi, int networkid, int security, String passwordMajor,
                     String passwordMinor, boolean forget, long datetime, long queryTime) {
        this.id = id;
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
        this.networkid = networkid;
        this.security = security;
        this.passwordMajor = passwordMajor;
        this.passwordMinor = passwordMinor;
        this.forget = forget;
        this.datetime = datetime;
        this.queryTime = queryTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getNetworkid() {
        return networkid;
    }

    public void setNetworkid(int networkid) {
        this.networkid = networkid;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public String getPasswordMajor() {
        return passwordMajor;
    }

    public void setPasswordMajor(String passwordMajor) {
        this.passwordMajor = passwordMajor;
    }

    public String getPasswordMinor() {
        return passwordMinor;
    }

    public void setPasswordMinor(String passwordMinor) {
        this.passwordMinor = passwordMinor;
    }

    public boolean getForget() {
        return forget;
    }

    public void setForget(boolean forget) {
        this.forget = forget;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }
}
