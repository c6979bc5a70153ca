/*
 * Implements the public streaming API on top of BaseStreamer by pairing a CameraStreamer for
 * video, an AudioCapture for sound and a publisher that sends both. startPublishing checks the OS
 * version and permissions, prepares camera and audio, and leaves the session in state 106.
 * startPreview then moves it to 103, and onAuthorized starts both capture paths and the publisher,
 * moving it to 104. stopRecording returns to 103, and onDestroy releases everything and sets 101.
 * Filter, frame and camera-control calls are forwarded to the camera or audio side, choosing the
 * CPU or GPU sink from options.filterMode.
 */
package com.selvalio.ulive.internal.stream.video;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.os.Build;

import com.selvalio.ucommon.Utils;
import com.selvalio.ucommon.xlog.L;
import com.selvalio.ucommon.xlog.Log;
import com.selvalio.ulive.UCameraSessionListener;
import com.selvalio.ulive.UEasyStreaming;
import com.selvalio.ulive.UPosition;
import com.selvalio.ulive.UScreenShotListener;
import com.selvalio.ulive.USize;
import com.selvalio.ulive.UStreamStateListener;
import com.selvalio.ulive.UStreamingContext;
import com.selvalio.ulive.filter.UAudioCPUFilter;
import com.selvalio.ulive.filter.UVideoCPUFilter;
import com.selvalio.ulive.filter.UVideoGPUFilter;
import com.selvalio.ulive.framework.AudioBufferFormat;
import com.selvalio.ulive.framework.AudioBufferFrame;
import com.selvalio.ulive.framework.ImageBufferFrame;
import com.selvalio.ulive.internal.BaseStreamer;
import com.selvalio.ulive.internal.audio.AudioCapture;
import com.selvalio.ulive.internal.audio.AudioConfig;
import com.selvalio.ulive.internal.audio.AudioParams;
import com.selvalio.ulive.internal.utils.gles.GlesSupportChecker;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

public final class EasyStreamingController extends BaseStreamer implements UEasyStreaming {
    private static String TAG = UEasyStreaming.class.getSimpleName();



    /**
     * Every entry must be granted, or publishing refuses to start and posts a report of the
     * missing permissions.
     */
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    /**
     * Created anew by each startPublishing, and nulled by onDestroy or by a failed audio prepare.
     */
    private CameraStreamer cameraStreamer;
    /**
     * Stored here and copied to the streamer only when startPublishing runs, so it must be set
     * before publishing to reach the camera.
     */
    private UCameraSessionListener cameraSessionListener;

    @SuppressWarnings("SameParameterValue")
    private boolean check(final String[] permissions) {
        if(!Utils.hasJellyBeanMr2()) {
            postError(UStreamStateListener.Error.UNKNOWN.details("live camera need system version >= Android 4.3"), null);
            return false;
        }

        if (Utils.lacksPermissions(UStreamingContext.APP_CONTEXT, permissions)) {
            String tips = buildPermissionReport(permissions);
            Log.e(TAG, tips);
            postError(UStreamStateListener.Error.UNKNOWN.details(tips), null);
            return false;
        }

        // filter mode 1 renders on the GPU
        if(options.filterMode == 1 && !GlesSupportChecker.isGles3Supported(UStreamingContext.APP_CONTEXT)) {
            postError(UStreamStateListener.Error.UNKNOWN.details("GPU mode need device to support OpenGLES 3.0"), null);
        }
        return true;
    }

