/*
 * Keeps one shared connection to a channel's socket server and frames the messages sent over it.
 * initSocket stores the channel, getServerAddr fetches a server list over HTTP, updateServerAddr
 * picks an address, and connect opens the SocketClient. Once connected, doAskLogin sends an
 * enter-channel request; a successful reply starts the heartbeat and reports onInitSuccess.
 * Outgoing protobuf messages get a 4-byte length prefix, and incoming bytes wait in recvData until
 * whole frames can go to Dispatcher. The delegate, the Handler runnables and disConnect all share
 * isConnecting, isBeating and socketClient.
 */
package com.quadania.dudu.ui.home.socket;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.protobuf.Message;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.entity.publiclive.ServerAddrInfo;
import com.quadania.dudu.bean.http.obj.publiclive.ServerAddrObj;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.protobuf.SocketStates;
import com.quadania.dudu.core.socketclient.SocketClient;
import com.quadania.dudu.core.socketclient.helper.SocketClientAddress;
import com.quadania.dudu.core.socketclient.helper.SocketClientDelegate;
import com.quadania.dudu.core.socketclient.helper.SocketResponsePacket;
import com.quadania.dudu.ui.home.socket.bean.BaseCpb;
import com.quadania.dudu.ui.home.socket.bean.HChannelCpb;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.TransformUtils;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.liushui.mycommons.android.log.McLog;

/**
 * 用于管理socket连接
 */
public class SocketHelper {
    /**
     * Reports how initSocket ends: onInitSuccess only after the login reply has retcode 0, and
     * onInitFail with a message when the address fetch or the login fails.
     */
    public interface OnSocketStateCallback {
        void onInitSuccess();

        void onInitFail(String errorMsg);
    }

    private static final String TAG = "SocketHelper";
    private static final int HEART_BEAT_RATE = 60 * 1000;
    private static final int RECONNECT_RATE = 2 * 1000;

    private CallbackList callbackList = CallbackList.getInstance();

    /**
     * Made with no Looper argument, so it posts to the looper of the thread that first calls
     * getInstance; the heartbeat and reconnect runnables run there.
     */
    private Handler handler = new Handler();

    /**
     * Holds received bytes not yet used as a full frame; a frame split across reads waits here for
     * the rest.
     */
    private List<Byte> recvData = new LinkedList<>();
    private SharedPreferences sp = DuduSharePreferences.getAppSp();

    private OnSocketStateCallback onSocketStateCallback;
    private List<ServerAddrInfo.ServerAddr> serverList = new ArrayList<>();

    private SocketClient socketClient;
    private long channelId;
    private String ip = null;
    private int port = 0;
    private int addrIndex = 0;
    /**
     * Sent as idx in each enter-channel request and then incremented, so successive logins on this
     * instance send 0, 1, 2 and so on.
     */
    private int enterIndex = 0;
    /**
     * Read from preferences, keyed by the channel id, before each login; disConnect resets it to
     * 0.
     */
    private int reconnectKey = 0;
    private String deviceID = "";
    private boolean isBeating = false; //是否开启心跳
    /**
     * True from connect until disConnect; the disconnect handler schedules a reconnect only while
     * it is true.
     */
    private boolean isConnecting = false;

    public static SocketHelper getInstance() {
        return SocketManagerHolder.instance;
    }

    public static class SocketManagerHolder {
        private static final SocketHelper instance = new SocketHelper();
    }

