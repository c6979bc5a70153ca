/*
 * Runs a thread that drains encoded H.264 output from a video encoder and hands it to an RTMP
 * sender as FLV packets. Each pass picks a path by encoder.getType(): type 1 polls a MediaCodec
 * output queue, type 0 polls a native dequeue call. Both paths turn SPS and PPS into a config
 * packet through sendAvcDecoderConfig. Both also copy each frame into a byte array whose first
 * nine bytes are kept for a tag header, then send it. stopSending, called from another thread,
 * ends the loop by setting stopped.
 */
package com.selvalio.ulive.internal.sender;

import android.media.MediaCodec;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.internal.encoder.VideoEncoder;
import com.selvalio.ulive.packets.rtmp.FlvPacket;
import com.selvalio.ulive.packets.rtmp.RtmpPacketWriter;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

import java.nio.ByteBuffer;

public final class VideoSendThread extends Thread {

    /**
     * Static, yet assigned in each constructor call; every instance writes the same value.
     */
    private static String TAG;

    private VideoEncoder encoder;
    private RtmpSender sender;
    private MediaCodec codec;
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * Presentation time in ms of the first hardware output buffer; zero means not yet set, and
     * later hardware timestamps are made relative to it.
     */
    private long baseTimeMs = 0;
    private boolean stopped = false;
    /**
     * Counts sent packets, config included, only to log every 200th; stopSending resets it.
     */
    private long frameCount = 0;

    /**
     * Latest SPS and PPS from the software path, kept so a PPS can be paired with the SPS before
     * it; the hardware path uses locals of the same names.
     */
    private ByteBuffer spsBuffer;
    private ByteBuffer ppsBuffer;
    /**
     * Limits the software path to one config packet; the hardware path sends config on every
     * format change.
     */
    private boolean configSent = false;

    public VideoSendThread(String name, VideoEncoder encoder, RtmpSender sender) {
        super(name);
        TAG = "UEasyStreaming";
        this.encoder = encoder;
        this.sender = sender;
        bufferInfo = new MediaCodec.BufferInfo();
        baseTimeMs = 0;
    }

