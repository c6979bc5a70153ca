package com.evtatra.voicechat.callback;

public interface VolumeCallBackListener {
    void onVolume(double volume);
}
