package com.selvalio.ulive.filter;

/**
 * A filter drawn on the camera texture by the GPU renderer.
 */
public abstract class UVideoGPUFilter {
    protected int width;
    protected int height;

    public void onInit(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onDraw(int textureId, long timestamp);

    public void onDestroy() {
    }
}
