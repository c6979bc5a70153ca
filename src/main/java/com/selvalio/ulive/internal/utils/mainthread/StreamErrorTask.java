/*
 * Carries a stream error and its payload so the listener's onStreamError callback can be posted to
 * another thread.
 */
package com.selvalio.ulive.internal.utils.mainthread;

import com.selvalio.ulive.UStreamStateListener;

public final class StreamErrorTask implements Runnable {

    UStreamStateListener listener;
    UStreamStateListener.Error error;
    Object data;

    public StreamErrorTask(UStreamStateListener listener,
                           UStreamStateListener.Error error, Object data) {
        this.listener = listener;
        this.error = error;
        this.data = data;
    }

    @Override
    public final void run() {
        // With a null listener the task does nothing, so it can be posted even when no listener
        // was set.
        if (listener != null) {
            listener.onStreamError(error, data);
        }
    }
}
