/*
 * Drains encoded audio from a MediaCodec in a loop and sends each result to an RtmpSender as an
 * FLV audio tag (type 8). When the output format changes, one config packet is built from csd-0
 * with timestamp 0. Every later non-empty, non-config buffer becomes a frame packet stamped
 * relative to the first output. AudioCapture's release ends the loop by setting stopRequested and
 * joining the thread.
 */
package com.selvalio.ulive.internal.audio;

import android.media.MediaCodec;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.packets.rtmp.FlvPacket;
import com.selvalio.ulive.packets.rtmp.RtmpPacketWriter.RtmpAudioTags;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * an encoder defined sender to send audio data.
 */
public final class AudioEncoderThread extends Thread {
    private static String TAG;

    /**
     * Time in ms of the first output buffer seen; frame timestamps are offsets from it.
     */
    private long lastTimestamp = 0;
    private MediaCodec codec;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public long frameCount = 0L;
    public boolean stopRequested = false;
    private RtmpSender sink;

    public AudioEncoderThread(String tag, MediaCodec c, RtmpSender s) {
        super(tag);
        TAG = "UEasyStreaming";
        lastTimestamp = 0;
        codec = c;
        sink = s;
    }

    @Override
    public final void run() {
        int index = 0;
        while (!stopRequested) {
            // Waits up to 5000 µs (5 ms), so stopRequested is rechecked within about 5 ms even
            // when no output comes.
            index = codec.dequeueOutputBuffer(bufferInfo, 5000L);
            //MediaCodec.INFO_TRY_AGAIN_LATER - no output available yet
            //MediaCodec.INFO_OUTPUT_FORMAT_CHANGED - encoder output format has changed
            //MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED - encoder output buffers have changed
            if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                L.d(TAG, "AudioSenderThread->" + "MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED");
                continue;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // output format changed.
                // send the audio specific config.
                ByteBuffer spsb = codec.getOutputFormat().getByteBuffer("csd-0");
                // Two leading bytes are left for the tag header that fillTagHeader writes at
                // offset 0, and the config bytes follow from index 2. The header flag is true only
                // for this config packet.
                byte[] seq_spec = new byte[spsb.remaining() + 2];
                spsb.get(seq_spec, 2, spsb.remaining());
                RtmpAudioTags.fillTagHeader(seq_spec, 0, true);
                FlvPacket packet = new FlvPacket();
                packet.isFrame = false;
                packet.data = seq_spec;
                packet.length = seq_spec.length;
                packet.timestamp = 0;
                L.d(TAG, "audio sendAudioSpecificConfig-> tms = " + 0 + ", flvPacket.dts = " + packet.timestamp);
                packet.tagType = 8;
                frameCount++;
                sink.send(packet, 8);
                continue;
            } else if (index == -1) {
                // -1 is MediaCodec.INFO_TRY_AGAIN_LATER: no output arrived within the timeout, so
                // the loop polls again.
                continue;
            }
            // Set from the first dequeued buffer, even a config or empty one, because it runs
            // before the check below. Example: a first presentationTimeUs of 2,000,000 gives 2000
            // ms, and a later buffer at 2,046,000 µs is sent with timestamp 46.
            if (lastTimestamp == 0) {
                lastTimestamp = bufferInfo.presentationTimeUs / 1000;
            }
            // valid data.
            if (bufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG
                    && bufferInfo.size != 0) {
                // The buffer is narrowed to offset through offset+size, so only this output's
                // bytes are copied after the two header bytes.
                ByteBuffer outputBuffer = codec.getOutputBuffers()[index];
                ((Buffer) outputBuffer).position(bufferInfo.offset);
                ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                long timestamp = bufferInfo.presentationTimeUs / 1000;
                long tms = timestamp - lastTimestamp;
                byte[] data = new byte[outputBuffer.remaining() + 2];
                outputBuffer.get(data, 2, outputBuffer.remaining());
                RtmpAudioTags.fillTagHeader(data, 0, false);
                FlvPacket packet = new FlvPacket();
                packet.isFrame = true;
                packet.data = data;
                packet.length = data.length;
                packet.timestamp = (int) tms;
                frameCount++;
                // Logs once every 200 packets; the count includes the config packet.
                if (frameCount % 200 == 0) {
                    L.d(TAG, "audio sendRealData-> tms = " + tms + ", flvPacket.dts = " + packet.timestamp);
                }
                packet.tagType = 8;
                if (sink != null)
                    sink.send(packet, 8);
            }
            // Each buffer index that reaches this point goes back to the codec, including config
            // and empty ones that were not sent.
            codec.releaseOutputBuffer(index, false);
        }
        bufferInfo = null;
    }
}