    @Override
    public final boolean startPublishing() {
        synchronized (lock) {
            if (!check(REQUIRED_PERMISSIONS)) {
                return false;
            }

            // The streamer keeps a reference to the controller's options object, so later option
            // changes such as the front-camera flip are visible to it.
            cameraStreamer = new CameraStreamer(options);

            // handle camera session events
            if(cameraSessionListener != null) {
                cameraStreamer.cameraSessionListener = cameraSessionListener;
            }

            // Recorder source, sample rate, channel layout and sample format come straight from
            // the options. AudioConfig adds the AAC bitrate, channel count and buffer queue
            // length.
            AudioParams audioParams = new AudioParams(
                    options.audioRecoderSource,
                    options.audioRecoderSampleRate,
                    options.audioRecoderChannelConfig,
                    options.audioRecoderFormat
            );

            AudioConfig audioConfig = new AudioConfig(
                    audioParams,
                    options.mediacodecAACBitRate,
                    options.mediacodecAACChannelCount,
                    options.audioBufferQueueNum
            );


            audioCapture = new AudioCapture(audioConfig);

            if (!cameraStreamer.prepare()) {
                postError(UStreamStateListener.Error.VIDEO_PREPARE_FAILED.details("sorry, video streaming env prepare failed."), null);
                L.d(TAG, options.toString());
                return false;
            }

            // If audio fails, the camera that was already prepared is released and the streamer
            // cleared before the error is posted.
            if (!audioCapture.prepareIfIdle()) {
                cameraStreamer.release();
                cameraStreamer = null;
                postError(UStreamStateListener.Error.AUDIO_PREPARE_FAILED.details("sorry, audio streaming env prepare failed."), null);
                L.d(TAG, options.toString());
                return false;
            }


            // Logs the session setup. Codec mode 0 prints as SOFT, filter mode 0 as CPU,
            // orientation 0 as landscape, and a stereo input config as stereo.
            if(options != null) {
                L.d( TAG,
                        "mobile config\n"
                        + "video resloution w & h: "
                        + options.videoOutputWidth
                        + "x"
                        + options.videoOutputHeight
                        + "\n"
                        + "video codec mode: "
                        + ((options.codecMode == 0) ? "SOFT" : "HARD")
                        + "\n"
                        + "video filter mode: "
                        + ((options.filterMode == 0) ? "CPU" : "GPU")
                        + "\n"
                        + "video orientatoin: "
                        +  ((options.videoCaptureOrientation == 0) ? "landscape" : "portrait")
                        + "\n"
                        + "video fps: "
                        + options.videoFPS
                        + "\n"
                        + "video bitrate: "
                        + options.mediacdoecAVCBitRate
                        + "\n"
                        + "audio bitrate: "
                        + options.mediacodecAACBitRate
                        + "\n"
                        + "audio channels: "
                        + ((options.audioRecoderChannelConfig == AudioFormat.CHANNEL_IN_STEREO) ? "stereo" : "mono")
                        + "\n"
                        + "audio samplerate: "
                        + options.mediacodecAACSampleRate
                        + "\n"
                        + "brand: "
                        + Utils.getDeviceBrand()
                        +"_"
                        + Utils.getDeviceModel()
                        + "\n"
                        + "android sdk: "
                        + Utils.getAndroidSDKVersionInt()
                        + "\n"
                        + "sdk: 1.5.4"
                        + "}\n"
                );
            }

            // The publisher is created only after both camera and audio have prepared.
            createPublisher();
            postState(UStreamStateListener.State.PREPARED.details("audio and video streaming env prepare succeed."), null);
            // camera prepared
            setState(106);
            options.done = true;
            return true;
        }
    }

    @Override
    public final void onAuthorized() {
        synchronized (lock) {
            stopPending = true;

            ioErrorPending = true;

            // 103: camera previewed
            if(state != 103) {
                L.w(TAG, "stream start failed & not in previewed state ignore & current state = " + getStateName());
                return;
            }

            // The stream URL comes from the profile and the tcUrl from the connection info. Both
            // are stored in options before the publisher starts with them.
            options.rtmpUrl = profile.getStreamUrl();
            // stream connecting
            setState(104);

            options.tcUrl = connectInfo.rtmpUrl;
            postState(UStreamStateListener.State.CONNECTING.details("start connecting stream server."), null);

            boolean videoResult = cameraStreamer.startStreaming(publisherForwarder);
            publisher.start(options.rtmpUrl, options.tcUrl);
            boolean audioResult = audioCapture.feed(publisherForwarder);
            boolean result = videoResult && audioResult;

            // Each side that failed posts its own IOERROR and returns the state to 103. A failed
            // start also stops the other side and the publisher.
            if(!result) {
                // If both sides fail, both branches run and both IOERRORs are posted.
                if(!audioResult) {
                    cameraStreamer.stopStreaming();
                    publisher.stop();
                    setState(103);
                    postError(UStreamStateListener.Error.IOERROR.details("start audio error."), null);
                }

                if (!videoResult) {
                    audioCapture.stop();
                    publisher.stop();
                    setState(103);
                    postError(UStreamStateListener.Error.IOERROR.details("start video error."), null);
                }
            }
        }
    }

