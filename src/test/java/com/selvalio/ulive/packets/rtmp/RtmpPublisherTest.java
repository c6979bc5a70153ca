package com.selvalio.ulive.packets.rtmp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvalio.ulive.internal.AVOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.rtmp.RtmpServerStandIn;

/**
 * The sender queue's rules, with its handler on the (paused) main looper so the queue only drains
 * when the test lets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RtmpPublisherTest {
    private RtmpServerStandIn server;
    private RtmpPublisher.SenderHandler sender;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new RtmpServerStandIn();
        RtmpPublisher publisher = new RtmpPublisher();
        sender = new RtmpPublisher.SenderHandler(3, new RtmpPacketizer(new AVOptions()), Looper.getMainLooper());
        publisher.senderHandler = sender;
        sender.setConnectionListener(new RtmpClient.RtmpConnectionListener() {
            @Override
            public void onConnected(int code) {
                events.add("connected:" + code);
            }

            @Override
            public void onSendFailed() {
                events.add("sendFailed");
            }

            @Override
            public void onStopped(int code) {
                events.add("stopped:" + code);
            }

            @Override
            public void onNetworkBlocked() {
                events.add("blocked");
            }
        });
        // the AAC sequence header comes before the connection is up
        sender.send(packet(false, 0, 0), 8);
        publisher.start("rtmp://localhost:" + server.getPort() + "/live/room42", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static FlvPacket packet(boolean isFrame, int nalType, int timestamp) {
        FlvPacket packet = new FlvPacket();
        packet.isFrame = isFrame;
        packet.nalType = nalType;
        packet.timestamp = timestamp;
        packet.data = new byte[]{(byte) 0xAF, (byte) (isFrame ? 1 : 0), (byte) nalType, (byte) timestamp};
        packet.length = packet.data.length;
        return packet;
    }

    private List<Integer> receivedTimestamps(int count) throws InterruptedException {
        for (int i = 0; i < 300 && server.media.size() < count; i++) {
            Thread.sleep(10);
        }
        List<Integer> timestamps = new ArrayList<>();
        for (RtmpPacketizer.Message message : server.media) {
            timestamps.add(message.timestamp);
        }
        return timestamps;
    }

    @Test
    public void cachedSequenceHeaderIsSentFirstAndVideoWaitsForKeyFrame() throws Exception {
        sender.send(packet(true, 1, 10), 6);  // dropped: no key frame yet
        sender.send(packet(true, 5, 20), 6);
        sender.send(packet(true, 0, 30), 8);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[connected:0]", events.toString());
        assertEquals("[0, 20, 30]", receivedTimestamps(3).toString());
    }

    @Test
    public void fullQueueDropsFramesAndReportsBlock() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the cached header goes out
        sender.send(packet(true, 5, 10), 6);
        sender.send(packet(true, 1, 20), 6);
        sender.send(packet(true, 1, 30), 6);
        sender.send(packet(true, 1, 40), 6); // queue full: frames dropped up to the next key frame
        sender.send(packet(true, 1, 50), 6);
        sender.send(packet(true, 5, 60), 6);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[connected:0, blocked]", events.toString());
        assertEquals("[0, 60]", receivedTimestamps(2).toString());
    }

    @Test
    public void queueFullOnAnAudioFrameStillDropsVideoUpToTheNextKeyFrame() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the cached header goes out
        sender.send(packet(true, 5, 10), 6);
        sender.send(packet(true, 1, 20), 6);
        sender.send(packet(true, 1, 30), 6);
        sender.send(packet(true, 0, 40), 8); // queue full on audio: the video frames are dropped
        sender.send(packet(true, 1, 50), 6); // its reference frames are gone
        sender.send(packet(true, 5, 60), 6);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[connected:0, blocked]", events.toString());
        assertEquals("[0, 40, 60]", receivedTimestamps(3).toString());
    }
}
