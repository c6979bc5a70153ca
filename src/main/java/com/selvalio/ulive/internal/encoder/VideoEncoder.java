/*
 * Converts NV21 camera frames and encodes them to H.264, either in software through native code or
 * with an Android MediaCodec. create chooses the implementation from codecMode and rejects the
 * software path when filterMode is 1. The caller then runs init and allocateBuffers, calls encode
 * once per frame and finishes with release. Both subclasses rely on the native library loaded at
 * class initialisation for colour conversion, initialisation and release. The software encoder
 * passes converted frames to nativeEncode, while the hardware one writes them into a codec input
 * buffer. adjustBitrate retargets whichever encoder is in use.
 */
package com.selvalio.ulive.internal.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.internal.AVOptions;
import com.selvalio.ulive.internal.utils.camera.CameraHelper;
import com.selvalio.ulive.internal.utils.codec.MediaCodecFactory;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频编码 基类
 */
public abstract class VideoEncoder {
    protected AVOptions options;
    /**
     * Static and rewritten by create, so every encoder shares one tag.
     */
    public static String logTag;
    protected VideoEncoder(AVOptions options) {
        this.options = options;
    }

    /**
     * codecMode 0 yields the software encoder and 1 the hardware one; any other value returns null
     * instead of throwing, so callers must check the result.
     */
    public static VideoEncoder create(AVOptions avOptions) {
        if (avOptions == null)
            throw new IllegalArgumentException("AVOptions can not be null.");
        switch (avOptions.codecMode) {
            case 0:
                if (avOptions.filterMode == 1)
                    throw new IllegalArgumentException("soft encoder do not support gpu filter mode!");
                SoftwareEncoder softwareEncoder = new SoftwareEncoder(avOptions);
                logTag = "UEasyStreaming";
                return softwareEncoder;
            case 1:
                HardwareEncoder hardwareEncoder = new HardwareEncoder(avOptions);
                logTag = "UEasyStreaming";
                return hardwareEncoder;
            default:
                return null;
        }
    }

    /**
     * Reports the same codecMode that create switched on, or -1 when there are no options.
     */
    public final int getType() {
        return options == null ? -1 : options.codecMode;
    }

    public abstract boolean init();

    public abstract void allocateBuffers();

    public abstract void encode(byte[] data, long timestamp);

    public abstract void release();

    public abstract void adjustBitrate(int bitrate);

    static {
        // Runs once when the class is first initialised, before any native method can be called;
        // if the library cannot be loaded, class initialisation fails.
        System.loadLibrary("h264encode");
    }

    public native boolean nativeInit(AVOptions options);

    public native void nativeNv21ToI420(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight, boolean flip);

    public native void nativeNv21ToNv12(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight, boolean flip);

    public native int nativeEncode(byte[] data, int offset, int size, int timestamp);

    public native void nativeRelease();

    public native boolean nativeBitrateReconfig(int bitrate);

    public native VideoEncoder.AVBuffer nativeDequeue();

    /**
     * Plain holder for a slice of a byte array with a presentation time and a type code; the full
     * constructor stores each argument unchanged.
     */
    public static class AVBuffer {
        public byte[] data;
        public int offset;
        public int size;
        public long pts;
        public int type;

        public AVBuffer() {
        }

        public AVBuffer(byte[] data, int offset, int size, long pts, int type) {
            this.offset = offset;
            this.size = size;
            this.pts = pts;
            this.data = data;
            this.type = type;
        }
    }

    public static final class SoftwareEncoder extends VideoEncoder {

        private byte[] i420Buffer;

        public SoftwareEncoder(AVOptions avOptions) {
            super(avOptions);
        }

        @Override
        public final boolean init() {
            // The colour format is set before nativeInit so that the native side is initialised
            // with it.
            options.mediacodecAVCColorFormat = 2;
            return nativeInit(options);
        }

        @Override
        public final void allocateBuffers() {
            // A 4:2:0 frame has a full-size luma plane and two quarter-size chroma planes, so
            // 1280×720 needs 921600 + 460800 = 1382400 bytes; encode writes into this buffer, so
            // allocateBuffers must run before encode.
            i420Buffer = new byte[options.videoOutputWidth * options.videoOutputHeight * 3 / 2];
        }

        @Override
        public final void encode(byte[] data, long timestamp) {
            // The flip flag can be true only for camera facing 1, and then only when
            // isFrontCameraOutputNeedFlip is false.
            boolean isFrontCamera = CameraHelper.getCameraFacing() == 1 ? !options.isFrontCameraOutputNeedFlip : false;
            // For a portrait stream captured in landscape, the source dimensions are passed
            // swapped; for example, a 1280×720 capture goes in as 720 wide and 1280 high.
            if (options.isPortrait && options.videoCaptureWidth > options.videoCaptureHeight) {
                nativeNv21ToI420(data, options.videoCaptureHeight, options.videoCaptureWidth, i420Buffer, options.videoOutputWidth, options.videoOutputHeight, isFrontCamera);
            } else {
                nativeNv21ToI420(data, options.videoCaptureWidth, options.videoCaptureHeight, i420Buffer, options.videoOutputWidth, options.videoOutputHeight, isFrontCamera);
            }
            // The whole converted frame is passed on, the timestamp is narrowed to int, and
            // nativeEncode's return value is ignored.
            nativeEncode(i420Buffer, 0, i420Buffer.length, (int) timestamp);
        }

