/*
 * Holds one access request (domain, action, origin IPs, version, timestamp, signature) and, after
 * parseResponse, the server's retcode, message and optimal IP list. toJson builds the request body
 * and parseResponse fills this same object from the reply. computeSignature builds an MD5
 * signature from the secret key, device id and timestamp.
 */
package com.selvalio.ulive.internal.utils.net;

import android.text.TextUtils;

import com.selvalio.ucommon.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SecretKeyDataModel implements Serializable {
    public String action;
    public String domain;
    public List<String> originIpList = new ArrayList<>();
    public String version;
    public String timestamp;
    public String signature;
    public List<String> optimalIpList = new ArrayList<>();
    public int retCode;
    public String message;
    public boolean isSuccessed = false;

    public SecretKeyDataModel(String domain, String action, List<String> originIpList,
                              String version, String timestamp, String signature) {
        this.domain = domain;
        this.action = action;
        // A null or empty list leaves originIpList as a new empty list, so toJson always writes an
        // array.
        if (originIpList != null && originIpList.size() > 0) {
            this.originIpList.clear();
            this.originIpList.addAll(originIpList);
        }
        this.version = version;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    /**
     * Each origin IP is wrapped as an object with key "ip" inside "origin-iplist". On a
     * JSONException the fields put so far are still returned.
     */
    public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("domain", domain);
            jsonObject.put("action", action);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("signature", signature);
            jsonObject.put("version", version);
            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            for (String s : originIpList) {
                object = new JSONObject();
                object.put("ip", s);
                jsonArray.put(object);
            }
            jsonObject.put("origin-iplist", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Fills this object and returns it. An empty reply gives isSuccessed false and retCode -3.
     * Unparseable JSON gives isSuccessed false, with retCode and message left as they were.
     */
    public final SecretKeyDataModel parseResponse(String serverResponse) {
        try {
            if (TextUtils.isEmpty(serverResponse)) {
                isSuccessed = false;
                message = "cgi request failed, return string is empty";
                retCode = -3;
                return this;
            }
            JSONObject jsonObject = new JSONObject(serverResponse);
            // optInt returns 0 when "retcode" is absent, and 0 is the success branch below.
            int retCode = jsonObject.optInt("retcode");
            String message = jsonObject.optString("message");
            this.retCode = retCode;
            this.message = message;
            if (retCode == 0) {
                // IPs are appended to optimalIpList without clearing it first, so calling
                // parseResponse twice on one object adds both lists. A missing array still counts
                // as success, with no IPs.
                JSONArray jsonArray = jsonObject.optJSONArray("optimal-iplist");
                if (jsonArray != null) {
                    int len = jsonArray.length();
                    String ip;
                    int i = 0;
                    while (i < len) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                        ip = jsonObject2.optString("ip");
                        optimalIpList.add(ip);
                        i++;
                    }
                }
                isSuccessed = true;
            } else {
                isSuccessed = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isSuccessed = false;
        }
        return this;
    }


    @Override
    public final String toString() {
        return "SecretkeyDataModel{" +
                "action='" + action +
                ", domain='" + domain +
                ", originIpList=" + originIpList +
                ", version='" + version +
                ", timestamp='" + timestamp +
                ", signature='" + signature +
                ", optimalIpList=" + optimalIpList +
                ", retCode=" + retCode +
                ", message='" + message +
                ", isSuccessed=" + isSuccessed +
                '}';
    }

    public synchronized static String computeSignature(String secretKey, String deviceId, String timeStamp) {
        // The three parts are joined with no separator before hashing. The method is synchronized
        // on the class, so calls run one at a time.
        return Utils.md5(secretKey + deviceId + timeStamp);
    }

}
