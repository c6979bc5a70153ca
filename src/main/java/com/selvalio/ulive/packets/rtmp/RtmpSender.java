package com.selvalio.ulive.packets.rtmp;

/**
 * Takes encoded packets to publish; type 8 is audio, any other type video.
 */
public interface RtmpSender {
    void send(FlvPacket packet, int type);
}
