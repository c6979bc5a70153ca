/*
 * Wraps one ScreenEncoder and a capturing flag under a single lock that ScreenStreamingEngine also
 * takes. prepare builds the encoder and its thread. start asks for capture and records whether it
 * was accepted. stop posts the encoding stop only after an accepted start. release ends the
 * encoder thread. start and stop need a prior successful prepare, since they use capture directly.
 */
package com.selvalio.ulive.internal.stream.screen;

import com.selvalio.ulive.internal.AVOptions;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

/**
 * 视频采集器
 */
public final class ScreenStreamer {
    ScreenEncoder capture;
    public static String TAG;
    private boolean capturing;

    private AVOptions options;

    /**
     * 采集编码线程锁
     */
    final Object lock = new Object();

    /**
     * @param options the av options for screen streaming.
     */
    public ScreenStreamer(AVOptions options) {
        TAG = "UEasyStreaming";
        this.options = options;
        capturing = false;
    }

    public final boolean prepare() {
        synchronized (lock) {
            if (options == null) {
                throw new IllegalArgumentException("AVOptions can not be null.");
            }
            // A new encoder is built on each prepare. It shares the same options object, so its
            // size swaps persist across prepares.
            capture = new ScreenEncoder(options);
            if (!capture.prepareEncoder()) {
                return false;
            }
        }

        return true;
    }

    public final boolean start(RtmpSender sender) {
        synchronized (lock) {
            capturing = capture.startCapture(sender);
            return capturing;
        }
    }

    public final boolean stop() {
        synchronized (lock) {
            // stopEncoding is posted only after an accepted start, so calling stop on an idle
            // streamer posts nothing.
            if (capturing) {
                capture.stopEncoding();
            }
            capturing = false;
        }

        return true;
    }

    public final boolean release() {
        synchronized (lock) {
            // After release, capture is null, so getBitrate returns 0 and the engine's bitrate
            // changes are skipped.
            if (capture != null) {
                capture.stopThread();
                capture = null;
            }
        }
        return true;
    }

    public final int getBitrate() {
        synchronized (lock) {
            if (capture != null) {
                return capture.getBitrate();
            }
        }
        return 0;
    }
}
