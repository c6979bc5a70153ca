package com.evtatra.wifi.widget.velocimeter.layers.needle;

import android.content.Context;
import android.graphics.BlurMaskFilter;

/** The needle's glow. */
public class NeedleBlurLayer extends NeedleLayerBase {

    public NeedleBlurLayer(int color, int max, Context context) {
        super(color, max, context);
        paint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
    }
}
