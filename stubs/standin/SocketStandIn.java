// Stand-in of the live socket server (core.protobuf.SocketManager, ui.home.socket.SocketHelper): a TCP server on this machine speaking their protobuf frames.
package standin;

import com.google.protobuf.InvalidProtocolBufferException;
import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;
import com.quadania.dudu.bean.protobuf.PChannelMediaMsg;
import com.quadania.dudu.ui.home.socket.bean.BaseCpb;
import com.quadania.dudu.ui.home.socket.bean.HChannelCpb;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Frames are a 4-byte little-endian length and a protobuf body whose field 1 is the message type
 * (BaseMsg.msg). Each body goes to the FrameHandler registered for its type number; home-channel
 * requests carry no type (0) and go to the handler of 0. A body that is no protobuf message (the
 * heartbeat {0, 1}) is ignored. Handlers answer through the Session.
 */
public final class SocketStandIn {

    public interface FrameHandler {
        void handle(Session session, byte[] body) throws Exception;
    }

    /** One client connection and who logged in on it. */
    public static final class Session {
        private final Socket socket;
        public volatile int userId;
        public volatile long channelId;

        Session(Socket socket) {
            this.socket = socket;
        }

        /** Sends one frame with this body. */
        public synchronized void send(byte[] body) throws IOException {
            OutputStream out = socket.getOutputStream();
            int n = body.length;
            byte[] frame = new byte[4 + n];
            frame[0] = (byte) n;
            frame[1] = (byte) (n >> 8);
            frame[2] = (byte) (n >> 16);
            frame[3] = (byte) (n >> 24);
            System.arraycopy(body, 0, frame, 4, n);
            out.write(frame);
            out.flush();
        }

        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static final Map<Integer, FrameHandler> handlers = new ConcurrentHashMap<>();
    private static final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** (channel id, user id) → reconnect key of the last login. */
    private static final Map<String, Integer> reconnectKeys = new ConcurrentHashMap<>();
    private static final AtomicInteger nextKey = new AtomicInteger(1000);
    private static ServerSocket server;
    /** Run after each successful live login (the public-live channel entry). */
    private static final Set<FrameHandler> afterLogin = new java.util.concurrent.CopyOnWriteArraySet<>();

    static {
        register(BaseMsgOuterClass.MSG_TYPE.eRequestLoginPMedia_VALUE, SocketStandIn::loginPMedia);
        register(0, SocketStandIn::enterHChannel);
    }

    private SocketStandIn() {
    }

    /** Listens on an ephemeral port of WebStandIn's address; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            String ip = WebStandIn.address() != null ? WebStandIn.address() : "127.0.0.1";
            server = new ServerSocket(0, 50, InetAddress.getByName(ip));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final ServerSocket s = server;
        Thread accept = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Session session = new Session(s.accept());
                    sessions.add(session);
                    Thread t = new Thread(() -> serve(session), "SocketStandIn-session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException ignored) {
                }
            }
        }, "SocketStandIn-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
        for (Session session : sessions) {
            session.close();
        }
    }

    public static String address() {
        return server.getInetAddress().getHostAddress();
    }

    public static int port() {
        return server.getLocalPort();
    }

    /** Answers frames of this type number (BaseMsgOuterClass.MSG_TYPE or BaseCpb.CPB_CMD_CODE). */
    public static void register(int type, FrameHandler handler) {
        handlers.put(type, handler);
    }

    public static void onLogin(FrameHandler handler) {
        afterLogin.add(handler);
    }

    /** The open connections, e.g. to push a notification to a channel's members. */
    public static List<Session> sessions() {
        return new ArrayList<>(sessions);
    }

    private static void serve(Session session) {
        try {
            DataInputStream in = new DataInputStream(session.socket.getInputStream());
            byte[] head = new byte[4];
            while (true) {
                in.readFully(head);
                int n = (head[0] & 0xff) | (head[1] & 0xff) << 8 | (head[2] & 0xff) << 16 | (head[3] & 0xff) << 24;
                byte[] body = new byte[n];
                in.readFully(body);
                int type;
                try {
                    type = BaseMsgOuterClass.BaseMsg.parseFrom(body).getMsgValue();
                } catch (InvalidProtocolBufferException heartbeat) {
                    continue;
                }
                FrameHandler h = handlers.get(type);
                if (h != null) {
                    h.handle(session, body);
                }
            }
        } catch (Exception closed) {
            session.close();
            sessions.remove(session);
        }
    }

    /** Live channel login: a known reconnect key resumes, a user id and token log in anew. */
    private static void loginPMedia(Session session, byte[] body) throws Exception {
        PChannelMediaMsg.RequestLoginPMedia req = PChannelMediaMsg.RequestLoginPMedia.parseFrom(body);
        String who = req.getChannelid() + "/" + req.getUserid();
        Integer key = reconnectKeys.get(who);
        PChannelMediaMsg.RETURN_LOGIN_CODE code;
        if (req.getUserid() == 0 || req.getToken() == 0) {
            code = PChannelMediaMsg.RETURN_LOGIN_CODE.LOGIN_FAILED;
        } else if (key != null && req.getReconnKey() == key) {
            code = PChannelMediaMsg.RETURN_LOGIN_CODE.RECONN_SUCCESS;
        } else {
            key = nextKey.incrementAndGet();
            reconnectKeys.put(who, key);
            code = PChannelMediaMsg.RETURN_LOGIN_CODE.LOGIN_SUCCESS;
        }
        if (code != PChannelMediaMsg.RETURN_LOGIN_CODE.LOGIN_FAILED) {
            session.userId = req.getUserid();
            session.channelId = req.getChannelid();
        }
        session.send(PChannelMediaMsg.ReturnLoginPMedia.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eReturnLoginPMedia)
                .setUserid(req.getUserid())
                .setRetcode(code)
                .setReconnKey(code == PChannelMediaMsg.RETURN_LOGIN_CODE.LOGIN_FAILED ? 0 : key)
                .build().toByteArray());
        if (code != PChannelMediaMsg.RETURN_LOGIN_CODE.LOGIN_FAILED) {
            for (FrameHandler h : afterLogin) {
                h.handle(session, body);
            }
        }
    }

    /** Home channel entry (the one untyped request the code waits an answer for). */
    private static void enterHChannel(Session session, byte[] body) throws IOException {
        HChannelCpb.RequestEnterHChannel req = HChannelCpb.RequestEnterHChannel.parseFrom(body);
        boolean ok = req.getUserid() != 0 && req.getChannelid() != 0;
        if (ok) {
            session.userId = req.getUserid();
            session.channelId = req.getChannelid();
        }
        byte[] type = BaseCpb.BaseMsg.newBuilder().setMsg(BaseCpb.CPB_CMD_CODE.eReturnEnterHChannel).build().toByteArray();
        byte[] answer = HChannelCpb.ReturnEnterHChannel.newBuilder()
                .setUserid(req.getUserid())
                .setChannelid(req.getChannelid())
                .setRetcode(ok ? HChannelCpb.RETURN_ENTER_HCHANNEL_CODE.eEnterHChannel_Success
                        : HChannelCpb.RETURN_ENTER_HCHANNEL_CODE.eEnterHChannel_Failed)
                .build().toByteArray();
        byte[] frame = new byte[type.length + answer.length];
        System.arraycopy(type, 0, frame, 0, type.length);
        System.arraycopy(answer, 0, frame, type.length, answer.length);
        session.send(frame);
    }
}
