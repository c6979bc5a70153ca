package com.quadania.dudu.third.umeng;

/**
 * Keys of the online switches read through Umengs.getUmengConfigParams.
 */
public class UmengParams {
    public static final String REDPACKET_ENABLE = "redpacket_enable";
    public static final String GUARD_ENABLE = "guard_enable";
    public static final String COMMON_SPORTS_ENABLE = "common_sports_enable";
    public static final String HOT_SNACK_ENABLE = "hot_snack_enable";
    public static final String WIFI_BIND_ENABLE = "wifi_bind_enable";
}
