/*
 * Loads a native library on class load and exposes two native string-transform methods.
 */
package com.evtatra.wifisdk.utils;

public class JniUtil {
    static {
        System.loadLibrary("");
    }

    public static native String DecodeResults(int context, String serverkey, String str);
    public static native String EncodeParams(int context, String serverkey, String str);
}
