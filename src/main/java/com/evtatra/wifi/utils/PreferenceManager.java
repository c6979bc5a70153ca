package com.evtatra.wifi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtatra.wifi.WifiPassword;

/**
 * Settings and account values of the WiFi module, kept in its own SharedPreferences file.
 */
public class PreferenceManager {
    private static final String NAME = "wifi_sdk_preferences";
    private final SharedPreferences sp;

    private PreferenceManager(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Reads the context WifiPassword was set up with. */
    public static PreferenceManager getInstance() {
        return from(WifiPassword.getContext());
    }

    public static PreferenceManager from(Context context) {
        return new PreferenceManager(context.getApplicationContext());
    }

    public String getPasswordKey() {
        return sp.getString("password_key", "");
    }

    public String getDecodeKey() {
        return sp.getString("decode_key", "");
    }

    public String getUid() {
        return sp.getString("uid", "");
    }

    public void setUid(String uid) {
        sp.edit().putString("uid", uid).apply();
    }

    public void setJeid(String jeid) {
        sp.edit().putString("jeid", jeid).apply();
    }

    public boolean isShowEnabled(boolean def) {
        return sp.getBoolean("show_enabled", def);
    }

    public void setShowEnabled(boolean enabled) {
        sp.edit().putBoolean("show_enabled", enabled).apply();
    }

    public boolean isShareEnabled(boolean def) {
        return sp.getBoolean("share_enabled", def);
    }

    public void setShareEnabled(boolean enabled) {
        sp.edit().putBoolean("share_enabled", enabled).apply();
    }

    public String getAdvertUrl() {
        return sp.getString("advert_url", "");
    }

    public boolean isShowAdvert(boolean def) {
        return sp.getBoolean("show_advert", def);
    }

    public boolean isPublicWifiOnly(boolean def) {
        return sp.getBoolean("public_wifi_only", def);
    }

    public String getEntryUrl() {
        return sp.getString("entry_url", "");
    }
}
