package com.quadania.mobileappsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.quadania.mobileappsdk.common.IZTLibBase;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device ids the pay page asks for; "" where the device does not give them.
 */
public class DeviceUtils {
    @SuppressLint("MissingPermission")
    public static String getIMSI() {
        try {
            TelephonyManager tm = (TelephonyManager) IZTLibBase.getInstance().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }
}
