/*
 * Bound service exposing one SyncAdapter shared by all instances: onCreate builds it lazily under
 * a static lock so that concurrent creations make only one, and onBind returns its binder.
 */
package com.evtatra.wifi.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/***
 * syncService用于向系统提供一个syncAdapter
 */
public class SyncService extends Service {
    private static final Object syncLock = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
