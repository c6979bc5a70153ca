package com.evtatra.voicechat.model;

/** The voice server's answer to an upload: whether it kept the voice, and its id. */
public class VoiceIdBean {
    private boolean rtnFlag;
    private long voiceID;

    public VoiceIdBean(boolean rtnFlag, long voiceID) {
        this.rtnFlag = rtnFlag;
        this.voiceID = voiceID;
    }

    public boolean isRtnFlag() {
        return rtnFlag;
    }

    public long getVoiceID() {
        return voiceID;
    }

    @Override
    public String toString() {
        return "VoiceIdBean{rtnFlag=" + rtnFlag + ", voiceID=" + voiceID + "}";
    }
}