    /**
     * Needs ip and port set first, which updateServerAddr does. Each call builds a new
     * SocketClient for that address and registers the delegate that drives login, reconnect and
     * parsing.
     */
    void connect() {
        McLog.e(ip);
        McLog.e(port + "");
        Log.v("socket_address", ip + ":" + port);
        isConnecting = true;
        socketClient = new SocketClient(new SocketClientAddress(ip, port, 15 * 1000));
        socketClient.registerSocketClientDelegate(new SocketClientDelegate() {
            @Override
            public void onConnected(SocketClient client) {
                McLog.e("onConnected");
                Logmon.onEvent("SocketHelper.onConnected", "Socket连接完毕");
                RxBus.getDefault().post(new SocketStates(SocketStates.State.CONNECTED));
                // Login is sent on every connect, reconnects included, so the channel is entered
                // again after each drop.
                doAskLogin();
            }

            @Override
            public void onDisconnected(SocketClient client) {
                McLog.e("onDisconnected");
                Logmon.onEvent("SocketHelper.onDisconnected", "Socket断开连接");

                RxBus.getDefault().post(new SocketStates(SocketStates.State.DISCONNECTED));
                // The heartbeat stops here so a later successful login can start it again through
                // startHeartBeat.
                isBeating = false;  //断开连接后取消心跳
                handler.removeCallbacks(heartBeatRunnable);
                // A deliberate disConnect clears isConnecting before disconnecting, so in that
                // case the flow ends here without a retry.
                if (isConnecting) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the runnable runs, because disConnect may have
                            // cleared the flag or the client during the 2 s delay.
                            if (!isConnecting || socketClient == null) {
                                return;
                            }
                            Logmon.onEvent("SocketHelper.onDisconnected", "Socket尝试重新连接");

                            // Reconnects the same client, so the retry uses the same ip and port;
                            // the address list is not rotated here.
                            socketClient.connect();
                        }
                    }, RECONNECT_RATE);
                }
            }

            @Override
            public void onResponse(SocketClient client, @NonNull SocketResponsePacket responsePacket) {
                byte[] data = responsePacket.getData();
                Log.e("receiver", Arrays.toString(data));
                parseResponse(data);
            }
        });
        socketClient.connect();
    }

    /**
     * Order matters: isConnecting is cleared before the client is disconnected, so the resulting
     * onDisconnected does not schedule a reconnect. The client is dropped in any state.
     */
    public void disConnect() {
        isBeating = false;
        isConnecting = false;
        reconnectKey = 0;
        handler.removeCallbacks(heartBeatRunnable);
        onSocketStateCallback = null;
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
    }

    /**
     * The isBeating guard stops a second call from starting a second chain of posts. The first
     * beat is sent at once, on the calling thread.
     */
    void startHeartBeat() {
        if (!isBeating) {
            isBeating = true;
            heartBeatRunnable.run();
        }
    }

    /**
     * Fixed six-byte heartbeat frame, passed straight to sendData without the length prefix that
     * sendRequestMsg adds.
     */
    private byte[] beatContent = {2, 0x00, 0x00, 0x00, 0x00, 0x01};
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every HEART_BEAT_RATE while the client reports Connected; otherwise
            // it clears isBeating and stops, so the chain ends by itself after a drop.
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
     * A callback is registered only when Mapper gives a reply type for cmdCode and onCallback is
     * not null; otherwise the message goes out with no reply tracking. Registering before the send
     * means a reply that comes straight back can already be matched.
     */
    public void sendRequestMsg(@NonNull Message msg, BaseCpb.CPB_CMD_CODE cmdCode,
                               EventCallback onCallback) {
        BaseCpb.CPB_CMD_CODE respType = Mapper.getRespType(cmdCode);
        Log.d("respType = ", String.valueOf(respType));
        if (respType != null && onCallback != null) {
            ReqRespWrap reqRespWrap = new ReqRespWrap();
            reqRespWrap.respType = respType;
            reqRespWrap.sendTime = System.currentTimeMillis();
            reqRespWrap.onCallback = onCallback;
            callbackList.add(reqRespWrap);
        }
        // Frame layout is a 4-byte body length followed by the body; a 10-byte body gives a
        // 14-byte array whose first 4 bytes encode 10.
        byte[] body = msg.toByteArray();
        int bodysize = body.length;
        byte[] real = new byte[4 + body.length];
        byte[] lengthPrefix = new byte[4];
        byte[] bytes = TransformUtils.int2Bytes(bodysize);
        // The bytes from int2Bytes are stored in reverse order; the loop expects exactly 4 of
        // them, one per lengthPrefix slot.
        int i = 3;
        for (byte b : bytes) {
            lengthPrefix[i--] = b;
        }
        System.arraycopy(lengthPrefix, 0, real, 0, 4);
        System.arraycopy(body, 0, real, 4, body.length);
        Log.e("socketSend", Arrays.toString(real));
        if (null != socketClient) {
            socketClient.sendData(real);
        }
    }

    public void sendRequestMsg(Message msg) {
        this.sendRequestMsg(msg, null, null);
    }

    /**
     * Synchronized so that concurrent calls cannot interleave appends and frame removal on
     * recvData.
     */
    synchronized void parseResponse(byte[] data) {
        for (byte d : data) {
            recvData.add(d);
        }
        // Each pass reads the length from the first 4 buffered bytes and removes a frame only once
        // its whole body has arrived. Example: the buffer holds 4 + 10 + 2 bytes and the length
        // reads 10. The pass hands on the 10-byte body, leaving 2 bytes, and the loop stops until
        // more data come.
        while (recvData.size() >= 4) {
            byte[] lengthBuff = new byte[4];
            for (int i = 0; i < 4; i++) {
                lengthBuff[i] = recvData.get(i);
            }
            int bodyLength = TransformUtils.byte2Int(lengthBuff);
            // When the body is incomplete the header stays in the buffer, so the next call reads
            // the same length again.
            if (recvData.size() - 4 < bodyLength)//长度不够，那么继续收
                break;
            for (int i = 0; i < 4; i++) //删除4个字节
                recvData.remove(0);
            byte[] body = new byte[bodyLength];
            for (int i = 0; i < bodyLength; i++) {
                body[i] = recvData.remove(0);
            }
            // Each complete body, without its prefix, goes to Dispatcher in arrival order.
            Dispatcher.getInstance().acceptData(body);
        }
    }

    public void setOnSocketStateCallback(OnSocketStateCallback onSocketStateCallback) {
        this.onSocketStateCallback = onSocketStateCallback;
    }

    public void doAskLogin() {
        // Falls back to the current value when the preferences hold no entry for this channel.
        reconnectKey = sp.getInt(String.valueOf(channelId), reconnectKey);
        Log.d(TAG, "doAskLogin: key " + reconnectKey);
        HChannelCpb.RequestEnterHChannel requestEnterHChannel = HChannelCpb.RequestEnterHChannel
                .newBuilder()
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid(channelId)
                .setVerify(true)
                .setIdx(enterIndex++)
                .build();
        sendRequestMsg(requestEnterHChannel, BaseCpb.CPB_CMD_CODE.eRequestEnterHChannel,
                new EventCallback<LoginResult>(null) {
                    @Override
                    public void onSuccess(@Nullable LoginResult result) {
                        if (result != null && result.retcode == 0) {
                            // Any running heartbeat is cleared first, because startHeartBeat does
                            // nothing while isBeating is true; a repeated login thus restarts
                            // beating with a fresh beat.
                            handler.removeCallbacks(heartBeatRunnable);
                            isBeating = false;
                            startHeartBeat();

                            if (onSocketStateCallback != null) {
                                onSocketStateCallback.onInitSuccess();
                            }

                        } else {
                            // A null reply or a non-zero retcode counts as a failed login.
                            if (onSocketStateCallback != null) {
                                onSocketStateCallback.onInitFail("登陆验证失败");
                            }
                        }
                    }
                });
    }

    /**
     * Reply to the enter-channel request; doAskLogin treats retcode 0 as success.
     */
    public static class LoginResult extends BaseJsonRespObj {
        public int retcode;
        public int ishidden;
        public long channelid;
        public int performerid;
        public int userid;
    }

    /**
     * Sends the current user's uid and token as query parameters; both Volley listeners report
     * failure through onSocketStateCallback.
     */
    private void getServerAddr() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        map.put("token", String.valueOf(CurrentUserInfo.getToken()));
        GsonRequest<ServerAddrObj> addrObjGsonRequest = new GsonRequest<>(UtilText
                .httpBuildQuery(Urls.PL_SERVER, map), ServerAddrObj.class, new Response
                .Listener<ServerAddrObj>() {

            @Override
            public void onResponse(ServerAddrObj response) {
                // Success needs code 0 and at least one server; an empty list counts as failure.
                if (response.code == 0 && response.data.serverList.size() > 0) {
                    serverList = response.data.serverList;
                    // addrIndex is set to 0 and then advanced by updateServerAddr, so with three
                    // servers the first connect goes to index 1, and with one server to index 0.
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
        VolleyUtil.getInstance().getRequestQueue().add(addrObjGsonRequest);

    }

    /**
     * Moves addrIndex on by one and wraps to 0 at the end; with size 3 it goes 0→1, 1→2, 2→0. A
     * null or empty list leaves ip and port unchanged.
     */
    private void updateServerAddr() {
        if (serverList != null && serverList.size() > 0) {
            addrIndex++;
            if (addrIndex >= serverList.size())
                addrIndex = 0;
            ip = serverList.get(addrIndex).ip;
            port = serverList.get(addrIndex).port;
        }
    }


    /**
     * Nothing connects until the server-list request answers.
     */
    public void initSocket(long channelId, String deviceID) {
        this.channelId = channelId;
        this.deviceID = deviceID;
        getServerAddr();
    }
}
