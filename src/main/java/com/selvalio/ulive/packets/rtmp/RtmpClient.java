package com.selvalio.ulive.packets.rtmp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Publishing side of an RTMP connection: handshake, connect, createStream and publish, then the
 * chunks of the media messages.
 */
public final class RtmpClient {
    private static final int HANDSHAKE_SIZE = 1536;
    private static final int OUT_CHUNK_SIZE = 4096;

    public interface RtmpConnectionListener {
        /**
         * @param code 0 when publishing started, otherwise the connection failed
         */
        void onConnected(int code);

        void onSendFailed();

        void onStopped(int code);

        void onNetworkBlocked();
    }

    private final RtmpPacketizer packetizer;
    private Socket socket;
    private OutputStream out;
    private RtmpPacketizer.Reader reader;
    private String serverAddress;
    long bytesSent;

    public RtmpClient(RtmpPacketizer packetizer) {
        this.packetizer = packetizer;
    }

    /**
     * Blocks until the server has answered publish with NetStream.Publish.Start.
     */
    public void connect(String address, int port, String tcUrl, String app, String streamName) throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(address, port), 5000);
        socket.setSoTimeout(5000);
        socket.setTcpNoDelay(true);
        serverAddress = socket.getInetAddress().getHostAddress();
        out = socket.getOutputStream();
        InputStream in = socket.getInputStream();
        handshake(in);
        reader = new RtmpPacketizer.Reader(in);

        packetizer.chunkSize = 128;
        write(packetizer.chunk(2, RtmpPacketizer.MSG_SET_CHUNK_SIZE, 0, 0,
                new byte[]{0, 0, (byte) (OUT_CHUNK_SIZE >> 8), (byte) OUT_CHUNK_SIZE}, 4));
        packetizer.chunkSize = OUT_CHUNK_SIZE;

        Map<String, Object> connect = new LinkedHashMap<>();
        connect.put("app", app);
        connect.put("type", "nonprivate");
        connect.put("flashVer", "FMLE/3.0 (compatible; FMSc/1.0)");
        connect.put("tcUrl", tcUrl);
        command(0, "connect", 1, connect);
        awaitResult(1);
        command(0, "releaseStream", 2, null, streamName);
        command(0, "FCPublish", 3, null, streamName);
        command(0, "createStream", 4, (Object) null);
        List<Object> created = awaitResult(4);
        packetizer.streamId = created.size() > 3 && created.get(3) instanceof Double
                ? ((Double) created.get(3)).intValue() : 1;
        command(packetizer.streamId, "publish", 5, null, streamName, "live");
        while (true) {
            List<Object> values = awaitCommand();
            if ("onStatus".equals(values.get(0)) && values.size() > 3 && values.get(3) instanceof Map) {
                Object code = ((Map<?, ?>) values.get(3)).get("code");
                if ("NetStream.Publish.Start".equals(code)) {
                    break;
                }
                throw new IOException("publish refused: " + code);
            }
        }
        socket.setSoTimeout(0);
    }

    /**
     * C0 (version 3) and C1 (time, zero, random bytes), then S0 S1 S2 from the server and S1
     * echoed back as C2.
     */
    private void handshake(InputStream in) throws IOException {
        byte[] c0c1 = new byte[1 + HANDSHAKE_SIZE];
        c0c1[0] = 3;
        byte[] random = new byte[HANDSHAKE_SIZE - 8];
        new Random().nextBytes(random);
        System.arraycopy(random, 0, c0c1, 9, random.length);
        write(c0c1);
        byte[] s0s1s2 = new byte[1 + 2 * HANDSHAKE_SIZE];
        readFully(in, s0s1s2);
        if (s0s1s2[0] != 3) {
            throw new IOException("unsupported RTMP version " + s0s1s2[0]);
        }
        byte[] c2 = new byte[HANDSHAKE_SIZE];
        System.arraycopy(s0s1s2, 1, c2, 0, HANDSHAKE_SIZE);
        write(c2);
    }

    static void readFully(InputStream in, byte[] buf) throws IOException {
        for (int pos = 0; pos < buf.length; ) {
            int n = in.read(buf, pos, buf.length - pos);
            if (n < 0) {
                throw new IOException("connection closed");
            }
            pos += n;
        }
    }

    private void command(int streamId, String name, int transactionId, Object... args) throws IOException {
        Object[] values = new Object[args.length + 2];
        values[0] = name;
        values[1] = transactionId;
        System.arraycopy(args, 0, values, 2, args.length);
        byte[] body = RtmpPacketizer.amf(values);
        write(packetizer.chunk(RtmpPacketizer.CSID_COMMAND, RtmpPacketizer.MSG_COMMAND_AMF0, 0, streamId, body, body.length));
    }

    private List<Object> awaitCommand() throws IOException {
        while (true) {
            RtmpPacketizer.Message message = reader.next();
            if (message.type == RtmpPacketizer.MSG_COMMAND_AMF0) {
                return RtmpPacketizer.readAmf(message.payload);
            }
        }
    }

    private List<Object> awaitResult(int transactionId) throws IOException {
        while (true) {
            List<Object> values = awaitCommand();
            if (values.size() > 1 && values.get(1) instanceof Double
                    && ((Double) values.get(1)).intValue() == transactionId) {
                if (!"_result".equals(values.get(0))) {
                    throw new IOException("server refused " + values);
                }
                return values;
            }
        }
    }

    public void write(byte[] data) throws IOException {
        out.write(data);
        bytesSent += data.length;
    }

    public void close() {
        try {
            if (socket != null) {
                if (out != null && packetizer.streamId > 0) {
                    try {
                        command(packetizer.streamId, "deleteStream", 6, null, packetizer.streamId);
                    } catch (IOException ignored) {
                        // closing anyway
                    }
                }
                socket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        socket = null;
        out = null;
    }

    public String getServerAddress() {
        return serverAddress;
    }
}
