package com.evtatra.wifi.bean;

public class WifiShareBean {
    private String ssid;
    private String bssid;
    private String password;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
