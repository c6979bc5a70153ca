/*
 * Turns the JSON device-adaptation document into a DeviceConfig whose AVOptions hold the filter
 * mode, codec mode and capture, output and bitrate values. Only a document with retcode 0 and
 * version_code 2 fills the options. Any other document, or one that cannot be parsed, keeps the
 * defaults and an error code in retCode.
 */
package com.selvalio.ulive.internal.utils.net;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.internal.AVOptions;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceConfig {
    /**
     * -1 stays until a JSON object is parsed. -1002 marks a JSON parse failure.
     */
    public int retCode = -1;
    public int configFromCloud;
    public int codecTypeFromCloud;
    public int versionCode;
    public int codecType;
    public int filterMode = 2;
    public AVOptions options;

    public DeviceConfig() {
        options = new AVOptions();
    }

    public static DeviceConfig parse(String result, int codecType) {
        DeviceConfig deviceConfig = new DeviceConfig();
        try {
            JSONObject jsonObject = new JSONObject(result);
            deviceConfig.retCode = jsonObject.optInt("retcode", -1);
            deviceConfig.configFromCloud = jsonObject.optInt("config_from_cloud", 0);
            // The value just read is overwritten, so after any successful parse configFromCloud is
            // 1. That leaves the guard on the codec block depending only on codecMode and
            // codecJson.
            deviceConfig.configFromCloud = 1;
            deviceConfig.versionCode = jsonObject.optInt("version_code", 0);
            if (deviceConfig.retCode == 0 && deviceConfig.versionCode == 2) {
                deviceConfig.filterMode = jsonObject.optInt("filter_mode", 2);
                // Any filter_mode other than 0 or 1, including the default 2, leaves
                // options.filterMode at its AVOptions default.
                if ((deviceConfig.filterMode == 1) || (deviceConfig.filterMode == 0)) {
                    deviceConfig.options.filterMode = deviceConfig.filterMode;
                }
                deviceConfig.codecTypeFromCloud = jsonObject.optInt("codectype_from_cloud", 0);
                // The cloud's "codectype" is used only when codectype_from_cloud is 1. Otherwise
                // the caller's codecType is kept. For example, a flag of 0 and a caller value of 1
                // select the "mediacodec" block.
                if (deviceConfig.codecTypeFromCloud == 1) {
                    deviceConfig.codecType = jsonObject.optInt("codectype", -1);
                } else {
                    deviceConfig.codecType = codecType;
                }
                // Returns before options.codecMode is set, so a missing cloud codectype leaves
                // codecMode at its default.
                if (deviceConfig.codecType == -1) {
                    return deviceConfig;
                }
                // optJSONObject returns null when the key is absent. The null check below then
                // skips copying the size, rate and audio values.
                JSONObject codecJson = new JSONObject();
                if (deviceConfig.codecType == 1) {
                    deviceConfig.options.codecMode = 1;
                    codecJson = jsonObject.optJSONObject("mediacodec");
                } else if (deviceConfig.codecType == 0) {
                    codecJson = jsonObject.optJSONObject("x264");
                    deviceConfig.options.codecMode = 0;
                } else {
                    // Codec types other than 0 and 1 mark codecMode -1, which also skips the value
                    // copy below.
                    deviceConfig.options.codecMode = -1;
                }
                if ((deviceConfig.configFromCloud == 1) && (deviceConfig.options.codecMode != -1) && (codecJson != null)) {
                    deviceConfig.options.videoCaptureWidth = codecJson.optInt("video_capture_width");
                    deviceConfig.options.videoCaptureHeight = codecJson.optInt("video_capture_height");
                    deviceConfig.options.videoOutputWidth = codecJson.optInt("video_output_width");
                    deviceConfig.options.videoOutputHeight = codecJson.optInt("video_output_height");
                    deviceConfig.options.mediacdoecAVCBitRate = codecJson.optInt("video_bitrate");
                    deviceConfig.options.videoFPS = codecJson.optInt("video_fps");
                    deviceConfig.options.mediacodecAACBitRate = codecJson.optInt("audio_bitrate");
                    deviceConfig.options.mediacodecAACChannelCount = codecJson.optInt("audio_num_channels");
                    deviceConfig.options.mediacodecAACSampleRate = codecJson.optInt("audio_sample_rate");
                }
                return deviceConfig;
            }
            return deviceConfig;
        } catch (JSONException e) {
            deviceConfig.retCode = -1002;
            L.w("UEasyStreaming", "fetch mobile config frome cloud failed -> " + e.toString());
            return deviceConfig;
        }
    }
}
