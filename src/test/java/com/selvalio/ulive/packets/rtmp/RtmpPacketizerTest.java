package com.selvalio.ulive.packets.rtmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selvalio.ulive.internal.AVOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RtmpPacketizerTest {

    /** A made-up IDR NAL unit laid out the way VideoSendThread builds a frame packet. */
    private static FlvPacket keyFrame(int nalSize, int timestamp) {
        byte[] data = new byte[9 + nalSize];
        data[9] = 0x65; // NAL header: IDR slice
        for (int i = 10; i < data.length; i++) {
            data[i] = (byte) i;
        }
        RtmpPacketWriter.RtmpAudioTags.writeVideoTagHeader(data, 0, false, true, nalSize);
        FlvPacket packet = new FlvPacket();
        packet.isFrame = true;
        packet.data = data;
        packet.length = data.length;
        packet.timestamp = timestamp;
        packet.dataOffset = 9;
        packet.nalType = data[9] & 0x1f;
        return packet;
    }

    @Test
    public void videoFrameIsSplitIntoChunksWithContinuationHeaders() throws Exception {
        FlvPacket packet = keyFrame(291, 40); // 300 bytes: chunks of 128, 128, 44
        RtmpPacketizer packetizer = new RtmpPacketizer(new AVOptions());

        byte[] bytes = packetizer.packetize(packet, 6);

        // type 0 header on chunk stream 6: timestamp 40, length 300, type 9, stream id 1 little-endian
        assertArrayEquals(new byte[]{0x06, 0, 0, 40, 0, 0x01, 0x2C, 9, 1, 0, 0, 0},
                java.util.Arrays.copyOf(bytes, 12));
        assertEquals(0x17, bytes[12] & 0xff); // key frame, AVC
        assertEquals(291, ((bytes[17] & 0xff) << 24 | (bytes[18] & 0xff) << 16 | (bytes[19] & 0xff) << 8 | (bytes[20] & 0xff)));
        assertEquals((byte) 0xC6, bytes[12 + 128]);
        assertEquals((byte) 0xC6, bytes[12 + 128 + 1 + 128]);
        assertEquals(12 + 300 + 2, bytes.length);

        RtmpPacketizer.Message message = new RtmpPacketizer.Reader(new ByteArrayInputStream(bytes)).next();
        assertEquals(RtmpPacketizer.MSG_VIDEO, message.type);
        assertEquals(40, message.timestamp);
        assertEquals(1, message.streamId);
        assertArrayEquals(packet.data, message.payload);
    }

    @Test
    public void largeTimestampGoesIntoExtendedFieldOfEveryChunk() throws Exception {
        byte[] aac = new byte[2 + 200];
        RtmpPacketWriter.RtmpAudioTags.fillTagHeader(aac, 0, false);
        FlvPacket packet = new FlvPacket();
        packet.isFrame = true;
        packet.data = aac;
        packet.length = aac.length;
        packet.timestamp = 0x1234567;

        byte[] bytes = new RtmpPacketizer(new AVOptions()).packetize(packet, 8);

        assertEquals(0x04, bytes[0]);
        assertEquals((byte) 0xFF, bytes[1]);
        assertEquals((byte) 0xAF, bytes[16]);
        assertEquals((byte) 0xC4, bytes[16 + 128]);
        RtmpPacketizer.Message message = new RtmpPacketizer.Reader(new ByteArrayInputStream(bytes)).next();
        assertEquals(RtmpPacketizer.MSG_AUDIO, message.type);
        assertEquals(0x1234567, message.timestamp);
        assertArrayEquals(aac, message.payload);
    }
}
