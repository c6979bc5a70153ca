package com.selvalio.ulive;

public class UCameraProfile {
    private int cameraIndex = -1;
    private boolean frontCameraFlip = true;
    private int videoBufferQueueNum = 3;

    public UCameraProfile setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
        return this;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public UCameraProfile frontCameraFlip(boolean flip) {
        this.frontCameraFlip = flip;
        return this;
    }

    public boolean isFrontCameraFlip() {
        return frontCameraFlip;
    }

    public int getVideoBufferQueueNum() {
        return videoBufferQueueNum;
    }
}
