// Stand-in for the voice dispatch server and voice server the voice SDK (com.evtatra.voicechat) talks to.
package standin;

import com.evtatra.voicechat.contants.VoiceMessageParam;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Answers on one port both as the dispatch server (names itself as the voice server)
 * and as the voice server: version check, login, chunked upload (keeps the voice, answers its
 * id) and download by id. Packets: [size int32][command int16][body], little-endian.
 */
public class VoiceServer {
    private final ServerSocket serverSocket;
    private final Map<Long, byte[]> voices = new ConcurrentHashMap<Long, byte[]>();
    private final AtomicLong nextId = new AtomicLong(1000);

    /** Serves the SDK's dispatch host name and port, on WebStandIn's loopback address. */
    public static VoiceServer startForApp() throws IOException {
        WebStandIn.start();
        WebStandIn.addHost(VoiceMessageParam.dispatchHost);
        return new VoiceServer(WebStandIn.address(), VoiceMessageParam.dispatchPort);
    }

    public VoiceServer(String address, int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName(address));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "voice-server-conn").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "voice-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public byte[] getVoice(long id) {
        return voices.get(id);
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void serve(Socket socket) {
        ByteArrayOutputStream upload = new ByteArrayOutputStream();
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                ByteBuffer packet = read(in);
                short cmd = packet.getShort();
                switch (cmd) {
                    case 1: // version
                        out.write(packet(16, cmd).putShort((short) 1).putInt(1).putInt(0).array());
                        break;
                    case 2: // login
                        out.write(packet(12, cmd).putShort((short) 1).putInt(0).array());
                        break;
                    case 3: { // upload chunk
                        short flag = packet.getShort();
                        byte[] data = new byte[packet.getInt()];
                        packet.get(data);
                        if (flag == 1 || flag == 3) {
                            upload.reset();
                        }
                        upload.write(data, 0, data.length);
                        if (flag == 2 || flag == 3) {
                            long id = nextId.incrementAndGet();
                            voices.put(id, upload.toByteArray());
                            out.write(packet(15, cmd).put((byte) 1).putLong(id).array());
                        }
                        break;
                    }
                    case 4: { // download
                        byte[] voice = voices.get(packet.getLong());
                        byte[] data = voice == null ? new byte[0] : voice;
                        out.write(packet(12 + data.length, cmd).putShort((short) (voice == null ? 0 : 1))
                                .putInt(data.length).put(data).array());
                        break;
                    }
                    case 5: { // dispatch: this server is the voice server
                        byte[] host = serverSocket.getInetAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
                        out.write(packet(12 + host.length, cmd).putShort((short) 1).putInt(getPort()).put(host).array());
                        break;
                    }
                    default:
                        return;
                }
                out.flush();
            }
        } catch (EOFException e) {
            // client closed the connection
        } catch (IOException e) {
            // connection dropped
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static ByteBuffer read(DataInputStream in) throws IOException {
        byte[] head = new byte[4];
        in.readFully(head);
        int size = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
        byte[] rest = new byte[size - 4];
        in.readFully(rest);
        return ByteBuffer.wrap(rest).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer packet(int size, short cmd) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).putInt(size).putShort(cmd);
    }
}
