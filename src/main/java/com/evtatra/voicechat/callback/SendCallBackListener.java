package com.evtatra.voicechat.callback;

import android.os.Bundle;

/** Upload result: 3001 with "id" and "duration" in the bundle, 3005 failed. */
public interface SendCallBackListener {
    void onSend(int code, Bundle bundle);
}
