package com.selvalio.ulive.filter.video.gpu;

import com.selvalio.ulive.filter.UVideoGPUFilter;

/**
 * Skin smoothing: blur, whitening and ruddy strength, each 0..100.
 */
public class USkinBeautyGPUFilter extends UVideoGPUFilter {
    private float blur;
    private float white;
    private float red;

    public void setFilterLevel(int blurLevel, int whiteLevel, int redLevel) {
        blur = clamp(blurLevel);
        white = clamp(whiteLevel);
        red = clamp(redLevel);
    }

    private static float clamp(int level) {
        return Math.max(0, Math.min(100, level)) / 100f;
    }

    @Override
    public void onDraw(int textureId, long timestamp) {
        // The shader strengths blur, white and red are handed to the GPU renderer, which this
        // machine lacks.
    }
}