    @Override
    public final void stopRecording() {
        synchronized (lock) {

            authorized = false;

            if(!isRecording()) {
                return;
            }

            if (cameraStreamer != null) {
                cameraStreamer.stopStreaming();
            }

            if(audioCapture != null)
            {
                audioCapture.stop();
            }

            if (publisher != null) {
                publisher.stop();
            }

            postState(UStreamStateListener.State.STOP.details("streaming stop."), null);
            setState(103);
        }
    }

    @Override
    public final void startPreview(SurfaceTexture surfaceTexture, int w, int h) {
        if(state == 106) {
            cameraStreamer.startPreview(surfaceTexture, w, h);
            setState(103);
            return;
        }

        if(isRecording()) {
            cameraStreamer.startPreview(surfaceTexture, w, h);
            return;
        }

        L.e(TAG, "startPreview failed & not in prepared state ignore, state = " + getStateName());
    }

    @Override
    public final void updatePreview(int w, int h) {
        if(cameraStreamer == null) {
            return;
        }

        cameraStreamer.encoder.setVideoSize(w, h);
    }

    @Override
    public final void stopPreview(boolean releaseTexture) {
        if(state == 103) {
            cameraStreamer.stopPreview(releaseTexture);
            setState(106);
            return;
        }

        if(isRecording()) {
            cameraStreamer.stopPreview(releaseTexture);
            return;
        }

        L.w(TAG, "stopPreview failed & not in previewed state ignore, state = "
                 + getStateName());
    }

    @Override
    public final boolean switchCamera() {
        if (state != 103 && !isRecording()) {
            L.w(TAG, "switch camera failed, not in previewed state ignore, state = " + getStateName());
            return false;
        }
        return cameraStreamer.switchCamera();
    }

    @Override
    public final UVideoCPUFilter acquireVideoCPUFilter() {
        if (cameraStreamer != null && cameraStreamer.options.filterMode == 0) {
            CpuVideoFilterSink sink =  (CpuVideoFilterSink) cameraStreamer.encoder;
            return sink.acquireVideoFilter();
        }

        return null;
    }

    @Override
    public final void releaseVideoCPUFilter() {
        if (cameraStreamer != null && cameraStreamer.options.filterMode == 0) {
            CpuVideoFilterSink sink =  (CpuVideoFilterSink) cameraStreamer.encoder;
            sink.releaseVideoFilter();
        }
    }

