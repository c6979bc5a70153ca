package com.evtatra.wifi.widget.velocimeter.layers.progress;

import android.content.Context;

public class ProgressRing extends ProgressRingBase {

    public ProgressRing(int color, int max, int strokeWidth, Context context) {
        super(color, max, strokeWidth, context);
    }
}
