/*
 * Holds one process-wide JSON object that maps host names to arrays of IP addresses, and answers
 * per-host questions against it. The object is installed through setServerList, and until then
 * every lookup reports no IPs and the switch stays off. getIpList turns a host's array into
 * strings. isOpenIpSwitch only checks that the host has an entry, without reading its addresses.
 */
package com.quadania.mobileappsdk.http.httpservice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** * ip直接访问切换开关 */
public class ZTDomainSwitch {
    /** 默认域名对应的ip列表 */
    public static final String DEF_SERVER_LIST = "{\n" +
            " \"host-a.example\": [\n" +
            "  \"203.0.113.1\",\n" +
            "  \"203.0.113.2\"\n" +
            " ],\n" +
            " \"host-b.example\": [\n" +
            "  \"203.0.113.3\",\n" +
            "  \"203.0.113.4\"\n" +
            " ],\n" +
            " \"host-c.example\": [\n" +
            "  \"203.0.113.3\",\n" +
            "  \"203.0.113.4\"\n" +
            " ],\n" +
            " \"host-d.example\": [\n" +
            "  \"203.0.113.3\",\n" +
            "  \"203.0.113.4\"\n" +
            " ],\n" +
            " \"host-e.example\": [\n" +
            "  \"203.0.113.5\"\n" +
            " ],\n" +
            " \"host-f.example\": [\n" +
            "  \"203.0.113.5\"\n" +
            " ],\n" +
            " \"host-g.example\": [\n" +
            "  \"203.0.113.5\"\n" +
            " ]\n" +
            "}";
    /** SP key */
    public static final String SERVER_LIST_SPKEY = "server_list_spkey";

    /** 单例 */
    private static class SingletonHolder {
        /**
         * The JVM creates this the first time getInstance touches the holder class, so no locking
         * is needed.
         */
        private static ZTDomainSwitch INSTANCE = new ZTDomainSwitch();
    }

    /** 单例 */
    public static ZTDomainSwitch getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ZTDomainSwitch() {
    }

    /** 解析ip列表 如果解析失败返回空列表 */
    public List<String> getIpList(String host) {
        List<String> result = new ArrayList<>();
        try {
            // If there is no list or no such host, the result is the empty list, not null; has()
            // keeps getJSONArray from throwing for keys that are absent.
            if (serverList != null && serverList.has(host)) {
                JSONArray ipArr = serverList.getJSONArray(host);
                for (int i = 0; i < ipArr.length(); i++) {
                    // toString also turns entries that are not strings, such as numbers, into
                    // text.
                    String ip = ipArr.get(i).toString();
                    result.add(ip);
                }
            }
        } catch (Exception e) {
            // An entry that is not an array throws before anything is added, so the caller gets
            // the empty list.
            e.printStackTrace();
        }
        return result;
    }

    /** 设置ip列表 */
    public void setServerList(JSONObject serverList) {
        // Replaces the whole map; passing null turns the switch off for every host.
        this.serverList = serverList;
    }

    /** 获取ip列表 */
    public JSONObject getServerList() {
        return serverList;
    }

    /** 判断是否有ip列表 */
    public boolean hasServerList() {
        return serverList != null;
    }

    /** 判断是否开启IP直连功能，如果 DomainSwitch 中没有该域名，则不开启 */
    public boolean isOpenIpSwitch(String host) {
        boolean isOpenIpSwitch = false;
        try {
            if (getInstance().hasServerList()) {
                // JSONObject.get throws for an absent or null key, and the catch below turns that
                // into false, so only hosts that have an entry switch on.
                if (serverList.get(host) != null) {
                    isOpenIpSwitch = true;
                }
            }
        } catch (Throwable throwable) {

        }
        return isOpenIpSwitch;
    }

    /**
     * Null until setServerList is called; it is read and written without synchronization.
     */
    private JSONObject serverList;
}
