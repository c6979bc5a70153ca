package com.quadania.flutter;

import io.rong.imlib.RongIMClient;

/**
 * Told the end of a connection to the IM server; callers override what they act on.
 */
public class IMConnectNotify {

    public void onSuccess(String s) {
    }

    public void onTokenIncorrect() {
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
