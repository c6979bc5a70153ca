/*
 * Streams the screen by mirroring it onto a virtual display whose surface is the hardware video
 * encoder's input. A sender thread then pushes the encoded frames to an RTMP sender. Public
 * methods run under lock and only post messages to EncodeHandler on a dedicated HandlerThread,
 * which creates the projection, starts and stops the sender thread, and releases the encoder. The
 * required order is prepareEncoder (creates the encoder and thread), then startCapture (waits for
 * permission if needed), then stopEncoding, and finally stopThread. Permission results arrive
 * through ScreenCaptureManager, whose callback points back to onProjectionGranted.
 */
package com.selvalio.ulive.internal.stream.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Surface;

import com.selvalio.ucommon.Utils;
import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.UStreamingContext;
import com.selvalio.ulive.internal.AVOptions;
import com.selvalio.ulive.internal.encoder.VideoEncoder;
import com.selvalio.ulive.internal.sender.VideoSendThread;
import com.selvalio.ulive.packets.rtmp.RtmpSender;
import com.selvalio.ulive.screen.ScreenCaptureActivity;

@TargetApi(18)
public final class ScreenEncoder implements ScreenCaptureManager.ProjectionCallback {
    /**
     * Guards the fields shared with callers on other threads. The encoder itself is used only on
     * the handler thread once started.
     */
    final Object lock = new Object();
    public static final String TAG = "UEasyStreaming";
    private HandlerThread screenThread;
    private final Object handlerLock = new Object();
    EncodeHandler handler;
    /**
     * Saved by startCapture so onProjectionGranted can hand it to the handler, possibly after the
     * permission activity returns.
     */
    private RtmpSender rtmpPacket;
    private VideoEncoder videoEncoder;
    AVOptions options;

    /**
     * @param options the av options for screen streaming.
     */
    public ScreenEncoder(AVOptions options) {
        this.options = options;
    }

    /**
     * The procedure to prepare everything for video recording. The encoder and its
     * handler thread are created immediately.
     *
     * @return true if the encoder is ready.
     */
    public final boolean prepareEncoder() {
        synchronized (lock) {
            options.encodeFps = options.videoFPS;
            options.codecMode = 1;
            // Portrait swaps both capture and output sizes, for example 1280x720 becomes 720x1280.
            // Sizes already swapped by an earlier prepare with the same options are kept.
            if (options.videoOrientation == 1 && options.videoOutputWidth > options.videoOutputHeight) {
                int capture = options.videoCaptureWidth;
                options.videoCaptureWidth = options.videoCaptureHeight;
                options.videoCaptureHeight = capture;

                capture = options.videoOutputWidth;
                options.videoOutputWidth = options.videoOutputHeight;
                options.videoOutputHeight = capture;
            }

            // The encoder is built from the sizes as possibly swapped above. On failure false is
            // returned before any thread or handler exists.
            videoEncoder = VideoEncoder.create(options);
            if (videoEncoder == null || !videoEncoder.init()) {
                return false;
            }

            // Messages are handled in order on this thread, so a stop queued after a start always
            // runs after it.
            screenThread = new HandlerThread("ScreenRecordThread");
            screenThread.start();
            // 异步消息处理
            handler = new EncodeHandler(screenThread.getLooper());
        }
        return true;
    }

