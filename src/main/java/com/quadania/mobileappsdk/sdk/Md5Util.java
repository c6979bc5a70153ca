package com.quadania.mobileappsdk.sdk;

import java.security.MessageDigest;

/**
 * MD5 of a UTF-8 string as 32 lowercase hex digits.
 */
public class Md5Util {
    public static String strMD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
