package com.selvalio.ulive.filter;

/**
 * Processes each NV21 camera frame in place before it is encoded.
 */
public interface UVideoCPUFilter {
    void onInit(int width, int height);

    void onFrame(byte[] nv21, int width, int height, long timestamp);

    void onDestroy();
}
