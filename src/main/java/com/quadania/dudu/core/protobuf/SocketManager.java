/*
 * Keeps one shared TCP connection to a media server for a channel and exchanges length-prefixed
 * protobuf messages over it. initSocket stores the channel and device id, fetches a server list
 * over HTTP, picks an address and connects. Once connected, a login request is sent, and a
 * successful login starts a repeating heartbeat. Outgoing messages get a four-byte length head,
 * and callbacks waiting for a reply are registered in ProtoCallbackList; incoming bytes are
 * buffered, cut into frames and handed to ProtoDispatch. A disconnect triggers a delayed reconnect
 * unless disConnect cleared isConnecting or the client was replaced.
 */
package com.quadania.dudu.core.protobuf;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.InvalidProtocolBufferException;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.entity.publiclive.ServerAddrInfo;
import com.quadania.dudu.bean.http.obj.publiclive.ServerAddrObj;
import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;
import com.quadania.dudu.bean.protobuf.PChannelMediaMsg;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.socketclient.SocketClient;
import com.quadania.dudu.core.socketclient.helper.SocketClientAddress;
import com.quadania.dudu.core.socketclient.helper.SocketClientDelegate;
import com.quadania.dudu.core.socketclient.helper.SocketResponsePacket;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.TransformUtils;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.liushui.mycommons.android.log.McLog;

public class SocketManager {

    private static final String TAG = "SocketManager";
    /**
     * Shared registry where sendRequestMsg leaves callbacks keyed by the expected response type.
     */
    private ProtoCallbackList list = ProtoCallbackList.getInstance();

    /**
     * Runs the heartbeat and delayed reconnects; disConnect clears every pending task posted here.
     */
    private Handler handler = new Handler();

    /**
     * Milliseconds between heartbeat frames while the socket stays connected.
     */
    private final static int HEART_BEAT_RATE = 60 * 1000;
    /**
     * Milliseconds to wait after a disconnect before the current client reconnects.
     */
    private static final int RECONNECT_RATE = 2 * 1000;
    /**
     * Bytes received but not yet consumed as a complete frame; they carry over between
     * parseResponse calls.
     */
    private List<Byte> recvData = new LinkedList<>();
    private SharedPreferences sp = DuduSharePreferences.getAppSp();

    /**
     * Addresses returned by the server-address request; updateServerAddr steps through them.
     */
    private List<ServerAddrInfo.ServerAddr> serverList = new ArrayList<>();

    private String ip = null;
    private int port = 0;
    /**
     * Position in serverList of the current ip and port.
     */
    private int addrIndex = 0;


    /**
     * Key sent with each login; it is read from and stored to preferences under the channel id, so
     * a later login on the same channel can resume.
     */
    private int reconnectKey = 0;
    private long channelId;

    private String deviceID = "";

    /**
     * True while a heartbeat chain is scheduled; stops startHeartBeat from starting a second
     * chain.
     */
    private boolean isBeating = false;
    /**
     * Set by connect and cleared by disConnect; onDisconnected reconnects only while it is true.
     */
    private boolean isConnecting = false;

    /**
     * Fixed frame sent as the heartbeat, written as is without the length head that sendRequestMsg
     * adds.
     */
    private byte[] beatContent = new byte[]{2, 0, 0, 0, 0, 1};

    private OnSocketStateCallback onSocketStateCallback;

    private SocketClient socketClient;

    public static SocketManager getInstance() {
        return SocketManagerHolder.instance;
    }

