/*
 * Holds every capture, encoder, audio-recorder and sender setting for one streaming session in
 * public mutable fields. BaseStreamer.prepare fills it from the profile parts that are present,
 * hands it to MobileConfig.applyConfig, and keeps the object that call returns. The packetizer and
 * the preview and output size getters then read it. toString dumps the fields for logging.
 */
package com.selvalio.ulive.internal;

import com.selvalio.ulive.UVideoProfile;

public class AVOptions {
    private static String TAG = "UEasyStreaming";

    public boolean done;
    /**
     * Copied from the video profile in prepare. A value of 1 is forced to 0 below API 18, and when
     * the result is 0 a filterMode of 1 is also forced to 0.
     */
    public int codecMode;
    public int filterMode;
    public int renderingMode;

    public String rtmpUrl;

    public String tcUrl;

    public int backCameraDirectionMode;
    public int frontCameraDirectionMode;
    public boolean isFrontCameraOutputNeedFlip;
    public boolean isPortrait;

    public int videoCaptureWidth;
    public int videoCaptureHeight;
    public int videoOutputWidth;
    public int videoOutputHeight;
    public int videoFPS;

    public float cropRatio;

    public int previewColorFormat;
    public int previewBufferSize;
    public int mediacodecAVCColorFormat;

    /**
     * Video encoder bit rate from the video profile; stays -1 when prepare sees no video profile.
     */
    public int mediacdoecAVCBitRate;
    /**
     * prepare copies this from the camera profile and raises anything below 2 to 2.
     */
    public int videoBufferQueueNum;
    /**
     * prepare copies this from the audio profile and raises anything below 2 to 2, so 0 or 1
     * become 2.
     */
    public int audioBufferQueueNum;

    public int audioRecoderFormat;
    public int audioRecoderSampleRate;
    public int audioRecoderChannelConfig;
    public int audioRecoderSource;

    public int previewMaxFps;
    public int previewMinFps;
    public int mediacodecAVCFrameRate;
    public int mediacodecAVCIFrameInterval;
    public int mediacodecAVCProfile;
    public int mediacodecAVCLevel;

    public int mediacodecAACProfile;
    public int mediacodecAACSampleRate;
    public int mediacodecAACChannelCount;
    public int mediacodecAACBitRate;
    public int mediacodecAACMaxInputSize;
    public int videoCaptureOrientation;
    /**
     * prepare sets 150 when a video profile is present. createPublisher passes it to the sender
     * handler as its queue length.
     */
    public int senderQueueLength;

    /**
     * Cleared by prepare just before MobileConfig.applyConfig reads the options.
     */
    public boolean flagUnset;

    /**
     * Starts at -1 and is replaced only when prepare sees a camera profile.
     */
    public int cameraIndex = -1;
    public UVideoProfile.Resolution resolution;

    /**
     * Fields set here start at -1, and prepare overwrites only those whose profile part is
     * non-null. Fields not named start at the Java defaults of 0, false or null. So before any
     * settings are applied, getMediaPreviewSize gives 0x0 while getMediaOutputSize gives -1x-1.
     */
    public AVOptions() {
        this.done = false;
        this.flagUnset = false;

        this.filterMode = -1;

        this.videoOutputWidth = -1;
        this.videoOutputHeight = -1;
        this.videoFPS = -1;
        this.previewColorFormat = -1;

        this.mediacodecAVCColorFormat = -1;
        this.mediacdoecAVCBitRate = -1;
        this.videoBufferQueueNum = -1;
        this.audioBufferQueueNum = -1;

        this.mediacodecAVCFrameRate = -1;
        this.mediacodecAVCIFrameInterval = -1;
        this.mediacodecAVCProfile = -1;
        this.mediacodecAVCLevel = -1;

        this.mediacodecAACProfile = -1;
        this.mediacodecAACSampleRate = -1;
        this.mediacodecAACChannelCount = -1;
        this.mediacodecAACBitRate = -1;
        this.mediacodecAACMaxInputSize = -1;
    }

    @Override
    public String toString() {
        // printDetailMsg, audioRecoderSliceSize and audioRecoderBufferSize are printed as fixed
        // text and are not read from any field.
        return "AVOptions{" +
                "done=" + this.done +
                ", printDetailMsg=false" +
                ", codecMode=" + this.codecMode +
                ", filterMode=" + this.filterMode +
                ", renderingMode=" + this.renderingMode +
                ", rtmpUrl='" + this.rtmpUrl +

                ", tcurl='" + this.tcUrl +
                ", frontCameraDirectionMode=" + this.frontCameraDirectionMode +
                ", backCameraDirectionMode=" + this.backCameraDirectionMode +
                ", isFrontCameraNeedFlip=" + this.isFrontCameraOutputNeedFlip +
                ", isPortrait=" + this.isPortrait +

                ", videoCaptureWidth=" + this.videoCaptureWidth +
                ", videoCaptureHeight=" + this.videoCaptureHeight +
                ", videoOutputWidth=" + this.videoOutputWidth +
                ", videoOutputHeight=" + this.videoOutputHeight +
                ", videoFPS=" + this.videoFPS +

                ", cropRatio=" + this.cropRatio +

                ", previewColorFormat=" + this.previewColorFormat +
                ", previewBufferSize=" + this.previewBufferSize +
                ", mediacodecAVCColorFormat=" + this.mediacodecAVCColorFormat +
                ", mediacdoecAVCBitRate=" + this.mediacdoecAVCBitRate +
                ", videoBufferQueueNum=" + this.videoBufferQueueNum +
                ", audioBufferQueueNum=" + this.audioBufferQueueNum +

                ", audioRecoderFormat=" + this.audioRecoderFormat +
                ", audioRecoderSampleRate=" + this.audioRecoderSampleRate +
                ", audioRecoderChannelConfig=" + this.audioRecoderChannelConfig +
                ", audioRecoderSliceSize=0" +
                ", audioRecoderSource=" + this.audioRecoderSource +
                ", audioRecoderBufferSize=0" +

                ", previewMaxFps=" + this.previewMaxFps +
                ", previewMinFps=" + this.previewMinFps +
                ", mediacodecAVCFrameRate=" + this.mediacodecAVCFrameRate +
                ", mediacodecAVCIFrameInterval=" + this.mediacodecAVCIFrameInterval +
                ", mediacodecAVCProfile=" + this.mediacodecAVCProfile +
                ", mediacodecAVClevel=" + this.mediacodecAVCLevel +

                ", mediacodecAACProfile=" + this.mediacodecAACProfile +
                ", mediacodecAACSampleRate=" + this.mediacodecAACSampleRate +
                ", mediacodecAACChannelCount=" + this.mediacodecAACChannelCount +
                ", mediacodecAACBitRate=" + this.mediacodecAACBitRate +
                ", mediacodecAACMaxInputSize=" + this.mediacodecAACMaxInputSize +
                ", videoCaputreOrientation=" + this.videoCaptureOrientation+
                ", senderQueueLength=" + this.senderQueueLength +
                '}';
    }
}