    @Override
    public final float getDrawFps() {
        synchronized (lock) {
            return cameraStreamer == null ? 0.0f : cameraStreamer.getDrawFps();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        synchronized (lock) {
            if (cameraStreamer != null) {
                cameraStreamer.release();
                cameraStreamer = null;
            }

            if(audioCapture != null) {
                audioCapture.reset();
                audioCapture = null;
            }

            // stream idle
            setState(101);
        }
    }

    @Override
    public final void setOnCameraSessionListener(UCameraSessionListener cameraSessionListener) {
        this.cameraSessionListener = cameraSessionListener;
    }

    @Override
    public final void setVideoCPUFilter(UVideoCPUFilter videoFilter) {
        if (cameraStreamer != null && cameraStreamer.options.filterMode == 0) {
            CpuVideoFilterSink sink = (CpuVideoFilterSink) cameraStreamer.encoder;
            sink.setVideoFilter(videoFilter);
        }
    }

    @Override
    public final UVideoGPUFilter acquireVideoGPUFilter() {
        if (cameraStreamer != null && cameraStreamer.options.filterMode == 1) {
            GpuVideoFilterSink sink =  (GpuVideoFilterSink) cameraStreamer.encoder;
            return sink.acquireVideoFilter();
        }

        return null;
    }

    @Override
    public final void releaseVideoGPUFilter() {
        if (cameraStreamer != null && cameraStreamer.options.filterMode == 1) {
            GpuVideoFilterSink sink =  (GpuVideoFilterSink) cameraStreamer.encoder;
            sink.releaseVideoFilter();
        }
    }

    @Override
    public final void setVideoGPUFilter(UVideoGPUFilter videoFilter) {
        if (cameraStreamer != null && cameraStreamer.options.filterMode == 1) {
            GpuVideoFilterSink sink = (GpuVideoFilterSink) cameraStreamer.encoder;
            sink.setVideoFilter(videoFilter);
        }
    }

    @Override
    public final void setAudioCPUFilter(UAudioCPUFilter audioFilter) {
        if (audioCapture != null) {
            audioCapture.setAudioFilter(audioFilter);
        }
    }

    @Override
    public final UAudioCPUFilter acquireAudioCPUFilter() {
        if (audioCapture != null) {
            return audioCapture.acquireAudioFilter();
        }
        return null;
    }

    @Override
    public final void releaseAudioCPUFilter() {
        if (audioCapture != null) {
            audioCapture.releaseAudioFilter();
        }
    }

    @Override
    public final boolean setZoomByPercent(float targetPercent) {
        return cameraStreamer != null ?  cameraStreamer.setZoomByPercent(targetPercent) : false;
    }

    @Deprecated
    @Override
    public final USize getVideoOutputSize() {
        return getMediaOutputSize();
    }

    @Deprecated
    @Override
    public final USize getCameraPreviewSize() {
        return getMediaPreviewSize();
    }

    @Override
    public final boolean toggleFlashMode() {
        // Requires a streamer in the previewed or recording state; otherwise it warns and returns
        // false.
        if(cameraStreamer == null || (state != 103 && !isRecording())) {
            L.w(TAG, "toggle flash mode failed & current state = " + getStateName());
            return false;
        }
        return cameraStreamer.toggleFlashMode();
    }

    @Override
    public final void takeScreenShot(UScreenShotListener screenShotListener) {
        // The field is copied first so a concurrent onDestroy that nulls it cannot cause a null
        // dereference. The streamer's lock is then held because release clears the encoder under
        // that lock.
        CameraStreamer streamer = cameraStreamer;
        if (streamer != null) {
            synchronized (streamer.lock) {
                if (streamer.encoder != null) {
                    streamer.encoder.setScreenShotListener(screenShotListener);
                }
            }
        }
    }

    @Override
    public final void adjustVideoBitrate(int bitrate) {
        // Bitrate changes apply only on API 19 and above; on older devices the call does nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CameraStreamer streamer = cameraStreamer;
            if (streamer == null) {
                return;
            }

            synchronized (streamer.lock) {
                if (streamer.encoder != null) {
                    streamer.encoder.setBitrate(bitrate);
                }
            }
        }
    }

    @Override
    public final void frontCameraFlipHorizontal(boolean frontCameraFlipHorizontalMirror) {
        // The option is stored before the state check, so it stays in the shared options even when
        // no restart can be requested. A restart is requested only when prepared, previewing or
        // recording.
        this.options.isFrontCameraOutputNeedFlip = frontCameraFlipHorizontalMirror;
        if(state != 103 && !isRecording() && state != 106) {
            L.w(TAG, "front camera flip horizontal failed & not in previewed state & state = " + getStateName());
            return;
        }

        CameraStreamer streamer = cameraStreamer;
        synchronized (streamer.lock) {
            if (streamer.encoder != null) {
                streamer.encoder.requestRestart();
            }
        }
    }

    @Override
    public final void adjustVideoFps(int fps) {
        CameraStreamer streamer = cameraStreamer;
        if(streamer == null) {
            return;
        }

        synchronized (streamer.lock) {
            // never above the camera's maximum preview rate
            if (fps > streamer.options.previewMaxFps / 1000) {
                fps = streamer.options.previewMaxFps / 1000;
            }
            if (streamer.encoder != null) {
                streamer.encoder.setFrameRate(fps);
            }
        }
    }

    @Override
    public final int getVideoBitrate() {
        return cameraStreamer != null ? cameraStreamer.getVideoBitrate() : 0;
    }

    @Override
    public final int getFilterMode() {
            return options != null ? options.filterMode : -1;
    }

    @Override
    public final void setOnProcessedFrameListener(OnProcessedFrameListener processedFrameListener) {
        // Needs a prepared encoder. A listener set before publishing is dropped, not remembered.
        if(cameraStreamer == null || cameraStreamer.encoder == null) {
            return;
        }

        cameraStreamer.encoder.setProcessedFrameListener(processedFrameListener);
    }

