package com.selvalio.ulive.packets.rtmp;

/**
 * One FLV tag body ready for RTMP: data[0, length) holds the tag header and the payload. For
 * video the NAL unit starts at dataOffset and nalType says what it is (5 = IDR). isFrame is false
 * for the AAC / AVC sequence headers.
 */
public class FlvPacket {
    public boolean isFrame;
    public byte[] data;
    public int length;
    public int timestamp;
    public int dataOffset;
    public int nalType;
    public int tagType;
}
