package com.selvalio.ulive.internal.utils.mainthread;

import com.selvalio.ulive.UStreamStateListener;

public final class StreamStateTask implements Runnable {

    UStreamStateListener listener;
    UStreamStateListener.State state;
    Object data;

    public StreamStateTask(UStreamStateListener listener,
                           UStreamStateListener.State state, Object data) {
        this.listener = listener;
        this.state = state;
        this.data = data;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onStateChanged(state, data);
        }
    }
}
