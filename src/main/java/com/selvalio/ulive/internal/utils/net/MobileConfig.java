/*
 * Fetches per-device streaming settings from a cloud endpoint and applies a locally cached copy to
 * the caller's AVOptions. fetchConfig only returns the raw reply; it does not store it.
 * applyConfig reads the "ucloud_device_adapter" preferences, parses them with DeviceConfig, and
 * adjusts filter mode, codec mode and bitrates in place.
 */
package com.selvalio.ulive.internal.utils.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvalio.ucommon.Utils;
import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.UStreamingContext;
import com.selvalio.ulive.internal.AVOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileConfig {


    private static String CONFIG_URL = "http://access.streaming.example/get_device_info";
    private static MobileConfig instance = null;
    /**
     * Assigned only when getInstance first builds the singleton. It is used as the log tag by the
     * methods below.
     */
    public static String sdkTag;

    public static MobileConfig getInstance() {
        if (instance == null) {
            synchronized (MobileConfig.class) {
                if (instance == null) {
                    instance = new MobileConfig();
                    sdkTag = "UEasyStreaming";
                }
            }
        }
        return instance;
    }

    /**
     * The request identifies the app package, device brand, model and CPU, the current time and
     * the client string. A JSONException gives an empty string.
     */
    private static String buildRequestJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package_name", Utils.getPackageName(UStreamingContext.APP_CONTEXT));
            jsonObject.put("brand", Utils.getDeviceBrand());
            jsonObject.put("model", Utils.getDeviceModel());
            jsonObject.put("cpu_info", Utils.cpu());
            jsonObject.put("time", "" + System.currentTimeMillis());
            jsonObject.put("clientinfo", "ulive" + "-android-sdk-1.5.4");
            return jsonObject.toString();
        } catch (JSONException e) {
            L.w("UEasyStreaming", "mobile config request cgi json build failed.");
        }
        return "";
    }

    /**
     * Returns the server reply as is, or "" on any exception. The caller must handle the empty
     * case.
     */
    public final String fetchConfig() {
        try {
            String requestJson = buildRequestJson();
            L.d(sdkTag, "mobile config request json: " + requestJson);
            return Utils.postJson(CONFIG_URL, requestJson);
        } catch (Exception e) {
            L.w(sdkTag, "post mobile config request failed -> " + e.toString());
        }
        return "";
    }

    /**
     * Cached content counts as expired when now >= saved time + expires. For example, time 1000
     * and expires 500 are expired from 1500 onward. With nothing saved, both are 0, so any current
     * time counts as expired.
     */
    private static DeviceConfig loadLocalConfig(int codecType) {
        SharedPreferences sharedPreferences = UStreamingContext
                .APP_CONTEXT.getSharedPreferences("ucloud_device_adapter", Context.MODE_PRIVATE);
        String content = sharedPreferences.getString("content", "");
        long expires = sharedPreferences.getLong("expires", 0);
        long currentTime = System.currentTimeMillis();
        long save_time = sharedPreferences.getLong("time", 0);
        boolean is_expires = (currentTime >= save_time + expires);
        DeviceConfig deviceConfig = new DeviceConfig();
        // The -1000 mark only lasts while content is unparsed: parse below returns a new
        // DeviceConfig, so expired content that parses still yields its own retCode.
        if (is_expires && (!TextUtils.isEmpty(content))) {
            deviceConfig.retCode = -1000;
            L.d(sdkTag, "mobile config: local is expires.");
        }
        // No cached content gives -1001, and applyConfig then leaves the options untouched.
        if (TextUtils.isEmpty(content)) {
            deviceConfig.retCode = -1001;
            return deviceConfig;
        } else {
            try {
                // parse handles JSONException itself. This catch covers other runtime exceptions
                // and marks the original object -1002.
                deviceConfig = DeviceConfig.parse(content, codecType);
            } catch (Exception e) {
                deviceConfig.retCode = -1002;
                L.d(sdkTag, "mobile config: get device model failed.");
                return deviceConfig;
            }
            return deviceConfig;
        }
    }


    /**
     * Mutates and returns the same originOpt. It only changes it when the cached config parsed
     * with retcode 0.
     */
    public static AVOptions applyConfig(AVOptions originOpt) {
        // Called for its side effect of setting sdkTag before the logging below.
        getInstance();
        DeviceConfig deviceConfig = loadLocalConfig(originOpt.codecMode);
        if (deviceConfig != null && deviceConfig.retCode == 0) {
            if (deviceConfig.options == null) {
                return originOpt;
            }
            if ((deviceConfig.filterMode == 0) || (deviceConfig.filterMode == 1)) {
                if (originOpt.filterMode != deviceConfig.options.filterMode) {
                    L.w(sdkTag, "mobile filter mode change from cloud -> origin = " + originOpt.filterMode + " result = " + deviceConfig.options.filterMode);
                    originOpt.filterMode = deviceConfig.options.filterMode;
                }
            } else {
                L.d(sdkTag, "mobile filter mode config:" + Utils.getDeviceModel() + " & state = closed.");
            }
            if (deviceConfig.codecTypeFromCloud == 1) {
                // Codec mode is taken only when the cloud enabled codec selection and the resolved
                // type is 0 or 1.
                if ((deviceConfig.codecType == 0) || (deviceConfig.codecType == 1)) {
                    L.d(sdkTag, "mobile codec mode change from cloud -> origin = " + originOpt.codecMode + ", result = " + deviceConfig.options.codecMode);
                    originOpt.codecMode = deviceConfig.options.codecMode;
                }
            } else {
                L.d(sdkTag, "mobile codec mode config:" + Utils.getDeviceModel() + " & state = closed.");
            }

            if (deviceConfig.configFromCloud == 1) {
                if (deviceConfig.options.mediacdoecAVCBitRate > 0) {
                    // The cloud bitrate is a percentage of the caller's bitrate. For example,
                    // 1000000 with 80 becomes 1000000 * 0.8 = 800000. A cloud value of 0 or less
                    // leaves the bitrate unchanged.
                    originOpt.mediacdoecAVCBitRate *= deviceConfig.options.mediacdoecAVCBitRate / 100F;
                }
                if (deviceConfig.options.mediacodecAACBitRate > 0) {
                    originOpt.mediacodecAACBitRate *= deviceConfig.options.mediacodecAACBitRate / 100F;
                }
            } else {
                L.d(sdkTag, "mobile av config:" + Utils.getDeviceModel() + " & state = closed.");
            }
        }
        return originOpt;
    }

}
