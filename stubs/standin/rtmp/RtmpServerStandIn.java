// Stand-in for the RTMP ingest server (not on this machine): takes one publisher at a time on a local port,
// answers handshake, connect, createStream, publish and deleteStream, and keeps and counts the media messages it receives.
package standin.rtmp;

import com.selvalio.ulive.packets.rtmp.RtmpPacketizer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class RtmpServerStandIn implements Runnable {
    private final ServerSocket serverSocket;
    /** Names of the streams publishing started for. */
    public final List<String> published = Collections.synchronizedList(new ArrayList<String>());
    /** Names of the streams whose publisher deleted its stream (ended publishing). */
    public final List<String> ended = Collections.synchronizedList(new ArrayList<String>());
    /** Audio (8) and video (9) messages in arrival order. */
    public final List<RtmpPacketizer.Message> media = Collections.synchronizedList(new ArrayList<RtmpPacketizer.Message>());
    /** How many audio and how many video frames arrived (media messages other than the codec's sequence header). */
    public final AtomicInteger audio = new AtomicInteger();
    public final AtomicInteger video = new AtomicInteger();

    public RtmpServerStandIn() throws IOException {
        serverSocket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "RtmpServerStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                serve(socket.getInputStream(), socket.getOutputStream());
            } catch (IOException ignored) {
                // publisher gone; wait for the next one
            }
        }
    }

    private void serve(InputStream in, OutputStream out) throws IOException {
        byte[] c0c1 = new byte[1537];
        readFully(in, c0c1);
        byte[] s0s1s2 = new byte[1 + 2 * 1536];
        s0s1s2[0] = 3;
        System.arraycopy(c0c1, 1, s0s1s2, 1 + 1536, 1536);
        out.write(s0s1s2);
        readFully(in, new byte[1536]);
        RtmpPacketizer.Reader reader = new RtmpPacketizer.Reader(in);
        RtmpPacketizer writer = new RtmpPacketizer(null);
        String stream = null;
        while (true) {
            RtmpPacketizer.Message message = reader.next();
            if (message.type == RtmpPacketizer.MSG_AUDIO || message.type == RtmpPacketizer.MSG_VIDEO) {
                media.add(message);
                if (message.payload.length > 1 && message.payload[1] == 1) {
                    (message.type == RtmpPacketizer.MSG_AUDIO ? audio : video).incrementAndGet();
                }
            } else if (message.type == RtmpPacketizer.MSG_COMMAND_AMF0) {
                List<Object> command = RtmpPacketizer.readAmf(message.payload);
                Object name = command.get(0);
                Object transaction = command.get(1);
                byte[] reply = null;
                if ("connect".equals(name)) {
                    reply = RtmpPacketizer.amf("_result", transaction, null, status("NetConnection.Connect.Success"));
                } else if ("createStream".equals(name)) {
                    reply = RtmpPacketizer.amf("_result", transaction, null, 1);
                } else if ("publish".equals(name)) {
                    stream = String.valueOf(command.get(3));
                    published.add(stream);
                    reply = RtmpPacketizer.amf("onStatus", 0, null, status("NetStream.Publish.Start"));
                } else if ("deleteStream".equals(name)) {
                    ended.add(stream);
                }
                if (reply != null) {
                    out.write(writer.chunk(RtmpPacketizer.CSID_COMMAND, RtmpPacketizer.MSG_COMMAND_AMF0, 0,
                            message.streamId, reply, reply.length));
                    out.flush();
                }
            }
        }
    }

    private static Map<String, Object> status(String code) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("level", "status");
        info.put("code", code);
        return info;
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        for (int pos = 0; pos < buf.length; ) {
            int n = in.read(buf, pos, buf.length - pos);
            if (n < 0) {
                throw new IOException("closed");
            }
            pos += n;
        }
    }
}
