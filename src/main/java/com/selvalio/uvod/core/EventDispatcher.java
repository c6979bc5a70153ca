package com.selvalio.uvod.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers events found on the player's work thread to their listeners on the main thread.
 */
public final class EventDispatcher {
    private static EventDispatcher instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void post(Runnable event) {
        mainHandler.post(event);
    }
}
