package com.evtatra.wifi.http;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.evtatra.wifi.bean.WifiShareBean;
import com.evtatra.wifi.bean.WifiUploadFK;
import com.evtatra.wifi.bean.WifiUploadParams;
import com.evtatra.wifi.dao.WifiPoint;
import com.evtatra.wifi.utils.PreferenceManager;
import com.evtatra.wifi.utils.WifiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON bodies of the WiFi module's requests.
 */
public class RequestBuilder {

    public static String buildRegisterBody(Context context) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("imei", WifiUtil.getInstance().getIMEI());
        body.put("package_name", context.getPackageName());
        body.put("sdk_appid", WifiUtil.getWifiAppKey());
        body.put("ver", WifiUtil.getVersion());
        return new Gson().toJson(body);
    }

    /** Asks the shared passwords of the points, by SSID and BSSID. */
    public static String buildPasswordBody(Context context, int ctype, String uid, List<WifiPoint> points) {
        List<Map<String, String>> aps = new ArrayList<Map<String, String>>();
        for (WifiPoint point : points) {
            Map<String, String> ap = new HashMap<String, String>();
            ap.put("ssid", point.getSsid());
            ap.put("bssid", point.getBssid());
            aps.add(ap);
        }
        return wrap(ctype, uid, new Gson().toJson(aps));
    }

    /** Reports whether joining the point with its shared password worked (1) or not (0). */
    public static String buildConnResult(Context context, WifiPoint point, int result) {
        String password = point.getPasswordMajor() != null && !point.getPasswordMajor().isEmpty()
                ? point.getPasswordMajor() : point.getPasswordMinor();
        WifiUploadParams params = new WifiUploadParams();
        params.setSendtimestamp(System.currentTimeMillis());
        params.setPackage_name(context.getPackageName());
        params.setSdk_appid(WifiUtil.getWifiAppKey());
        params.getWifiaps().add(new WifiUploadParams.WifiapsEntity(point.getSsid() + point.getBssid(), point.getSecurity(),
                point.getDatetime(), WifiUtil.encodePassword(password), point.getRssi(), 1, result,
                WifiManager.calculateSignalLevel(point.getRssi(), 5), WifiUtil.getInstance().getIMEI(),
                String.valueOf(point.getSecurity())));
        return wrap(0, PreferenceManager.getInstance().getUid(), new Gson().toJson(params));
    }

    public static String buildShareJson(String uid, List<WifiShareBean> passwords) {
        for (WifiShareBean bean : passwords) {
            bean.setPassword(WifiUtil.encodePassword(bean.getPassword()));
        }
        return wrap(0, uid, new Gson().toJson(passwords));
    }

    private static String wrap(int ctype, String uid, String params) {
        WifiUploadFK fk = new WifiUploadFK();
        fk.setCtype(ctype);
        fk.setUid(uid);
        fk.setVer(WifiUtil.getVersion());
        fk.setParams(params);
        return new Gson().toJson(fk);
    }
}
