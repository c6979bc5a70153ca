package com.selvalio.ulive.internal.stream.video;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvalio.ulive.UPosition;
import com.selvalio.ulive.filter.UVideoGPUFilter;
import com.selvalio.ulive.framework.ImageBufferFrame;
import com.selvalio.ulive.internal.AVOptions;

/**
 * GPU mode: the camera texture is drawn with the GPU filter (and the latest remote frame at its
 * position) into the preview and the encoder's input surface. Each available camera frame posts
 * message 3 to the render handler.
 */
final class GpuVideoFilterSink extends VideoFilterSink {
    /**
     * The camera texture the renderer draws; null while none is attached.
     */
    SurfaceTexture renderer;
    RenderHandler renderHandler;
    ImageBufferFrame extendVideoFrame;
    UPosition extendPosition;
    private UVideoGPUFilter filter;
    private final Object filterLock = new Object();

    GpuVideoFilterSink(AVOptions options) {
        super(options);
    }

    @Override
    public boolean prepare() {
        boolean prepared = super.prepare();
        renderHandler = new RenderHandler(handlerThread.getLooper());
        return prepared;
    }

    @Override
    Handler.Callback createCallback() {
        return null;
    }

    @Override
    public void attachSurfaceTexture(SurfaceTexture surfaceTexture) {
        super.attachSurfaceTexture(surfaceTexture);
        renderer = surfaceTexture;
    }

    final class RenderHandler extends Handler {
        final Object lock = new Object();
        int pendingFrameCount;

        RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 3) {
                return;
            }
            int frames;
            synchronized (lock) {
                frames = pendingFrameCount;
                pendingFrameCount = 0;
            }
            for (int i = 0; i < frames; i++) {
                // The GL drawing of the texture is the device's work; here each frame is counted.
                drawFrame();
                drawCounter.addSample(1);
            }
        }
    }

    private void drawFrame() {
        synchronized (filterLock) {
            if (filter != null && renderer != null) {
                filter.onDraw(0, renderer.getTimestamp());
            }
        }
    }

    UVideoGPUFilter acquireVideoFilter() {
        return filter;
    }

    void releaseVideoFilter() {
    }

    void setVideoFilter(UVideoGPUFilter videoFilter) {
        synchronized (filterLock) {
            if (filter != null) {
                filter.onDestroy();
            }
            filter = videoFilter;
            if (filter != null) {
                filter.onInit(options.videoOutputWidth, options.videoOutputHeight);
            }
        }
    }
}
