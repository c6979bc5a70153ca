package com.evtatra.voicechat.network;

import android.os.Handler;

import com.evtatra.voicechat.contants.VoiceMessageParam;
import com.evtatra.voicechat.util.ByteUtils;
import com.evtatra.voicechat.util.FileUtils;
import com.evtatra.voicechat.util.VoiceChatLog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * Fetches one voice by id from the voice server into AMR_PATH/id.amr. The handler gets what=1
 * when it is saved, 0 when the server has no such voice or sent a wrong size, 2 on a
 * connection error. Answer: [size][command][result int16][length int32][data].
 */
public class DownloadVoice implements Runnable {
    private final Handler uiHandler;
    private final long voiceId;

    public DownloadVoice(Handler handler, long voiceId) {
        this.uiHandler = handler;
        this.voiceId = voiceId;
    }

    @Override
    public void run() {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(VoiceMessageParam.voiceIp, VoiceMessageParam.voicePort), 10000);
            socket.setSoTimeout(10000);
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            out.write(ReqVoiceMessage.setMsgSizeHead(ReqVoiceMessage.setReqVersionMsg()));
            if (!RtnVoiceMessage.getLoginSuccess(GetVoiceServerIp.readPacket(in))) {
                uiHandler.sendEmptyMessage(2);
                return;
            }
            out.write(ReqVoiceMessage.setMsgSizeHead(ReqVoiceMessage.setReqLogin(VoiceMessageParam.LOGIN_DOWNLOAD)));
            if (!RtnVoiceMessage.getLoginSuccess(GetVoiceServerIp.readPacket(in))) {
                uiHandler.sendEmptyMessage(2);
                return;
            }
            out.write(ReqVoiceMessage.setMsgSizeHead(ReqVoiceMessage.setReqDownload(voiceId)));
            out.flush();
            byte[] reply = GetVoiceServerIp.readPacket(in);
            if (!RtnVoiceMessage.getLoginSuccess(reply) || reply.length < 12
                    || ByteUtils.getInt(Arrays.copyOfRange(reply, 8, 12)) != reply.length - 12) {
                uiHandler.sendEmptyMessage(0);
                return;
            }
            FileOutputStream file = new FileOutputStream(FileUtils.AMR_PATH + voiceId + ".amr");
            try {
                file.write(reply, 12, reply.length - 12);
            } finally {
                file.close();
            }
            uiHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            VoiceChatLog.e("下载录音失败", e);
            uiHandler.sendEmptyMessage(2);
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
