package com.selvalio.ulive.filter;

import com.selvalio.ulive.framework.AudioBufferFrame;

/**
 * Processes each PCM frame in place before it is encoded.
 */
public interface UAudioCPUFilter {
    void onInit(int bufferSize);

    void onFrame(AudioBufferFrame frame);

    void onDestroy();
}
