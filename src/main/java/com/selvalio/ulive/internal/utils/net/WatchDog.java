package com.selvalio.ulive.internal.utils.net;

/**
 * Watches the network and the publishing session: speed ticks, streaming time ticks and
 * connectivity changes, reported to the streamer's main handler.
 */
public interface WatchDog {
    void startWatch();

    void startSpeedWatch();

    void stopSpeedWatch();

    void startTimeWatch();

    void stopTimeWatch();

    void stopAllWatch();

    void release();
}
