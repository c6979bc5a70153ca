/*
 * Internal state and error listener for a BaseStreamer. For each state it first applies side
 * effects on the streamer's audio capture, timer and counters. It then forwards every state, with
 * its extras unchanged, to the user's streamStateListener if one is set. Errors always stop
 * recording and audio capture before the listener is told, and one stop failure is filtered out.
 */
package com.selvalio.ulive.internal;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.UStreamStateListener;

final class StreamStateHandler implements UStreamStateListener {
    final BaseStreamer publisher;

    StreamStateHandler(BaseStreamer publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void onStateChanged(State state, Object extras) {
        switch (state) {
            case PREPARING:
                L.d(BaseStreamer.TAG, "stream preparing.");
                break;
            case PREPARED:
                L.d(BaseStreamer.TAG, "stream prepared.");
                break;
            case CONNECTING:
                L.d(BaseStreamer.TAG, "stream connecting.");
                break;
            case CONNECTED:
                L.d(BaseStreamer.TAG, "stream connected.");
                break;
            // START rebuilds audio capture from idle: reset releases capture and encoder first, so
            // feed prepares from state 0 and starts capturing again.
            case START:
                L.d(BaseStreamer.TAG, "stream start.");
                if (publisher.audioCapture != null) {
                    publisher.audioCapture.reset();
                    publisher.audioCapture.feed(publisher.publisherForwarder);
                }
                if (publisher.workHandler != null) {
                    publisher.startTimer(0);
                }
                break;
            case STOP:
                L.d(BaseStreamer.TAG, "stream stop.");
                if (publisher.audioCapture != null) {
                    publisher.audioCapture.acquireAudioFilter();
                    publisher.audioCapture.stop();
                }
                // STOP clears the block and retry counters so that a later stream counts from
                // zero.
                publisher.networkBlockCount = 0;
                publisher.retryCount = 0;
                break;
            case NETWORK_BLOCK:
                // Each NETWORK_BLOCK adds one to the count, and only STOP resets it here.
                publisher.networkBlockCount++;
                break;
        }

        // Forwarding comes after the handling above, so on START the audio capture has already
        // been rebuilt when the user's listener runs.
        if (publisher.streamStateListener != null) {
            publisher.streamStateListener.onStateChanged(state, extras);
        }
    }

    @Override
    public final void onStreamError(Error error, Object extras) {
        L.e(BaseStreamer.TAG, "stream error msg = " + error + ", extra = " + extras + ", server = " + publisher.getServerIPAddress());
        // Teardown happens even when no listener is set: recording is stopped and audio capture
        // released before anything is reported.
        if (publisher.isRecording()) {
            publisher.stopRecording();
        }
        if (publisher.audioCapture != null) {
            publisher.audioCapture.acquireAudioFilter();
            publisher.audioCapture.stop();
        }
        if (publisher.streamStateListener != null) {
            // Only IOERROR is filtered. Its extras are expected to be the Integer codes that
            // ConnectionListener posts, because the check below casts them.
            switch (error) {
                case IOERROR:
                    // a failed stop is not reported to the listener.
                    if (extras != null && (Integer) extras == -1003) {
                        return;
                    }
                    break;
            }
            publisher.streamStateListener.onStreamError(error, extras);
        }
    }
}
