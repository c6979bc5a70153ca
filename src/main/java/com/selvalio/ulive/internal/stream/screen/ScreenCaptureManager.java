/*
 * Holds process-wide screen-capture state in one lazily created instance. It keeps the permission
 * result and request flags, plus the projection and virtual display in use with the size, mode and
 * surface they were made for. ProjectionResultReceiver and ScreenEncoder read and write these
 * package-visible fields directly, so this class has no logic of its own.
 */
package com.selvalio.ulive.internal.stream.screen;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.support.annotation.RequiresApi;
import android.view.Surface;

@RequiresApi(21)
public final class ScreenCaptureManager {
    private static ScreenCaptureManager instance;

    BroadcastReceiver resultReceiver;
    VirtualDisplay virtualDisplay;
    MediaProjection mediaProjection;
    Surface surface;
    ProjectionCallback callback;
    int resultCode = 0;
    Intent resultData;
    int width;
    int height;
    int captureMode;
    /**
     * requesting is true from the launch of the permission activity until its result broadcast
     * arrives. granted then says whether that result was RESULT_OK.
     */
    boolean requesting;
    boolean granted;

    private ScreenCaptureManager() {
        // One receiver is made per manager and reused for every permission request.
        this.resultReceiver = new ProjectionResultReceiver(this);
    }

    public static ScreenCaptureManager getInstance() {
        if (instance == null) {
            instance = new ScreenCaptureManager();
        }
        return instance;
    }

    public interface ProjectionCallback {
        void onProjectionGranted();
    }
}
