package com.selvalio.uvod.core;

import com.selvalio.uvod.UPlayerStateListener;

/**
 * One player error for one listener, delivered by the EventDispatcher.
 */
public final class PlayerErrorEvent implements Runnable {
    private final UPlayerStateListener listener;
    private final UPlayerStateListener.Error error;
    private final int what;
    private final Object extra;

    public PlayerErrorEvent(UPlayerStateListener listener, UPlayerStateListener.Error error, int what, Object extra) {
        this.listener = listener;
        this.error = error;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        listener.onPlayerError(error, what, extra);
    }
}