        @Override
        public final void release() {
            nativeRelease();
        }

        @Override
        public final void adjustBitrate(int bitrate) {
            L.d(logTag, "sw adjustVideoBitrate = " + bitrate);
            nativeBitrateReconfig(bitrate);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static final class HardwareEncoder extends VideoEncoder {
        public MediaCodec codec;
        private MediaFormat format;
        public Surface inputSurface;
        private byte[] nv12Buffer;

        public HardwareEncoder(AVOptions avOptions) {
            super(avOptions);
        }

        @Override
        public final boolean init() {
            this.format = new MediaFormat();
            // filterMode 0 feeds the codec byte buffers and 1 an input surface; any other mode
            // leaves codec null, so init returns false even though nativeInit still runs.
            if (options.filterMode == 0) {
                this.codec = MediaCodecFactory.createBufferVideoCodec(options, format);
            } else if (options.filterMode == 1) {
                this.codec = MediaCodecFactory.createSurfaceVideoCodec(options, format);
            }
            boolean ret = nativeInit(options);
            return codec != null && ret;
        }

        @Override
        public final void allocateBuffers() {
            try {
                // Sized the same way as the software buffer; depending on mediacodecAVCColorFormat
                // it receives NV12 or I420 data.
                nv12Buffer = new byte[options.videoOutputWidth * options.videoOutputHeight * 3 / 2];
                if (codec == null) {
                    // Reached only when init's factory returned null; it reads the MIME type from
                    // format, so the factory must have set it.
                    codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
                }
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                if (options.filterMode == 1) {
                    // MediaCodec requires createInputSurface to be called between configure and
                    // start, so this call must stay here.
                    inputSurface = codec.createInputSurface();
                }
                codec.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void encode(byte[] nv21Data, long timestamp) {
            boolean isFrontCamera = CameraHelper.getCameraFacing() == 1 ? !options.isFrontCameraOutputNeedFlip : false;
            // color format 2 takes NV12 input, 4 takes I420 input
            if (options.isPortrait && options.videoCaptureWidth > options.videoCaptureHeight) {
                if (options.mediacodecAVCColorFormat == 2) {
                    nativeNv21ToNv12(nv21Data, options.videoCaptureHeight, options.videoCaptureWidth, nv12Buffer, options.videoOutputWidth, options.videoOutputHeight, isFrontCamera);
                } else if (options.mediacodecAVCColorFormat == 4) {
                    nativeNv21ToI420(nv21Data, options.videoCaptureHeight, options.videoCaptureWidth, nv12Buffer, options.videoOutputWidth, options.videoOutputHeight, isFrontCamera);
                }
            } else {
                if (options.mediacodecAVCColorFormat == 2) {
                    nativeNv21ToNv12(nv21Data, options.videoCaptureWidth, options.videoCaptureHeight, nv12Buffer, options.videoOutputWidth, options.videoOutputHeight, isFrontCamera);
                } else if (options.mediacodecAVCColorFormat == 4) {
                    nativeNv21ToI420(nv21Data, options.videoCaptureWidth, options.videoCaptureHeight, nv12Buffer, options.videoOutputWidth, options.videoOutputHeight, isFrontCamera);
                }
            }
            // With a -1 timeout this blocks the calling thread until an input buffer becomes free.
            int inputBufIndex = codec.dequeueInputBuffer(-1);
            if (inputBufIndex >= 0) {
                ByteBuffer inputBuffer = codec.getInputBuffers()[inputBufIndex];
                inputBuffer.position(0);
                // The full width×height×3/2 buffer is copied whatever the colour format.
                inputBuffer.put(nv12Buffer, 0, nv12Buffer.length);
                // The timestamp is multiplied by 1000, the same scaling the audio encoder applies
                // to turn its millisecond clock into microseconds.
                codec.queueInputBuffer(inputBufIndex, 0, nv12Buffer.length, timestamp * 1000, 0);
            } else {
                L.e(logTag, "hard video encoder dequeueInputBuffer(-1) < 0");
            }
        }

        @Override
        public final void release() {
            if (this.codec != null) {
                // stop comes before release, and the field is nulled so that a second release
                // skips straight to nativeRelease.
                this.codec.stop();
                this.codec.release();
                this.codec = null;
            }
            if (this.inputSurface != null) {
                // The surface from createInputSurface is released separately from the codec.
                this.inputSurface.release();
                this.inputSurface = null;
            }
            nativeRelease();
        }

        @Override
        public final void adjustBitrate(int bitrate) {
            L.d(logTag, "hw adjustVideoBitrate = " + bitrate);
            // Storing the rate in format means a later configure in allocateBuffers starts at the
            // new rate.
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            // Changing the rate while the codec runs needs setParameters, available from API 19;
            // on older devices only the stored format changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.codec != null) {
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
                this.codec.setParameters(params);
            }
        }
    }
}
