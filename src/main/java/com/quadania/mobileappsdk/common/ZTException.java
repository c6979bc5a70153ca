package com.quadania.mobileappsdk.common;

/**
 * Texts of SDK errors shown to the user.
 */
public class ZTException {
    public static String ServerFail(String msg, int code) {
        return "server error(" + code + ")" + (msg == null || msg.length() == 0 ? "" : ": " + msg);
    }
}
