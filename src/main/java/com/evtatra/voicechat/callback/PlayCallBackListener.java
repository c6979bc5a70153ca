package com.evtatra.voicechat.callback;

/** Playback events: 4002 downloaded, 4004 download failed; onCompleted when the voice ends. */
public interface PlayCallBackListener {
    void onEvent(int code);

    void onCompleted();
}
