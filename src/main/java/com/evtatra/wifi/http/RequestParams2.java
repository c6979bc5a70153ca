package com.evtatra.wifi.http;

import com.evtatra.wifi.utils.WifiUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers of the WiFi module's requests.
 */
public class RequestParams2 {

    public static Map<String, String> getCommonParams() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("ver", WifiUtil.getVersion());
        String appKey = WifiUtil.getWifiAppKey();
        headers.put("appkey", appKey == null ? "" : appKey);
        return headers;
    }

    public static Map<String, String> getRegisterHeaders() {
        Map<String, String> headers = getCommonParams();
        headers.put("ctype", "1");
        return headers;
    }

    public static Map<String, String> getPasswordHeaders() {
        Map<String, String> headers = getCommonParams();
        headers.put("ctype", "0");
        return headers;
    }
}
