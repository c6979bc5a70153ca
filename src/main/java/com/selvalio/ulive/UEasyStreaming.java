/*
 * Defines the camera streaming API on top of the shared streamer contract. Callers get an instance
 * only through the nested factory. They attach a preview to a SurfaceTexture, control camera,
 * flash and zoom, inject local audio or remote video frames, and plug in processing filters. Each
 * filter kind follows an acquire, set and release cycle.
 */
package com.selvalio.ulive;

import android.graphics.SurfaceTexture;

import com.selvalio.ulive.filter.UAudioCPUFilter;
import com.selvalio.ulive.filter.UVideoCPUFilter;
import com.selvalio.ulive.filter.UVideoGPUFilter;
import com.selvalio.ulive.framework.AudioBufferFrame;
import com.selvalio.ulive.framework.ImageBufferFrame;
import com.selvalio.ulive.internal.IMediaStreamer;
import com.selvalio.ulive.internal.stream.video.EasyStreamingController;

public interface UEasyStreaming extends IMediaStreamer {
    String TAG = "UEasyStreaming";

    /**
     * Static factory with a private constructor, so newInstance() is the only way to obtain an
     * implementation, and each call builds a new EasyStreamingController.
     */
    static class Factory {
        public static UEasyStreaming newInstance() {
            return new EasyStreamingController();
        }

        private Factory() {
        }
    }

    void setOnProcessedFrameListener(UEasyStreaming.OnProcessedFrameListener onProcessedFrameListener);

    void setOnCameraSessionListener(UCameraSessionListener onCameraSessionListener);

    /**
     * It should be called before {@link #startPreview(SurfaceTexture, int, int)}.
     * @return true if the operation is success
     */
    @Deprecated
    boolean toggleCodecMode();

    /**
     * get the current filter mode
     * @return the filter mode
     */
    int getFilterMode();

    @Deprecated
    USize getCameraPreviewSize();

    @Deprecated
    USize getVideoOutputSize();

    /**
     * start camera preview attach the preview with the surfaceTexture.
     *
     * @param surfaceTexture surfaceTexture
     * @param width          width
     * @param height         height
     */
    void startPreview(SurfaceTexture surfaceTexture, int width, int height);

    /**
     * call with {@link #startPreview(android.graphics.SurfaceTexture, int, int)}
     *
     * @param width  width
     * @param height height
     */
    void updatePreview(int width, int height);

    void stopPreview(boolean isChangingPreviewSize);

    /**
     * toggle the flash mode.
     *
     * @return boolean
     */
    boolean toggleFlashMode();

    /**
     * check the flash is on?
     *
     * @return boolean
     */
    boolean isFlashModeOn();

    void frontCameraFlipHorizontal(boolean isFlipHorizontal);

    /**
     * zoom camera params.
     *
     * @param percent percent
     * @return if support return true otherwise false
     */
    boolean setZoomByPercent(float percent);

    boolean switchCamera();

    void deliverLocalAudioFrame(AudioBufferFrame frame);

    void deliverRemoteVideoFrame(ImageBufferFrame frame, UPosition position);

    /**
     * Filter hooks come in three kinds: video on CPU, video on GPU and audio on CPU. Each kind has
     * its own acquire, set and release methods.
     */
    UVideoCPUFilter acquireVideoCPUFilter();

    void setVideoCPUFilter(UVideoCPUFilter filter);

    void releaseVideoCPUFilter();

    UVideoGPUFilter acquireVideoGPUFilter();

    void setVideoGPUFilter(UVideoGPUFilter filter);

    void releaseVideoGPUFilter();

    UAudioCPUFilter acquireAudioCPUFilter();

    void setAudioCPUFilter(UAudioCPUFilter filter);

    void releaseAudioCPUFilter();

    float getDrawFps();

    /**
     * Callback for frames after processing. The listener receives the raw bytes with width,
     * height, orientation and format codes, plus an identifier passed as frameFeptureId.
     */
    public interface OnProcessedFrameListener {
        void onProcessedFrame(byte[] frameData, int width, int height, long frameFeptureId,
                              int orientation, int format);
    }
}
