package com.selvalio.ulive.internal.stream.video;

import android.os.Handler;
import android.os.Message;

import com.selvalio.ulive.filter.UVideoCPUFilter;
import com.selvalio.ulive.internal.AVOptions;

import java.util.concurrent.locks.ReentrantLock;

/**
 * CPU mode: the preview callback copies each NV21 frame into a free slot of the ring and posts
 * message 1 with the slot index; here the filter runs on it, it is encoded and the slot is
 * freed again.
 */
final class CpuVideoFilterSink extends VideoFilterSink {
    FrameBuffer[] frameBuffers;
    int frameIndex;
    private UVideoCPUFilter filter;
    private final ReentrantLock filterLock = new ReentrantLock();

    CpuVideoFilterSink(AVOptions options) {
        super(options);
    }

    @Override
    public boolean prepare() {
        frameBuffers = new FrameBuffer[Math.max(2, options.videoBufferQueueNum)];
        for (int i = 0; i < frameBuffers.length; i++) {
            frameBuffers[i] = new FrameBuffer(i, options.previewBufferSize);
        }
        frameIndex = frameBuffers.length - 1;
        return super.prepare();
    }

    @Override
    Handler.Callback createCallback() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != 1) {
                    return false;
                }
                FrameBuffer frame = frameBuffers[msg.arg1];
                // a portrait capture is rotated by fixNv21, so width and height swap
                boolean rotated = options.isPortrait && options.videoCaptureWidth > options.videoCaptureHeight;
                int w = rotated ? options.videoCaptureHeight : options.videoCaptureWidth;
                int h = rotated ? options.videoCaptureWidth : options.videoCaptureHeight;
                if (filterLock.tryLock()) {
                    try {
                        if (filter != null) {
                            filter.onFrame(frame.data, w, h, msg.getWhen());
                        }
                    } finally {
                        filterLock.unlock();
                    }
                }
                encodeFrame(frame.data, w, h);
                synchronized (lock) {
                    frame.ready = true;
                }
                return true;
            }
        };
    }

    /**
     * Holds the filter lock until releaseVideoFilter.
     */
    UVideoCPUFilter acquireVideoFilter() {
        filterLock.lock();
        return filter;
    }

    void releaseVideoFilter() {
        if (filterLock.isHeldByCurrentThread()) {
            filterLock.unlock();
        }
    }

    void setVideoFilter(UVideoCPUFilter videoFilter) {
        filterLock.lock();
        try {
            if (filter != null) {
                filter.onDestroy();
            }
            filter = videoFilter;
            if (filter != null) {
                filter.onInit(options.videoOutputWidth, options.videoOutputHeight);
            }
        } finally {
            filterLock.unlock();
        }
    }
}
