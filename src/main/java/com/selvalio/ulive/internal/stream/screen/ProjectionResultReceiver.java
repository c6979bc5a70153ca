/*
 * Receives the local broadcast that carries the screen-capture permission result. It stores the
 * result code and data on the shared ScreenCaptureManager and fires that manager's pending
 * callback once, only if the capture was granted.
 */
package com.selvalio.ulive.internal.stream.screen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class ProjectionResultReceiver extends BroadcastReceiver {

    final ScreenCaptureManager manager;

    ProjectionResultReceiver(ScreenCaptureManager manager) {
        this.manager = manager;
    }

    /**
     * 获取录屏权限回来的数据
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unregisters itself first, so each permission request is handled by one broadcast.
        // startCapture registers it again before the next request.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        manager.resultCode = intent.getIntExtra("extra.RESULT_CODE", 0);
        // The result code and data are kept so the encoder thread can later pass them to
        // getMediaProjection.
        manager.resultData = intent.getParcelableExtra("extra.RESULT_DATA");
        // Any result code other than RESULT_OK leaves granted false, and the callback is then not
        // fired below.
        manager.granted = manager.resultCode == Activity.RESULT_OK;
        if (manager.callback != null) {
            if (manager.granted) {
                manager.callback.onProjectionGranted();
            }
            // The callback is cleared whether or not access was granted, so a refused request
            // leaves no stale callback to fire later.
            manager.callback = null;
        }
        // Clearing requesting lets a later startCapture launch a new permission request, because
        // granted is still false after a refusal.
        manager.requesting = false;
    }
}