    @Override
    public final void deliverLocalAudioFrame(AudioBufferFrame extendAudioFrame) {
        if(audioCapture == null || !isRecording()) {
            return;
        }

        AudioCapture mixer = audioCapture;
        synchronized (mixer.lock) {
            if (extendAudioFrame != null) {
                // switch the capture source to externally delivered frames
                if (mixer.captureState.get() == 0 || mixer.captureState.get() == 1 || mixer.captureState.get() == 2) {
                    AudioConfig config = mixer.config;
                    // In state 2 the capture thread is asked to stop and the state is reset to 0,
                    // so the check below can advance it to 3.
                    if (mixer.captureState.get() == 2) {
                        if (mixer.captureThread != null) {
                            mixer.captureThread.requestStop();
                        }
                        mixer.captureState.set(0);
                    }
                    if (mixer.encodeState.get() == 0) {
                        // When encodeState is 0, a frame and a PCM buffer of config.bufferBytes
                        // bytes are allocated from the capture config before the encoder starts.
                        mixer.frame = new AudioBufferFrame(new AudioBufferFormat(config.params.audioFormat,
                                config.params.sampleRate, config.params.channelConfig), config.bufferBytes, 0L);
                        mixer.pcmBuffer = new byte[config.bufferBytes];
                        mixer.startEncoder(config);
                    }
                    boolean succeed;
                    // Only state 0 can advance. A frame that arrives in state 1 leaves the state
                    // unchanged and is not queued.
                    if (mixer.captureState.get() == 0) {
                        mixer.captureState.set(3);
                        succeed = true;
                    } else {
                        succeed = false;
                    }
                    L.d(AudioCapture.TAG, "mixer->toggle audio capture from extend env ? succeed =  " + succeed);
                    if (succeed) {
                        RtmpSender sender = mixer.packetSink;
                        // encodePacket is called only when encodeState is 1; any other encode
                        // state goes straight to state 4.
                        if (mixer.captureState.get() == 3 && sender != null && mixer.encoder != null
                                && (mixer.encodeState.get() != 1 || mixer.encodePacket(sender))) {
                            mixer.captureState.set(4);
                            succeed = true;
                        } else {
                            succeed = false;
                        }
                    }
                    L.d(AudioCapture.TAG, "mixer->toggle audio capture from extend start ? succeed =  " + succeed);
                }
            } else if (mixer.captureState.get() == 4) {
                // no external frame: fall back to the local recorder
                boolean prepared = mixer.prepare(mixer.config);
                L.d(AudioCapture.TAG, "mixer->toggle audio capture from ucloud local env ? succeed = " + prepared);
                boolean started = prepared ? mixer.startCapture(mixer.packetSink) : prepared;
                L.d(AudioCapture.TAG, "mixer->toggle audio capture from ucloud local start ? succeed = " + started);
            }
            // Frames without a buffer never reach the encoder.
            if (extendAudioFrame != null && extendAudioFrame.buffer != null && mixer.captureState.get() == 4
                    && mixer.encoder != null) {
                mixer.encoder.queueAudio(extendAudioFrame, 1);
            }
        }
    }

    @Override
    public final void deliverRemoteVideoFrame(ImageBufferFrame extendVideoFrame, UPosition position) {
        if(cameraStreamer == null || cameraStreamer.encoder == null || cameraStreamer.options.filterMode != 1) {
            return;
        }

        GpuVideoFilterSink sink =  (GpuVideoFilterSink) cameraStreamer.encoder;
        sink.extendVideoFrame = extendVideoFrame;
        sink.extendPosition = position;
    }

    @Override
    public final int getAudioBitrate() {
        // Reports the configured bitrate, not a measured one.
        return audioCapture != null ? audioCapture.config.bitrate : 0;
    }

    @Override
    public final boolean isFlashModeOn() {
        if(cameraStreamer != null) {
            return cameraStreamer.isFlashModeOn();
        }
        L.w(TAG, "judge flash mode failed & call after camera opened.");
        return false;
    }

    @Override
    public final int getCodecMode() {
        return options != null ? options.codecMode : -1;
    }

    @Deprecated
    @Override
    public final boolean toggleCodecMode() {
        return false;
    }
}