    /**
     * The procedure to start the video recording. Ensure to call this after prepareEncoder.
     * Asks for the screen capture permission first if it has not been granted yet.
     *
     * @param sender the packet sender
     * @return true on Android 5.0 and above
     * @see ScreenEncoder#prepareEncoder()
     */
    public final boolean startCapture(RtmpSender sender) {
        synchronized (lock) {
            rtmpPacket = sender;

            // Below Android 5.0 there is no media projection. The sender is still stored, but
            // nothing is posted.
            if (!Utils.hasLollipop()) {
                return false;
            }

            ScreenCaptureManager captureManager = ScreenCaptureManager.getInstance();
            Context context = UStreamingContext.APP_CONTEXT;
            // There are three cases. With no request pending and no grant, the permission activity
            // is launched and this encoder becomes the callback. If access is already granted,
            // encoding starts at once. If a request is already in flight, nothing more is done and
            // the stored callback fires when the result arrives.
            if (!captureManager.requesting && !captureManager.granted) {
                captureManager.requesting = true;
                captureManager.callback = this;
                LocalBroadcastManager.getInstance(context)
                        .registerReceiver(captureManager.resultReceiver, new IntentFilter("intent.ACTION_REQUEST_SCREEN_CAPTURE"));
                Intent intent = new Intent(context, ScreenCaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (captureManager.granted) {
                onProjectionGranted();
            }
        }
        return true;
    }

    @Override
    public void onProjectionGranted() {
        synchronized (lock) {
            // The sender travels as the message object. The handler casts it back to RtmpSender
            // when it starts the sender thread.
            handler.sendMessage(handler.obtainMessage(WHAT_START, rtmpPacket));
        }
    }

    /**
     * Stop the encoding task
     */
    public final boolean stopEncoding() {
        synchronized (lock) {
            // signal the thread to stop the encoding.
            handler.sendEmptyMessage(WHAT_STOP);
        }
        return true;
    }

    /**
     * Stop the encoding thread
     */
    public final boolean stopThread() {
        synchronized (lock) {
            // quitSafely lets messages already queued, such as a pending stop, run before the
            // looper ends. join waits for them.
            screenThread.quitSafely();
            try {
                screenThread.join();
            } catch (InterruptedException ignored) {
            }
            screenThread = null;
            // With handler null, setBitrate does nothing afterwards.
            handler = null;
        }

        return true;
    }

    @TargetApi(19)
    public final void setBitrate(final int bitrate) {
        synchronized (lock) {
            if (handler != null) {
                // The new bitrate goes to the encoder via arg1 on its own thread. The options copy
                // is updated at once so getBitrate reports it immediately.
                handler.sendMessage(handler.obtainMessage(WHAT_ADJUST, bitrate, 0));
                options.mediacdoecAVCBitRate = bitrate;
            }
        }
    }

    public final int getBitrate() {
        synchronized (lock) {
            return options.mediacdoecAVCBitRate;
        }
    }

    /**
     * These are the message codes handled by EncodeHandler. Only WHAT_ADJUST carries an argument,
     * the bitrate in arg1.
     */
    private static final int WHAT_START = 0x100;
    private static final int WHAT_STOP = 0x200;
    private static final int WHAT_ADJUST = 0x300;

    private final class EncodeHandler extends Handler {
        /**
         * This is touched only on the handler thread, so it needs no lock.
         */
        private VideoSendThread senderThread;

        private EncodeHandler(Looper looper) {
            super(looper);
        }

        @TargetApi(18)
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case WHAT_START:
                    // videoEncoder is null here after an earlier WHAT_STOP released it. A restart
                    // therefore builds a fresh encoder from the current options.
                    if (videoEncoder == null) {
                        // 初始化编码器
                        videoEncoder = VideoEncoder.create(options);
                        if (videoEncoder == null || !videoEncoder.init()) {
                            L.e(TAG, "create Video MediaCodec failed.");
                            return;
                        }
                    }

                    videoEncoder.allocateBuffers();

                    projection:
                    if (Utils.hasLollipop()) {
                        final ScreenCaptureManager captureManager = ScreenCaptureManager.getInstance();
                        final Context context = UStreamingContext.APP_CONTEXT;
                        final int width = options.videoOutputWidth;
                        final int height = options.videoOutputHeight;
                        final int displayCpatureMode = 1;
                        // The cast needs VideoEncoder.create to have returned a HardwareEncoder.
                        // Its input surface receives the mirrored screen frames directly.
                        final Surface surface = ((VideoEncoder.HardwareEncoder) videoEncoder).inputSurface;

                        if (captureManager.virtualDisplay != null && captureManager.mediaProjection != null) {
                            // An existing capture is reused only if width, height, mode and
                            // surface all match. For example, a restart with a new encoder has a
                            // different surface, so the old display is torn down and rebuilt. A
                            // reused capture still gets a new sender thread below.
                            if (captureManager.width == width && captureManager.height == height && captureManager.captureMode == displayCpatureMode && captureManager.surface == surface) {
                                Log.w("ScreenCapturer", "Capturing is ongoing!!!");
                                break projection;
                            } else {
                                Log.w("ScreenCapturer", "Stopping the previous capturing...");
                                stopCapture(captureManager);
                            }
                        }

                        captureManager.width = width;
                        captureManager.height = height;
                        captureManager.captureMode = displayCpatureMode;
                        captureManager.surface = surface;

                        // Uses the result code and data stored by ProjectionResultReceiver. If no
                        // projection is returned, no display is created, yet the sender thread
                        // still starts.
                        captureManager.mediaProjection = ((MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).getMediaProjection(captureManager.resultCode, captureManager.resultData);

                        if (captureManager.mediaProjection != null) {
                            // Surface -> virtual display
                            final String name = "UCloud_ScreenCapture";
                            final int dpi = 1;
                            // AUTO_MIRROR makes the virtual display show the default display's
                            // content while it has none of its own.
                            captureManager.virtualDisplay = captureManager.mediaProjection.createVirtualDisplay(name, width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface,
                                    null, null);
                            Log.i("ScreenCapture", "Capturing for width:" + width + " height:" + height + " dpi:" + dpi);
                        }
                    }

                    senderThread = new VideoSendThread("VideoSenderThread", videoEncoder, (RtmpSender) message.obj);
                    senderThread.start();
                    break;

                case WHAT_STOP:
                    // 请求结束线程
                    if (senderThread != null) {
                        // The sender thread is stopped and joined before the encoder is released
                        // below, so it no longer reads from the encoder once it is gone.
                        senderThread.stopSending();
                        try {
                            senderThread.join();
                        } catch (InterruptedException e) {
                            L.d(TAG, e.toString());
                        }
                        senderThread = null;
                    }

                    // The capture is stopped before the encoder release, so the display stops
                    // drawing into the encoder's input surface first.
                    if (Utils.hasLollipop()) {
                        stopCapture(ScreenCaptureManager.getInstance());
                    }

                    if (videoEncoder != null) {
                        videoEncoder.release();
                        videoEncoder = null;
                    }
                    break;

                case WHAT_ADJUST:
                    // Between a stop and the next start videoEncoder is null and the request is
                    // skipped.
                    if (videoEncoder != null) {
                        videoEncoder.adjustBitrate(message.arg1);
                    }
                    break;
            }
        }

        /** Releases the virtual display and stops the projection, where they exist. */
        private void stopCapture(ScreenCaptureManager captureManager) {
            // Each part is released only if present, so this is harmless when called twice, or
            // before any capture existed.
            if (captureManager.virtualDisplay != null) {
                captureManager.virtualDisplay.release();
                captureManager.virtualDisplay = null;
            }
            if (captureManager.mediaProjection != null) {
                captureManager.mediaProjection.stop();
                captureManager.mediaProjection = null;
            }
        }
    }
}
