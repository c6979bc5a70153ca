/*
 * Declares what a video path must offer its streamer: prepare, stop and release steps, a restart
 * that rebuilds the encoder, binding of a surface texture, runtime settings such as frame rate,
 * bitrate, size, rotation and pause, packet sending to an RTMP sender, frame and screenshot
 * listeners, and queries on drawing rate, bitrate, width, scale and running state.
 */
package com.selvalio.ulive.internal.stream.video;

import android.graphics.SurfaceTexture;

import com.selvalio.ulive.UEasyStreaming;
import com.selvalio.ulive.UScreenShotListener;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

public interface VideoPipeline {
    boolean prepare();

    void setCameraId(int cameraId);

    void stopPreview(boolean releaseTexture);

    void stopStreaming();

    void release();

    float getDrawFps();

    int getVideoBitrate();

    /**
     * Rebuilds the running encoder so changed options (e.g. the front camera flip) take effect.
     */
    void requestRestart();

    int getWidth();

    float getScaleFactor();

    boolean sendPacket(RtmpSender packet);

    void flush();

    void setFrameRate(int frameRate);

    void setBitrate(int bitrate);

    void bindSurfaceTexture(SurfaceTexture surfaceTexture, int width, int height);

    void attachSurfaceTexture(SurfaceTexture surfaceTexture);

    void setProcessedFrameListener(UEasyStreaming.OnProcessedFrameListener processedFrameListener);

    void setScreenShotListener(UScreenShotListener screenShotListener);

    void setVideoSize(int frameRate, int rotation);

    void setPaused(boolean paused);

    void setRotation(int rotation);

    boolean isEncoding();

    boolean isRunning();

    boolean isStarted();
}
