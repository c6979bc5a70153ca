/*
 * Passes packets to the streamer's current publisher. It reads streamer.publisher on every call,
 * so a replaced publisher is picked up, and it drops packets when there is no publisher or sender
 * handler.
 */
package com.selvalio.ulive.internal;

import com.selvalio.ulive.packets.rtmp.FlvPacket;
import com.selvalio.ulive.packets.rtmp.RtmpPublisher;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

final class RtmpEventForwarder implements RtmpSender {
    final BaseStreamer streamer;

    RtmpEventForwarder(BaseStreamer streamer) {
        this.streamer = streamer;
    }

    public final void send(FlvPacket dataPacket, int type) {
        if (this.streamer.publisher != null) {
            RtmpPublisher publisher = this.streamer.publisher;
            // Uses the same lock onDestroy holds while clearing the sender queue.
            synchronized (publisher.lock) {
                if (publisher.senderHandler != null) {
                    publisher.senderHandler.send(dataPacket, type);
                }

            }
        }
    }
}
