/*
 * Screen streaming API. The nested factory returns a new ScreenStreamingEngine, and the only
 * additions to the shared streamer contract are the audio CPU filter acquire, set and release
 * calls.
 */
package com.selvalio.ulive;

import com.selvalio.ulive.filter.UAudioCPUFilter;
import com.selvalio.ulive.internal.IMediaStreamer;
import com.selvalio.ulive.internal.stream.screen.ScreenStreamingEngine;

public interface UScreenStreaming extends IMediaStreamer {
    String TAG = "UScreenStreaming";

    static class Factory {
        public static UScreenStreaming newInstance() {
            return new ScreenStreamingEngine();
        }

        private Factory() {

        }
    }

    UAudioCPUFilter acquireAudioCPUFilter();

    void setAudioCPUFilter(UAudioCPUFilter filter);

    void releaseAudioCPUFilter();
}
