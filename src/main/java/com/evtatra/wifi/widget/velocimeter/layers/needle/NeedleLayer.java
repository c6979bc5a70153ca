package com.evtatra.wifi.widget.velocimeter.layers.needle;

import android.content.Context;

public class NeedleLayer extends NeedleLayerBase {

    public NeedleLayer(int color, int max, Context context) {
        super(color, max, context);
    }
}
