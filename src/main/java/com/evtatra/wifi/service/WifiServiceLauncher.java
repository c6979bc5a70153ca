package com.evtatra.wifi.service;

import android.content.Context;
import android.content.Intent;

import com.evtatra.wifi.WifiPassword;

public class WifiServiceLauncher {

    public static void start() {
        Context context = WifiPassword.getContext();
        if (context != null) {
            context.startService(new Intent(context, WifiService.class));
        }
    }

    public static void stop() {
        Context context = WifiPassword.getContext();
        if (context != null) {
            context.stopService(new Intent(context, WifiService.class));
        }
    }
}
