package com.selvalio.ulive.internal.utils.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.internal.AVOptions;
import com.selvalio.ulive.internal.audio.AudioConfig;

/**
 * Fills the encoder formats from the options and creates the AAC and H.264 encoders; null when
 * the device has no such encoder.
 */
public final class MediaCodecFactory {
    private static final String TAG = "UEasyStreaming";

    private MediaCodecFactory() {
    }

    /**
     * Bytes of one preview frame: 12 bits a pixel for NV21 (color format 1) and the YUV420 formats.
     */
    public static int getBufferSize(int width, int height, int colorFormat) {
        return width * height * 3 / 2;
    }

    public static MediaCodec createAudioCodec(AudioConfig config, MediaFormat format) {
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, config.params.sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, config.channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate * 1000);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, config.bufferBytes);
        return create(MediaFormat.MIMETYPE_AUDIO_AAC);
    }

    /**
     * Byte-buffer input: NV12 (semi-planar, videoColorFormat 2) is preferred, I420 (planar, 4)
     * is taken when that is all the encoder offers.
     */
    public static MediaCodec createBufferVideoCodec(AVOptions options, MediaFormat format) {
        MediaCodec codec = create(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (codec == null) {
            return null;
        }
        int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        options.mediacodecAVCColorFormat = 2;
        try {
            for (int supported : codec.getCodecInfo().getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).colorFormats) {
                if (supported == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    colorFormat = supported;
                    options.mediacodecAVCColorFormat = 2;
                    break;
                } else if (supported == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                    colorFormat = supported;
                    options.mediacodecAVCColorFormat = 4;
                }
            }
        } catch (RuntimeException e) {
            L.w(TAG, "video codec capabilities unknown -> " + e);
        }
        fillVideoFormat(options, format, colorFormat);
        return codec;
    }

    public static MediaCodec createSurfaceVideoCodec(AVOptions options, MediaFormat format) {
        fillVideoFormat(options, format, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        return create(MediaFormat.MIMETYPE_VIDEO_AVC);
    }

    private static void fillVideoFormat(AVOptions options, MediaFormat format, int colorFormat) {
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        format.setInteger(MediaFormat.KEY_WIDTH, options.videoOutputWidth);
        format.setInteger(MediaFormat.KEY_HEIGHT, options.videoOutputHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, options.mediacdoecAVCBitRate * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, options.videoFPS);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, options.mediacodecAVCIFrameInterval);
    }

    private static MediaCodec create(String mime) {
        try {
            return MediaCodec.createEncoderByType(mime);
        } catch (Exception e) {
            L.e(TAG, "create " + mime + " encoder failed -> " + e);
            return null;
        }
    }
}
