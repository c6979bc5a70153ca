package com.evtatra.voicechat.callback;

public interface TimeOutCallBackListsener {
    /** Seconds left before the recording limit. */
    void onTimeRemain(int second);

    /** 1007: the limit is reached. */
    void onTimeUp(int code);
}