    @Override
    public final void run() {
        while (!stopped) {
            switch (encoder.getType()) {
                case 1:
                    // hardware (MediaCodec) encoder
                    if (encoder instanceof VideoEncoder.SoftwareEncoder) {
                        continue;
                    }
                    codec = ((VideoEncoder.HardwareEncoder) encoder).codec;
                    // Waits up to 10,000 microseconds (10 ms); negative results are status codes
                    // handled below, others are buffer indexes.
                    int outIndex = codec.dequeueOutputBuffer(bufferInfo, 10 * 1000);
                    switch (outIndex) {
                        case -3:
                            // MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
                            L.d(TAG, "Video send thread -> MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED");
                            break;
                        case -2:
                            // MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
                            ByteBuffer spsBuffer = codec.getOutputFormat().getByteBuffer("csd-0");
                            spsBuffer.position(4);
                            ByteBuffer ppsBuffer = codec.getOutputFormat().getByteBuffer("csd-1");
                            ppsBuffer.position(4);
                            long currentTs = 0;
                            sendAvcDecoderConfig(currentTs, spsBuffer, ppsBuffer);
                            break;
                        case -1:
                            break;
                        default:
                            // Set before the config and empty checks, so the first output of any
                            // kind fixes the base; e.g. presentationTimeUs 5,033,000 gives 5033,
                            // and a later 5,066,000 is sent as 33.
                            if (baseTimeMs == 0) {
                                baseTimeMs = bufferInfo.presentationTimeUs / 1000;
                            }

                            // Only a flags value exactly equal to BUFFER_FLAG_CODEC_CONFIG is
                            // dropped here; config is taken from the output format instead.
                            if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                                codec.releaseOutputBuffer(outIndex, false);
                                break;
                            }

                            if (bufferInfo.size == 0) {
                                codec.releaseOutputBuffer(outIndex, false);
                                break;
                            }
                            // Window becomes offset + 4 up to offset + size, skipping the start
                            // code and stopping at the valid bytes.
                            ByteBuffer byteBuffer = codec.getOutputBuffers()[outIndex];
                            // skip the 4-byte start code
                            byteBuffer.position(bufferInfo.offset + 4);
                            byteBuffer.limit(bufferInfo.offset + bufferInfo.size);
                            long trueTms = (bufferInfo.presentationTimeUs / 1000 - baseTimeMs);
                            int naluSize = byteBuffer.remaining();
                            // Nine leading bytes are left for the header from writeVideoTagHeader;
                            // dataOffset 9 tells the sender where the NAL unit starts.
                            int totalLen = 9 + naluSize;
                            byte[] data = new byte[totalLen];
                            byteBuffer.get(data, 9, naluSize);
                            // Low five bits of the NAL header give its type; e.g. 0x65 & 0x1f = 5
                            // is flagged as a key frame, while 0x41 gives 1.
                            int nalType = data[9] & 0x1f;
                            RtmpPacketWriter.RtmpAudioTags.writeVideoTagHeader(data, 0, false, nalType == 5, naluSize);
                            FlvPacket flvPacket = new FlvPacket();
                            flvPacket.isFrame = true;
                            flvPacket.data = data;
                            flvPacket.length = data.length;
                            flvPacket.timestamp = (int) trueTms;
                            flvPacket.dataOffset = 9;
                            flvPacket.nalType = nalType;
                            frameCount++;
                            if (frameCount % 200 == 0) {
                                L.d(TAG, "video hard sendRealData-> tms = " + trueTms + ", flvPacket.dts = " + flvPacket.timestamp);
                            }
                            sender.send(flvPacket, 6);
                            // Released only after the bytes are copied into data, since the codec
                            // may reuse the buffer once returned.
                            codec.releaseOutputBuffer(outIndex, false);
                    }
                    break;
                case 0:
                    // software (native) encoder
                    if (encoder instanceof VideoEncoder.HardwareEncoder) {
                        continue;
                    }
                    // Null means nothing is ready; break leads straight back to the loop check.
                    VideoEncoder.AVBuffer avBuffer = ((VideoEncoder.SoftwareEncoder) encoder).nativeDequeue();
                    if (avBuffer == null) {
                        break;
                    }
                    int avType = avBuffer.type;
                    int avSize = avBuffer.size;
                    long avPts = avBuffer.pts;
                    int avOffset = avBuffer.offset;
                    byte[] avData = avBuffer.data;
                    // H.264 types 7 and 8 (SPS and PPS) are stored, not sent as frames.
                    if (avType == 7 || avType == 8) {
                        //other codec data
                        if (avType == 7) {
                            spsBuffer = ByteBuffer.allocate(avSize);
                            spsBuffer.put(avData, avOffset, avSize);
                            spsBuffer.position(0);
                        } else if (avType == 8) {
                            ppsBuffer = ByteBuffer.allocate(avSize);
                            ppsBuffer.put(avData, avOffset, avSize);
                            ppsBuffer.position(0);
                            // Config is built on the first PPS with the SPS stored before it, so
                            // an SPS must have arrived by then; later SPS/PPS only refresh the
                            // fields.
                            if (!configSent) {
                                sendAvcDecoderConfig(avPts, spsBuffer, ppsBuffer);
                                configSent = true;
                            }
                        }
                    } else {
                        byte[] data;
                        data = new byte[avSize + 9];
                        // Unlike the hardware path, the whole payload from avOffset is copied with
                        // no start code skipped, and avPts is used as given, not rebased.
                        System.arraycopy(avData, 0 + avOffset, data, 9, avSize);
                        int nalType = data[9] & 0x1f;
                        RtmpPacketWriter.RtmpAudioTags.writeVideoTagHeader(data, 0, false, nalType == 5, data.length - 9);
                        FlvPacket flvPacket;
                        flvPacket = new FlvPacket();
                        flvPacket.isFrame = true;
                        flvPacket.data = data;
                        flvPacket.length = data.length;
                        flvPacket.timestamp = (int) avPts;
                        flvPacket.dataOffset = 9;
                        flvPacket.nalType = nalType;
                        sender.send(flvPacket, 6);
                        frameCount++;
                        if (frameCount % 200 == 0) {
                            L.d(TAG, "video soft sendRealData-> tms = " + avPts + ", flvPacket.dts = " + flvPacket.timestamp);
                        }
                    }
                    break;
            }
        }
        bufferInfo = null;
    }

    private void sendAvcDecoderConfig(long currenTs, ByteBuffer spsBuffer, ByteBuffer ppsBuffer) {
        // Each buffer is read from its position to its limit, and get() advances the position, so
        // a buffer is consumed once used.
        int spsBufferLen = spsBuffer.remaining();
        int ppsBufferLen = ppsBuffer.remaining();

        // Layout: 6 fixed bytes, 2-byte SPS length, SPS, 1-byte PPS count, 2-byte PPS length, PPS.
        // E.g. a 15-byte SPS and 4-byte PPS give 30 bytes: SPS at 8–22, count at 23, PPS length at
        // 24–25, PPS at 26–29.
        int totalLen = 11 + spsBufferLen + ppsBufferLen;
        byte[] avcDecoderConfigurationRecord = new byte[totalLen];
        spsBuffer.get(avcDecoderConfigurationRecord, 8, spsBufferLen);
        ppsBuffer.get(avcDecoderConfigurationRecord, 11 + spsBufferLen, ppsBufferLen);

        avcDecoderConfigurationRecord[0] = 0x01;
        // Profile, compatibility and level come from SPS bytes 1–3, which sit at 9–11 after the
        // copy above; so the SPS must be copied first and hold at least 4 bytes.
        avcDecoderConfigurationRecord[1] = avcDecoderConfigurationRecord[9];
        avcDecoderConfigurationRecord[2] = avcDecoderConfigurationRecord[10];
        avcDecoderConfigurationRecord[3] = avcDecoderConfigurationRecord[11];
        // 0xff sets 4-byte NAL unit lengths and 0xe1 declares one SPS, matching the single SPS
        // written.
        avcDecoderConfigurationRecord[4] = (byte) 0xff;
        avcDecoderConfigurationRecord[5] = (byte) 0xe1;

        RtmpPacketWriter.writeNaluLength(avcDecoderConfigurationRecord, 6, spsBufferLen);
        avcDecoderConfigurationRecord[spsBufferLen + 8] = 0x01;
        RtmpPacketWriter.writeNaluLength(avcDecoderConfigurationRecord, 9 + spsBufferLen, ppsBufferLen);
        // Five bytes of tag header precede the record; isFrame false marks this packet as config
        // rather than a frame.
        byte[] avccpkt = new byte[5 + avcDecoderConfigurationRecord.length];
        RtmpPacketWriter.RtmpAudioTags.writeVideoTagHeader(avccpkt, 0, true, true, avcDecoderConfigurationRecord.length);
        System.arraycopy(avcDecoderConfigurationRecord, 0, avccpkt, 5, avcDecoderConfigurationRecord.length);
        FlvPacket flvPacket = new FlvPacket();
        flvPacket.isFrame = false;
        flvPacket.data = avccpkt;
        flvPacket.length = avccpkt.length;
        flvPacket.timestamp = (int) currenTs;
        L.d(TAG, "video sendAVCDecoderConfigurationRecord-> tms = " + currenTs + ", flvPacket.dts = " + flvPacket.timestamp);
        frameCount++;
        flvPacket.dataOffset = 9;
        flvPacket.nalType = 0x05;
        sender.send(flvPacket, 6);
    }

    /**
     * run leaves its loop at the next check of stopped and then clears bufferInfo.
     */
    public final void stopSending() {
        stopped = true;
        frameCount = 0;
        interrupt();
    }
}
