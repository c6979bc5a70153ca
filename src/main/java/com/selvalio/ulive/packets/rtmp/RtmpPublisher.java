package com.selvalio.ulive.packets.rtmp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.internal.utils.net.ConnectInfo;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.regex.Matcher;

/**
 * Publishes the encoders' packets to the RTMP server on its own sender thread.
 */
public final class RtmpPublisher {
    private static final String TAG = "UEasyStreaming";

    public final Object lock = new Object();
    public HandlerThread senderThread;
    public SenderHandler senderHandler;

    public void start(String rtmpUrl, String tcUrl) {
        synchronized (lock) {
            if (senderHandler != null) {
                senderHandler.obtainMessage(SenderHandler.MSG_CONNECT, new String[]{rtmpUrl, tcUrl}).sendToTarget();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (senderHandler != null) {
                senderHandler.connected = false;
                senderHandler.sendEmptyMessage(SenderHandler.MSG_STOP);
            }
        }
    }

    public String getServerAddress() {
        synchronized (lock) {
            return senderHandler == null ? null : senderHandler.client.getServerAddress();
        }
    }

    /**
     * Bytes sent a second since the previous call.
     */
    public int getSpeed() {
        synchronized (lock) {
            return senderHandler == null ? 0 : senderHandler.speed();
        }
    }

    public float getQueuedSize() {
        synchronized (lock) {
            return senderHandler == null ? 0 : senderHandler.queuedSize();
        }
    }

    public float getSendFps() {
        synchronized (lock) {
            return senderHandler == null ? 0 : senderHandler.sendFps();
        }
    }

    /**
     * Queues packets from the encoder threads and writes them in order. Nothing is queued before
     * publishing started, but the latest audio and video sequence headers are kept and sent
     * first. When more than queueLength packets wait, the queued frames are dropped, video stays
     * dropped until the next key frame, and the listener hears of the block.
     */
    public static final class SenderHandler extends Handler {
        static final int MSG_CONNECT = 1;
        static final int MSG_SEND = 2;
        static final int MSG_STOP = 3;

        private final int queueLength;
        private final RtmpPacketizer packetizer;
        final RtmpClient client;
        private final ArrayDeque<Object[]> queue = new ArrayDeque<>();
        private RtmpClient.RtmpConnectionListener listener;
        private FlvPacket audioConfig;
        private FlvPacket videoConfig;
        volatile boolean connected;
        private boolean waitKeyFrame;
        private long windowStart = SystemClock.elapsedRealtime();
        private long fpsWindowStart = SystemClock.elapsedRealtime();
        private long windowBytes;
        private int windowFrames;

        public SenderHandler(int queueLength, RtmpPacketizer packetizer, Looper looper) {
            super(looper);
            this.queueLength = queueLength;
            this.packetizer = packetizer;
            this.client = new RtmpClient(packetizer);
        }

        public void setConnectionListener(RtmpClient.RtmpConnectionListener listener) {
            this.listener = listener;
        }

        public void send(FlvPacket packet, int type) {
            boolean blocked = false;
            synchronized (queue) {
                if (!packet.isFrame) {
                    if (type == 8) {
                        audioConfig = packet;
                    } else {
                        videoConfig = packet;
                    }
                }
                if (!connected) {
                    return;
                }
                if (type != 8 && waitKeyFrame) {
                    if (packet.isFrame && packet.nalType != 5) {
                        return;
                    }
                    waitKeyFrame = false;
                }
                if (queue.size() >= queueLength) {
                    for (java.util.Iterator<Object[]> it = queue.iterator(); it.hasNext(); ) {
                        if (((FlvPacket) it.next()[0]).isFrame) {
                            it.remove();
                        }
                    }
                    waitKeyFrame = type == 8 || packet.nalType != 5;
                    blocked = true;
                }
                if (!waitKeyFrame || type == 8) {
                    queue.add(new Object[]{packet, type});
                }
            }
            if (blocked && listener != null) {
                listener.onNetworkBlocked();
            }
            sendEmptyMessage(MSG_SEND);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT:
                    connect((String[]) msg.obj);
                    break;
                case MSG_SEND:
                    drain();
                    break;
                case MSG_STOP:
                    removeMessages(MSG_SEND);
                    synchronized (queue) {
                        queue.clear();
                    }
                    client.close();
                    if (listener != null) {
                        listener.onStopped(0);
                    }
                    break;
            }
        }

        private void connect(String[] urls) {
            Matcher url = ConnectInfo.URL_PATTERN.matcher(urls[0]);
            Matcher tc = ConnectInfo.URL_PATTERN.matcher(urls[1] == null ? urls[0] : urls[1]);
            int code = 0;
            try {
                if (!url.matches() || !tc.matches()) {
                    throw new IOException("bad rtmp url " + urls[0]);
                }
                String stream = (url.group(6) == null ? "" : url.group(6)) + (url.group(7) == null ? "" : url.group(7));
                client.connect(url.group(1), url.group(3) == null ? 1935 : Integer.parseInt(url.group(3)),
                        "rtmp://" + tc.group(1) + (tc.group(2) == null ? "" : tc.group(2)) + "/" + tc.group(4),
                        tc.group(4), stream);
                synchronized (queue) {
                    queue.clear();
                    if (audioConfig != null) {
                        queue.add(new Object[]{audioConfig, 8});
                    }
                    if (videoConfig != null) {
                        queue.add(new Object[]{videoConfig, 6});
                    }
                    waitKeyFrame = true;
                    connected = true;
                }
                sendEmptyMessage(MSG_SEND);
            } catch (IOException | RuntimeException e) {
                L.e(TAG, "rtmp connect failed -> " + e);
                client.close();
                code = -1;
            }
            if (listener != null) {
                listener.onConnected(code);
            }
        }

        private void drain() {
            while (connected) {
                Object[] item;
                synchronized (queue) {
                    item = queue.poll();
                }
                if (item == null) {
                    return;
                }
                FlvPacket packet = (FlvPacket) item[0];
                try {
                    byte[] bytes = packetizer.packetize(packet, (Integer) item[1]);
                    client.write(bytes);
                    synchronized (queue) {
                        windowBytes += bytes.length;
                        if (packet.isFrame && (Integer) item[1] != 8) {
                            windowFrames++;
                        }
                    }
                } catch (IOException e) {
                    L.e(TAG, "rtmp send failed -> " + e);
                    connected = false;
                    client.close();
                    if (listener != null) {
                        listener.onSendFailed();
                    }
                }
            }
        }

        int speed() {
            synchronized (queue) {
                long now = SystemClock.elapsedRealtime();
                long elapsed = Math.max(1, now - windowStart);
                int bytesPerSecond = (int) (windowBytes * 1000 / elapsed);
                windowStart = now;
                windowBytes = 0;
                return bytesPerSecond;
            }
        }

        float sendFps() {
            synchronized (queue) {
                long now = SystemClock.elapsedRealtime();
                float fps = windowFrames * 1000f / Math.max(1, now - fpsWindowStart);
                fpsWindowStart = now;
                windowFrames = 0;
                return fps;
            }
        }

        float queuedSize() {
            synchronized (queue) {
                return queue.size();
            }
        }
    }
}
