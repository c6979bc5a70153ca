/*
 * Gathers device and OS properties into the inherited map on each build(): Build fields, supported
 * ABIs, root and emulator flags, Android ID, debuggable flag, OpenGL ES version and the default
 * WebView user agent. The debuggable and emulator flags are read from Build fields by reflection,
 * and the emulator flag falls back to the heuristic isEmultor() when its field does not exist.
 */
package giant.datasdk.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import giant.datasdk.internal.GADCHashMap;
import giant.datasdk.internal.GADCLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

public class GADCBuild extends GADCIData {


    public GADCBuild(Context context) {
        super(context);
    }

    @Override
    public GADCHashMap build() {
        dataMap.clear();


        dataMap.put("b_board", Build.BOARD);

        dataMap.put("os", 2);   //set os
        dataMap.put("b_brand", Build.BRAND);
        dataMap.put("b_abi", Build.CPU_ABI);
        dataMap.put("b_abi2", Build.CPU_ABI2);

        // SUPPORTED_ABIS exists from API 21; the join drops the trailing comma, e.g.
        // ["arm64-v8a","armeabi-v7a"] gives "arm64-v8a,armeabi-v7a".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            StringBuilder stringBuilder = new StringBuilder();
            for (String item : abis) {
                stringBuilder.append(item).append(",");
            }
            dataMap.put("b_sup_abis", stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
        }

        dataMap.put("b_device", Build.DEVICE);
        dataMap.put("b_display", Build.DISPLAY);
        dataMap.put("b_fingering", Build.FINGERPRINT);

        dataMap.put("b_hardware", Build.HARDWARE);
        dataMap.put("b_host", Build.HOST);

        dataMap.put("is_root", GADCRootUtil.isDeviceRooted() ? 1 : 0);
        dataMap.put("b_id", Build.ID);
        dataMap.put("b_manu", Build.MANUFACTURER);
        dataMap.put("b_model", Build.MODEL);
        dataMap.put("b_product", Build.PRODUCT);
        dataMap.put("b_radio", Build.getRadioVersion());
        dataMap.put("b_serial", Build.SERIAL);
        dataMap.put("b_tags", Build.TAGS);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Build.TIME is epoch milliseconds, formatted in device-local time with no separators.
        dataMap.put("b_time", sdf.format(Build.TIME));
        dataMap.put("android_id", getAndroidId());

        try {
            // Passing Build.class as receiver works for a static field because the instance
            // argument is ignored; if lookup or access fails, b_isdebug is left out.
            Field field = Build.class.getField("IS_DEBUGGABLE");
            field.setAccessible(true);
            boolean flectValue = field.getBoolean(Build.class);
            dataMap.put("b_isdebug", flectValue ? 1 : 0);
        } catch (IllegalAccessException e) {
            GADCLog.e(e, "reflect error");
        } catch (NoSuchFieldException e) {
            GADCLog.e(e, "reflect error");
        }


        try {
            // Unlike the debuggable flag, a missing IS_EMULATOR field falls back to isEmultor(),
            // while an IllegalAccessException leaves b_isemulator unset.
            Field field = Build.class.getField("IS_EMULATOR");
            field.setAccessible(true);
            boolean flectValue = field.getBoolean(Build.class);
            dataMap.put("b_isemulator", flectValue ? 1 : 0);
        } catch (IllegalAccessException e) {
            GADCLog.e(e, "reflect error");
        } catch (NoSuchFieldException e) {
            GADCLog.e(e, "reflect error");

            try {
                dataMap.put("b_isemulator", isEmultor() ? 1 : 0);
            } catch (Throwable ignore) {
            }
        }

        dataMap.put("b_version_os", "" + Build.VERSION.SDK_INT);
        dataMap.put("b_type", Build.TYPE);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ConfigurationInfo info = am.getDeviceConfigurationInfo();
            // The OpenGL ES version as text, e.g. "3.2".
            dataMap.put("glversion", info.getGlEsVersion());
        }

        String ua = "";
        // getDefaultUserAgent needs API 17; older devices report an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ua = WebSettings.getDefaultUserAgent(context);
        }
        dataMap.put("ua", ua);

        return dataMap;
    }

    /**
     * Any exception yields ""; Settings.Secure.getString can also return null, and that is stored
     * as it is.
     */
    private String getAndroidId() {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }

    /**
     * 检测系统是否运行在模拟器上
     */
    private boolean isEmultor() {
        // True as soon as any one check matches; some checks are case-sensitive and others are
        // not, and if the final telephony call throws, the caller's Throwable catch leaves
        // b_isemulator unset.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.equalsIgnoreCase("unknown")
                || Build.SERIAL.equalsIgnoreCase("unknown")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.equalsIgnoreCase("google_sdk")
                || ((TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase().equals("android");
    }

}
