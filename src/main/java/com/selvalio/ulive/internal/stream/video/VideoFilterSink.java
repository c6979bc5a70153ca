package com.selvalio.ulive.internal.stream.video;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.UEasyStreaming;
import com.selvalio.ulive.UScreenShotListener;
import com.selvalio.ulive.internal.AVOptions;
import com.selvalio.ulive.internal.encoder.VideoEncoder;
import com.selvalio.ulive.internal.sender.VideoSendThread;
import com.selvalio.ulive.internal.utils.camera.ColorConverter;
import com.selvalio.ulive.internal.utils.camera.SlidingRateCounter;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

/**
 * What both filter sinks share: the encoder with its send thread, bitrate and fps, preview
 * textures, screenshots and the draw-rate counter. Frames reach encodeFrame on the sink's
 * handler thread.
 */
abstract class VideoFilterSink implements VideoPipeline {
    static final String TAG = "UEasyStreaming";

    final Object lock = new Object();
    final AVOptions options;
    int cameraId;
    HandlerThread handlerThread;
    Handler handler;
    private VideoEncoder videoEncoder;
    private VideoSendThread sendThread;
    private RtmpSender sender;
    private long startTime;
    private boolean paused;
    private int rotation;
    int width;
    int height;
    SurfaceTexture cameraTexture;
    SurfaceTexture displayTexture;
    private UEasyStreaming.OnProcessedFrameListener processedFrameListener;
    private UScreenShotListener screenShotListener;
    final SlidingRateCounter drawCounter = new SlidingRateCounter(3000);

    VideoFilterSink(AVOptions options) {
        this.options = options;
    }

    abstract Handler.Callback createCallback();

    @Override
    public boolean prepare() {
        handlerThread = new HandlerThread("VideoFilterSink");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), createCallback());
        return true;
    }

    @Override
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public boolean sendPacket(RtmpSender sender) {
        synchronized (lock) {
            this.sender = sender;
            videoEncoder = VideoEncoder.create(options);
            if (videoEncoder == null || !videoEncoder.init()) {
                L.e(TAG, "video encoder init failed, codec mode = " + options.codecMode);
                if (videoEncoder != null) {
                    videoEncoder.release();
                }
                videoEncoder = null;
                return false;
            }
            videoEncoder.allocateBuffers();
            startTime = SystemClock.uptimeMillis();
            sendThread = new VideoSendThread("VideoSenderThread", videoEncoder, sender);
            sendThread.start();
            return true;
        }
    }

    @Override
    public void stopStreaming() {
        synchronized (lock) {
            if (sendThread != null) {
                sendThread.stopSending();
                try {
                    sendThread.join(1000);
                } catch (InterruptedException ignored) {
                }
                sendThread = null;
            }
            if (videoEncoder != null) {
                videoEncoder.release();
                videoEncoder = null;
            }
        }
    }

    @Override
    public void requestRestart() {
        synchronized (lock) {
            if (videoEncoder != null) {
                RtmpSender current = sender;
                stopStreaming();
                sendPacket(current);
            }
        }
    }

    @Override
    public void release() {
        stopStreaming();
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * Counts the frame, hands it to the encoder while streaming and to the frame and screenshot
     * listeners.
     */
    final void encodeFrame(byte[] nv21, int frameWidth, int frameHeight) {
        drawCounter.addSample(1);
        long timestamp;
        synchronized (lock) {
            timestamp = SystemClock.uptimeMillis() - startTime;
            if (videoEncoder != null && !paused) {
                videoEncoder.encode(nv21, timestamp);
            }
        }
        if (processedFrameListener != null) {
            processedFrameListener.onProcessedFrame(nv21, frameWidth, frameHeight, timestamp, rotation, 17);
        }
        UScreenShotListener shot = screenShotListener;
        if (shot != null) {
            screenShotListener = null;
            int[] argb = new int[frameWidth * frameHeight];
            ColorConverter.nv21ToArgb(nv21, argb, frameWidth, frameHeight);
            shot.onScreenShotResult(Bitmap.createBitmap(argb, frameWidth, frameHeight, Bitmap.Config.ARGB_8888));
        }
    }

    @Override
    public float getDrawFps() {
        return drawCounter.getFrameRate();
    }

    @Override
    public int getVideoBitrate() {
        return options.mediacdoecAVCBitRate;
    }

    @Override
    public void setBitrate(int bitrate) {
        options.mediacdoecAVCBitRate = bitrate;
        synchronized (lock) {
            if (videoEncoder != null) {
                videoEncoder.adjustBitrate(bitrate);
            }
        }
    }

    @Override
    public void setFrameRate(int frameRate) {
        options.videoFPS = frameRate;
    }

    @Override
    public void bindSurfaceTexture(SurfaceTexture surfaceTexture, int width, int height) {
        displayTexture = surfaceTexture;
        setVideoSize(width, height);
    }

    @Override
    public void attachSurfaceTexture(SurfaceTexture surfaceTexture) {
        cameraTexture = surfaceTexture;
    }

    @Override
    public void stopPreview(boolean releaseTexture) {
        if (releaseTexture && displayTexture != null) {
            displayTexture.release();
        }
        displayTexture = null;
    }

    @Override
    public void setProcessedFrameListener(UEasyStreaming.OnProcessedFrameListener listener) {
        processedFrameListener = listener;
    }

    @Override
    public void setScreenShotListener(UScreenShotListener listener) {
        screenShotListener = listener;
    }

    @Override
    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * How much the output picture is scaled to fill the preview width.
     */
    @Override
    public float getScaleFactor() {
        return options.videoOutputWidth > 0 ? (float) width / options.videoOutputWidth : 1f;
    }

    @Override
    public void flush() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public boolean isEncoding() {
        return videoEncoder != null && !paused;
    }

    @Override
    public boolean isRunning() {
        return handlerThread != null;
    }

    @Override
    public boolean isStarted() {
        return sendThread != null;
    }
}
