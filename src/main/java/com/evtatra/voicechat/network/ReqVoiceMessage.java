package com.evtatra.voicechat.network;

import com.evtatra.voicechat.contants.VoiceMessageParam;
import com.evtatra.voicechat.util.ByteUtils;

import java.io.ByteArrayOutputStream;

/**
 * Requests to the voice servers. A packet is [total size int32][command int16][body], all
 * numbers little-endian; the builders below give [command][body] and setMsgSizeHead adds the size.
 */
public class ReqVoiceMessage {

    public static byte[] setMsgSizeHead(byte[] msg) {
        return concat(ByteUtils.getBytes(msg.length + 4), msg);
    }

    public static byte[] setReqVersionMsg() {
        return concat(ByteUtils.getBytes(VoiceMessageParam.CMD_VERSION), ByteUtils.getBytes(VoiceMessageParam.VERSION));
    }

    /** type: VoiceMessageParam.LOGIN_UPLOAD or LOGIN_DOWNLOAD. */
    public static byte[] setReqLogin(int type) {
        return concat(ByteUtils.getBytes(VoiceMessageParam.CMD_LOGIN), ByteUtils.getBytes(type),
                ByteUtils.getBytes(VoiceMessageParam.GameID), ByteUtils.getBytes(VoiceMessageParam.ZoneID),
                ByteUtils.getBytes(VoiceMessageParam.UserID));
    }

    /**
     * One chunk of a voice, size head included. flag: 3 the only chunk, 1 the first, 0 a middle
     * one, 2 the last.
     */
    public static byte[] setUploadVoiceMsg(byte[] voice, int flag) {
        return setMsgSizeHead(concat(ByteUtils.getBytes(VoiceMessageParam.CMD_UPLOAD), ByteUtils.getBytes((short) flag),
                ByteUtils.getBytes(voice.length), voice));
    }

    public static byte[] setReqDownload(long voiceId) {
        return concat(ByteUtils.getBytes(VoiceMessageParam.CMD_DOWNLOAD), ByteUtils.getBytes(voiceId));
    }

    public static byte[] setReqServerIp(int gameId, int zoneId) {
        return concat(ByteUtils.getBytes(VoiceMessageParam.CMD_SERVER_IP), ByteUtils.getBytes(gameId),
                ByteUtils.getBytes(zoneId));
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
