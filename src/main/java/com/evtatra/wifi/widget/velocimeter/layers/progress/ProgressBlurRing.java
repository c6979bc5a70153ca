package com.evtatra.wifi.widget.velocimeter.layers.progress;

import android.content.Context;
import android.graphics.BlurMaskFilter;

/** The progress arc's glow. */
public class ProgressBlurRing extends ProgressRingBase {

    public ProgressBlurRing(int color, int max, int strokeWidth, Context context) {
        super(color, max, strokeWidth, context);
        paint.setMaskFilter(new BlurMaskFilter(strokeWidth, BlurMaskFilter.Blur.NORMAL));
    }
}
