package com.selvalio.ulive.packets.rtmp;

/**
 * Writes the FLV tag headers and length fields into packet buffers.
 */
public final class RtmpPacketWriter {
    private RtmpPacketWriter() {
    }

    /**
     * 2-byte big-endian length, as in the SPS/PPS entries of an AVCDecoderConfigurationRecord.
     */
    public static void writeNaluLength(byte[] buf, int offset, int length) {
        buf[offset] = (byte) (length >> 8);
        buf[offset + 1] = (byte) length;
    }

    public static final class RtmpAudioTags {
        private RtmpAudioTags() {
        }

        /**
         * 2-byte audio tag header: AAC, 44 kHz, 16 bit, stereo (0xAF), then 0 for the
         * AudioSpecificConfig or 1 for raw AAC.
         */
        public static void fillTagHeader(byte[] buf, int offset, boolean isSequenceHeader) {
            buf[offset] = (byte) 0xAF;
            buf[offset + 1] = (byte) (isSequenceHeader ? 0 : 1);
        }

        /**
         * 5-byte video tag header (frame type and AVC codec id, AVCPacketType, composition time
         * 0); a NAL unit also gets its 4-byte length after it, so it takes 9 bytes.
         */
        public static void writeVideoTagHeader(byte[] buf, int offset, boolean isSequenceHeader,
                                               boolean isKeyFrame, int naluSize) {
            buf[offset] = (byte) (isKeyFrame ? 0x17 : 0x27);
            buf[offset + 1] = (byte) (isSequenceHeader ? 0 : 1);
            buf[offset + 2] = 0;
            buf[offset + 3] = 0;
            buf[offset + 4] = 0;
            if (!isSequenceHeader) {
                buf[offset + 5] = (byte) (naluSize >> 24);
                buf[offset + 6] = (byte) (naluSize >> 16);
                buf[offset + 7] = (byte) (naluSize >> 8);
                buf[offset + 8] = (byte) naluSize;
            }
        }
    }
}
