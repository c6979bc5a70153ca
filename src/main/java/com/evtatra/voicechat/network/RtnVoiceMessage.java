package com.evtatra.voicechat.network;

import com.evtatra.voicechat.model.VoiceIdBean;
import com.evtatra.voicechat.util.ByteUtils;

import java.util.Arrays;

/**
 * Answers of the voice servers: [total size int32][command int16][result], result 1 = success.
 * Version and login answers carry the result as int16, the upload answer as one byte followed by
 * the voice id (int64).
 */
public class RtnVoiceMessage {
    static final int RESULT_OFFSET = 6;

    /** Whether the packet is as long as its size head says. */
    public static boolean checkRecieveDataSize(byte[] data) {
        return data != null && data.length >= 4 && ByteUtils.getInt(data) == data.length;
    }

    public static boolean getLoginSuccess(byte[] data) {
        return checkRecieveDataSize(data) && data.length >= RESULT_OFFSET + 2
                && ByteUtils.getShort(Arrays.copyOfRange(data, RESULT_OFFSET, RESULT_OFFSET + 2)) == 1;
    }

    public static VoiceIdBean getVoiceId(byte[] data) {
        if (data == null || data.length < RESULT_OFFSET + 9) {
            return new VoiceIdBean(false, 0);
        }
        long id = ByteUtils.getLong(Arrays.copyOfRange(data, RESULT_OFFSET + 1, RESULT_OFFSET + 9));
        return new VoiceIdBean(checkRecieveDataSize(data) && data[RESULT_OFFSET] == 1, id);
    }
}
