package com.quadania.dudu;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.selvalio.ulive.internal.AVOptions;
import com.selvalio.ulive.internal.encoder.VideoEncoder;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The phone's media devices for one's own live, which Robolectric leaves unset: an H.264 and an AAC
 * encoder, a microphone ({@link Microphone}), a camera that delivers preview frames ({@link LiveCamera}) and
 * the streaming SDK's native colour conversion ({@link H264Natives}). Classes that push a live take these
 * shadows in their {@code @Config} and call {@link #setUp} before the app starts.
 */
public final class LiveHost {

    private LiveHost() {
    }

    public static void setUp(Context app) {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 21, 1 << 16,
                new Encoder(new byte[]{0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f}, new byte[]{0, 0, 0, 1, 0x68, (byte) 0xce, 0x38, (byte) 0x80})));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(1 << 16, 1 << 16, new Encoder(null, null)));
        // the device table the SDK keeps from its cloud: this phone draws no OpenGL, so its filters run on the CPU
        app.getSharedPreferences("ucloud_device_adapter", Context.MODE_PRIVATE).edit()
                .putString("content", "{\"retcode\":0,\"version_code\":2,\"filter_mode\":0}")
                .putLong("time", System.currentTimeMillis()).putLong("expires", 24 * 3600 * 1000L).commit();
    }

    /**
     * An encoder that makes each input buffer one output frame of the configured bit rate: a video frame is
     * an H.264 NAL unit (a key frame each second), its bytes taken from the picture; AAC frames from the PCM.
     */
    static final class Encoder implements ShadowMediaCodec.CodecConfig.Codec {
        private final byte[] sps;
        private final byte[] pps;
        private MediaFormat format;
        private int frames;

        Encoder(byte[] sps, byte[] pps) {
            this.sps = sps;
            this.pps = pps;
        }

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            this.format = format;
            frames = 0;
            if (sps != null) {
                format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
            } else {
                // AudioSpecificConfig: AAC LC, the sample rate's index, the channel count
                int rate = java.util.Arrays.asList(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000)
                        .indexOf(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                int config = MediaCodecInfo.CodecProfileLevel.AACObjectLC << 11 | rate << 7 | format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) << 3;
                format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{(byte) (config >> 8), (byte) config}));
            }
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            int bytesPerSecond = format.getInteger(MediaFormat.KEY_BIT_RATE) / 8;
            int size;
            if (sps != null) {
                int fps = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                out.put(new byte[]{0, 0, 0, 1, (byte) (frames++ % fps == 0 ? 0x65 : 0x41)});
                size = bytesPerSecond / fps - 5;
            } else {
                size = (int) ((long) bytesPerSecond * in.remaining() / (format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                        * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 2));
            }
            in.limit(in.position() + Math.min(size, in.remaining()));
            out.put(in);
        }
    }

    /**
     * The microphone: a 440 Hz tone, read in real time. Robolectric's own AudioRecord gives a minimum buffer
     * that is no whole number of stereo frames at 44.1 kHz, which the recorder then refuses.
     */
    @Implements(AudioRecord.class)
    public static class Microphone {
        @RealObject
        private AudioRecord record;
        private long samples;

        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return sampleRate / 25 * channelCount * 2;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            return 0;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] buffer, int offset, int size, boolean blocking) {
            int channels = record.getChannelCount();
            for (int i = offset; i + 1 < offset + size; i += 2) {
                short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * (samples++ / channels) / record.getSampleRate()));
                buffer[i] = (byte) s;
                buffer[i + 1] = (byte) (s >> 8);
            }
            try {
                Thread.sleep(1000L * size / (record.getSampleRate() * channels * 2));
            } catch (InterruptedException e) {
                return 0;
            }
            return size;
        }
    }

    /** The camera: while previewing, it fills the buffers the app gave it with frames, 20 a second. */
    @Implements(Camera.class)
    public static class LiveCamera extends ShadowCamera {
        private final BlockingQueue<byte[]> buffers = new LinkedBlockingQueue<>();
        private volatile Thread frames;

        @Override
        @Implementation
        protected void addCallbackBuffer(byte[] buffer) {
            super.addCallbackBuffer(buffer);
            buffers.offer(buffer);
        }

        @Override
        @Implementation
        protected void startPreview() {
            super.startPreview();
            frames = new Thread(() -> {
                try {
                    for (int n = 0; frames == Thread.currentThread(); n++) {
                        byte[] frame = buffers.poll(50, TimeUnit.MILLISECONDS);
                        if (frame != null) {
                            java.util.Arrays.fill(frame, (byte) n);
                            invokePreviewCallback(frame);
                            Thread.sleep(50);
                        }
                    }
                } catch (InterruptedException ignored) {
                    // preview stopped
                }
            }, "LiveCamera");
            frames.setDaemon(true);
            frames.start();
        }

        @Override
        @Implementation
        protected void stopPreview() {
            frames = null;
            super.stopPreview();
        }

        @Override
        @Implementation
        protected void release() {
            frames = null;
            super.release();
        }
    }

    /** The SDK's native H.264 helper, in the hardware encoder's use: NV21 to NV12, scaled, mirrored when asked. */
    @Implements(VideoEncoder.class)
    public static class H264Natives {
        @Implementation
        protected boolean nativeInit(AVOptions options) {
            return true;
        }

        @Implementation
        protected void nativeNv21ToNv12(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight, boolean flip) {
            for (int y = 0; y < dstHeight; y++) {
                for (int x = 0; x < dstWidth; x++) {
                    int sx = (flip ? dstWidth - 1 - x : x) * srcWidth / dstWidth;
                    int sy = y * srcHeight / dstHeight;
                    dst[y * dstWidth + x] = src[sy * srcWidth + sx];
                    if (y % 2 == 0 && x % 2 == 0) {
                        int uv = srcWidth * srcHeight + sy / 2 * srcWidth + sx / 2 * 2;
                        int to = dstWidth * dstHeight + y / 2 * dstWidth + x;
                        dst[to] = src[uv + 1];
                        dst[to + 1] = src[uv];
                    }
                }
            }
        }
    }
}
