/*
 * Keeps the application context and secret key in public static fields, and starts a background
 * refresh of a device configuration cached in shared preferences. init() must run first, because
 * both syncMobileConfig() and the task read APP_CONTEXT. The task reuses the cached text until its
 * age passes the expiry or a forced refresh is requested. It then clears the cache, fetches again
 * and stores the result with a timestamp.
 */
package com.selvalio.ulive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvalio.ucommon.Utils;
import com.selvalio.ucommon.xlog.L;
import com.selvalio.ucommon.xlog.LoggerManager;
import com.selvalio.ulive.internal.utils.net.MobileConfig;

/**
 * Invoke initialize to fetch Mobile config from SERVER.<p>
 */
public final class UStreamingContext {

    private UStreamingContext() {
    }

    public static Context APP_CONTEXT;
    public static String  SECRET_KEY;

    public static void init(Context appContext, String secretKey) {
        APP_CONTEXT = appContext;
        SECRET_KEY = secretKey;

        LoggerManager.open(appContext, "", "");
        // 24 * 3600 seconds gives the cache a one-day lifetime at startup.
        syncMobileConfig(24 * 3600L);
    }

    /**
     * @param expires Time out(s)
     */
    public static void syncMobileConfig(long expires) {
        syncMobileConfig(expires, false);
    }

    /**
     * @param expires Time out(s)
     * @param forcedRefresh forced refresh
     */
    @SuppressLint("StaticFieldLeak")
    public static void syncMobileConfig(long expires, boolean forcedRefresh) {
        // With no network the refresh is skipped entirely, even when forced, and the cache stays
        // as it was.
        if (Utils.isNetworkConnected(APP_CONTEXT)) {
            new MobileConfigTask().execute(expires, forcedRefresh);
        } else {
            L.w("UStreamingContext", "fetch mobile config from cloud failed & network disconnected");
        }
    }

    private static final class MobileConfigTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] objects) {
            try {
                MobileConfig mobileConfig = MobileConfig.getInstance();
                // The expiry arrives in seconds but is compared with millisecond timestamps, so
                // the default 86400 becomes 86,400,000 ms.
                long expires = (long) objects[0] * 1000;
                boolean forcedRefresh = (boolean) objects[1];

                SharedPreferences sp = APP_CONTEXT.getSharedPreferences("ucloud_device_adapter", Context.MODE_PRIVATE);
                // A missing timestamp reads as 0, so on a first run the cache always counts as
                // expired.
                boolean isOutationTime = System.currentTimeMillis() >= (sp.getLong("time", 0) + expires);
                if (forcedRefresh || isOutationTime) {
                    // Clearing removes the cached content, which sends the code below into the
                    // branch that fetches from the server.
                    sp.edit().clear().commit();
                }
                String config = sp.getString("content", "");
                if (!TextUtils.isEmpty(config)) {
                    L.d("UEasyStreaming", "fetch mobile config form local cache succeed.");
                } else {
                    config = mobileConfig.fetchConfig();
                    if (!TextUtils.isEmpty(config)) {
                        sp.edit().putString("content", config)
                                .putLong("time", System.currentTimeMillis())
                                .putLong("expires", expires)
                                .commit();
                        L.d(MobileConfig.sdkTag, "fetch mobile config form server succeed.");
                    } else {
                        L.d("UEasyStreaming", "fetch mobile config form server failed.");
                    }
                }
            } catch (Exception e) {
                // Any failure, including a bad cast of the task arguments, is only logged; the
                // task always returns null.
                L.d("UStreamingContext", "fetch mobile config from cloud failed.");
            }
            return null;
        }
    }
}
