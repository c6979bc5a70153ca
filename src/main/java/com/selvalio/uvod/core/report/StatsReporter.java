package com.selvalio.uvod.core.report;

import android.content.Context;

import com.selvalio.ucommon.report.DataModelHttpApi;

/**
 * Play statistics, sent through the shared report API.
 */
public final class StatsReporter {
    private static StatsReporter instance;

    public static synchronized StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    public static int getNetworkType(Context context) {
        return DataModelHttpApi.network(context);
    }

    /**
     * Step 20: the player prepared this source.
     */
    public void reportStep(String url, String packageName, String deviceId, int platform, int network) {
        DataModelHttpApi.getInstance().reportStep20(url, "0", "0", "0", "0", packageName, deviceId, platform, network);
    }
}
