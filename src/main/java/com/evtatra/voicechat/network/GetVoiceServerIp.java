package com.evtatra.voicechat.network;

import com.evtatra.voicechat.contants.VoiceMessageParam;
import com.evtatra.voicechat.util.ByteUtils;
import com.evtatra.voicechat.util.VoiceChatLog;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * Asks the dispatch server which voice server serves the game and zone, and keeps its address
 * in VoiceMessageParam. Answer: [size][command][result int16][port int32][host, UTF-8].
 */
public class GetVoiceServerIp implements Runnable {
    private final int gameId;
    private final int zoneId;

    public GetVoiceServerIp(int gameId, int zoneId) {
        this.gameId = gameId;
        this.zoneId = zoneId;
    }

    @Override
    public void run() {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(VoiceMessageParam.dispatchHost, VoiceMessageParam.dispatchPort), 10000);
            socket.setSoTimeout(10000);
            OutputStream out = socket.getOutputStream();
            out.write(ReqVoiceMessage.setMsgSizeHead(ReqVoiceMessage.setReqServerIp(gameId, zoneId)));
            out.flush();
            byte[] reply = readPacket(socket.getInputStream());
            if (RtnVoiceMessage.getLoginSuccess(reply) && reply.length > 12) {
                VoiceMessageParam.voicePort = ByteUtils.getInt(Arrays.copyOfRange(reply, 8, 12));
                VoiceMessageParam.voiceIp = ByteUtils.getStringUTF(Arrays.copyOfRange(reply, 12, reply.length));
                VoiceChatLog.d("录音服务器：" + VoiceMessageParam.voiceIp + ":" + VoiceMessageParam.voicePort);
            } else {
                VoiceChatLog.e("获取录音服务器地址失败");
            }
        } catch (Exception e) {
            VoiceChatLog.e("获取录音服务器地址失败", e);
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Reads one whole packet by its size head. */
    static byte[] readPacket(InputStream in) throws java.io.IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] head = new byte[4];
        data.readFully(head);
        int size = ByteUtils.getInt(head);
        if (size < 4 || size > 16 * 1024 * 1024) {
            throw new java.io.IOException("bad packet size " + size);
        }
        byte[] packet = Arrays.copyOf(head, size);
        data.readFully(packet, 4, size - 4);
        return packet;
    }
}
