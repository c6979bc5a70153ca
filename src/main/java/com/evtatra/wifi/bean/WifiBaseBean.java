package com.evtatra.wifi.bean;

public class WifiBaseBean {
    private int code;

    public int getCode() {
        return code;
    }
}