    /**
     * Builds a new client for the current ip and port, replaces socketClient with it, and
     * connects. The delegate reports state on RxBus, logs in once connected and feeds received
     * bytes to parseResponse.
     */
    void connect() {
        McLog.e(ip);
        McLog.e(port + "");
        Log.v("socket_address",ip+":"+port);
        isConnecting = true;
        socketClient = new SocketClient(new SocketClientAddress(ip, port, 15000));
        socketClient.registerSocketClientDelegate(new SocketClientDelegate() {
            @Override
            public void onConnected(SocketClient client) {
                McLog.e("onConnected");
                Logmon.onEvent("SocketManager.onConnected", "Socket连接完毕");
                RxBus.getDefault().post(new SocketStates(SocketStates.State.CONNECTED));
                doAskLogin();
            }

            @Override
            public void onDisconnected(SocketClient client) {
                McLog.e("onDisconnected");
                Logmon.onEvent("SocketManager.onDisconnected", "Socket断开连接");
                RxBus.getDefault().post(new SocketStates(SocketStates.State.DISCONNECTED));
                isBeating = false;
                handler.removeCallbacks(heartBeatRunnable);
                // Comparing with socketClient skips clients already replaced, as in the
                // already-in-media case, so only the current connection is retried.
                if (isConnecting && client == socketClient) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logmon.onEvent("SocketManager.onDisconnected", "Socket尝试重新连接");
                            // Reconnects whichever client is current when the task runs, without
                            // picking a new address.
                            socketClient.connect();
                        }
                    }, RECONNECT_RATE);
                }
            }

            @Override
            public void onResponse(SocketClient client, @NonNull final SocketResponsePacket packet) {
                byte[] recvData = packet.getData();
                Log.e("receiver", Arrays.toString(recvData));
                parseResponse(recvData);
            }
        });
        socketClient.connect();
    }

    /**
     * Stops the heartbeat and pending reconnects and drops the state callback before closing the
     * client; with isConnecting false, the resulting onDisconnected schedules nothing.
     */
    public void disConnect() {
        isBeating = false;
        isConnecting = false;
        // Only the in-memory key is reset; the stored key for the channel stays in preferences and
        // doAskLogin reads it back.
        reconnectKey = 0;
        handler.removeCallbacksAndMessages(null);
        onSocketStateCallback = null;
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
    }

    /**
     * Sends a heartbeat at once and then every HEART_BEAT_RATE milliseconds.
     */
    void startHeartBeat() {
        if (!isBeating) {
            isBeating = true;
            heartBeatRunnable.run();
        }
    }

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain ends itself when the client is no longer Connected, clearing isBeating so
            // a later login can start it again.
            if (socketClient.getState() == SocketClient.State.Connected) {
                socketClient.sendData(beatContent);
                handler.postDelayed(this, HEART_BEAT_RATE);
                McLog.e("BEAT");
            } else {
                isBeating = false;
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Registers the callback only when Req2Resp maps req to a response type and a callback is
     * given, then frames and sends the message. The frame is four head bytes holding the payload
     * length, then the payload; a 10-byte message becomes a 14-byte frame. The frame is sent only
     * when a client exists.
     */
    public void sendRequestMsg(Message msg, BaseMsgOuterClass.MSG_TYPE req, IProtoCallback callback) {
        BaseMsgOuterClass.MSG_TYPE respType = Req2Resp.getRespType(req);
        if (respType != null && callback != null) {
            ProtoReqRespWrap wrap = new ProtoReqRespWrap();
            wrap.respType = respType;
            wrap.sendTime = System.currentTimeMillis();
            wrap.onCallback = callback;
            list.add(wrap);
        }

        byte[] data = msg.toByteArray();
        int length = data.length;
        byte[] head = new byte[4];
        byte[] tmpLength = TransformUtils.int2Bytes(length);
        // Copies the int2Bytes output into head in reverse order, last byte first.
        int i = 3;
        for (byte tmpByte : tmpLength) {
            head[i] = tmpByte;
            i--;
        }
        byte[] remake = new byte[4 + length];
        System.arraycopy(head, 0, remake, 0, 4);
        System.arraycopy(data, 0, remake, 4, data.length);
        Log.e("socketSend", Arrays.toString(remake));
        if (socketClient != null) {
            socketClient.sendData(remake);
        }
    }

    /**
     * Fire-and-forget variant: with a null type nothing is registered, so no reply is awaited.
     */
    public void sendRequestMsg(Message msg) {
        sendRequestMsg(msg, null, null);
    }

    /**
     * Appends the bytes to recvData and pulls out every complete frame, so a frame split across
     * packets and several frames in one packet are both handled. Example: with 10 bytes buffered
     * and a head giving 8, only 6 payload bytes are present, so the loop waits; once 12 or more
     * are buffered, those 12 are consumed and any rest stays. Synchronized so two calls cannot
     * interleave their edits to the buffer.
     */
    synchronized void parseResponse(byte[] recvBytes) {
        //解析socket返回结果
        for (byte recvByte : recvBytes) {
            recvData.add(recvByte);
        }
        while (recvData.size() >= 4) {
            //前4个字节为长度头
            byte[] lengthBytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                lengthBytes[i] = recvData.get(i);
            }
            int length = TransformUtils.byte2Int(lengthBytes);
            //长度头无效时丢弃缓存的数据
            if (length < 0) {
                recvData.clear();
                break;
            }
            //如果数据长度还不够
            if (recvData.size() - 4 < length) {
                // Leaves the head in place so the next call re-reads it once more bytes arrive.
                break;
            }
            //排空前4个byte
            for (int i = 0; i < 4; i++) {
                recvData.remove(0);
            }
            //获取数据内容
            byte[] content = new byte[length];
            for (int i = 0; i < length; i++) {
                content[i] = recvData.remove(0);
            }
            // The payload is passed on without its head.
            ProtoDispatch.getInstance().acceptData(content);
        }
    }

    public void setOnSocketStateCallback(OnSocketStateCallback onSocketStateCallback) {
        this.onSocketStateCallback = onSocketStateCallback;
    }

    /**
     * Sends a login for channelId with the user id, token, reconnect key and the device id encoded
     * as GBK, then acts on the reply code. A fresh login stores the new reconnect key, restarts
     * the heartbeat and reports success; a reconnect only restarts the heartbeat; already-in-media
     * moves to the next server; any other code reports failure.
     */
    public void doAskLogin() {
        reconnectKey = sp.getInt(String.valueOf(channelId), reconnectKey);

        Log.d(TAG, "doAskLogin: key " + reconnectKey);

        PChannelMediaMsg.RequestLoginPMedia loginData = null;
        try {
            loginData = PChannelMediaMsg.RequestLoginPMedia.newBuilder()
                    .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestLoginPMedia)
                    .setUserid(CurrentUserInfo.getUID())
                    .setChannelid(channelId)
                    .setToken((int) CurrentUserInfo.getToken())
                    .setReconnKey(reconnectKey)
                    .setClientmark(ByteString.copyFrom(deviceID.getBytes("gbk")))
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        sendRequestMsg(loginData, BaseMsgOuterClass.MSG_TYPE.eRequestLoginPMedia, new IProtoCallback() {
            @Override
            public void callback(byte[] resp) {
                try {
                    PChannelMediaMsg.ReturnLoginPMedia returnLoginPMedia = PChannelMediaMsg.ReturnLoginPMedia.parseFrom(resp);
                    if (returnLoginPMedia.getRetcode() == PChannelMediaMsg.RETURN_LOGIN_CODE.LOGIN_SUCCESS) {
                        McLog.e("LOGIN_SUCCESS");
                        reconnectKey = returnLoginPMedia.getReconnKey();
                        sp.edit().putInt(String.valueOf(channelId), reconnectKey).apply();
                        // Removes a pending heartbeat run and resets the flag so startHeartBeat
                        // begins a fresh chain instead of skipping.
                        handler.removeCallbacks(heartBeatRunnable);
                        isBeating = false;
                        startHeartBeat();
                        if (onSocketStateCallback != null) {
                            onSocketStateCallback.onInitSuccess();
                        }
                    } else if (returnLoginPMedia.getRetcode() == PChannelMediaMsg.RETURN_LOGIN_CODE.RECONN_SUCCESS) {
                        McLog.e("RECONN_SUCCESS");
                        handler.removeCallbacks(heartBeatRunnable);
                        isBeating = false;
                        startHeartBeat();
                    } else if (returnLoginPMedia.getRetcode() == PChannelMediaMsg.RETURN_LOGIN_CODE.ONEUSER_ALREADY_IN_MEDIA) {
                        // The new client is made current before the old one is closed, so the old
                        // client's disconnect fails the socketClient check and schedules no
                        // reconnect.
                        SocketClient oldClient = socketClient;
                        updateServerAddr();
                        connect();
                        if (oldClient != null) {
                            oldClient.disconnect();
                        }
                    } else {
                        if (onSocketStateCallback != null) {
                            onSocketStateCallback.onInitFail("登陆验证失败");
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Listener for the outcome of initSocket; success fires only on a fresh login, failure on
     * address-request or login errors.
     */
    public interface OnSocketStateCallback {
        void onInitFail(String message);

        void onInitSuccess();
    }


    /**
     * Asks the HTTP endpoint for server addresses using the uid and token, then picks an address
     * and connects; failures are reported through onSocketStateCallback.
     */
    private void getServerAddr() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        map.put("token", String.valueOf(CurrentUserInfo.getToken()));

        GsonRequest<ServerAddrObj> getServerAddr = new GsonRequest<>(UtilText.httpBuildQuery(Urls.PL_SERVER, map), ServerAddrObj.class, new Response.Listener<ServerAddrObj>() {
            @Override
            public void onResponse(ServerAddrObj response) {
                // An empty list or a non-zero code is reported as a failure, as is a network
                // error.
                if (response.code == 0 && response.data.serverList.size() > 0) {
                    serverList = response.data.serverList;
                    addrIndex = 0;
                    updateServerAddr();
                    connect();
                } else {
                    if (onSocketStateCallback != null) {
                        onSocketStateCallback.onInitFail("获取服务器地址失败");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onSocketStateCallback != null) {
                    onSocketStateCallback.onInitFail("获取服务器地址失败");
                }
            }
        });

        VolleyUtil.getInstance().getRequestQueue().add(getServerAddr);
    }

    /**
     * Advances addrIndex by one, wrapping to 0 past the end, then loads that entry's ip and port;
     * with three servers, index 2 goes to 0. A null or empty list leaves the address unchanged.
     */
    private void updateServerAddr() {
        if (serverList != null && serverList.size() > 0) {
            addrIndex++;
            if (addrIndex >= serverList.size()) {
                addrIndex = 0;
            }

            ip = serverList.get(addrIndex).ip;
            port = serverList.get(addrIndex).port;
        }
    }

    /**
     * Entry point: stores the channel and device id that the login reads, then starts the address
     * request; the connection is made from its response.
     */
    public void initSocket(long channelId, String deviceID) {
        this.channelId = channelId;
        this.deviceID = deviceID;
        getServerAddr();
    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, on the first
     * getInstance call.
     */
    public static class SocketManagerHolder {
        private static final SocketManager instance = new SocketManager();
    }

}
