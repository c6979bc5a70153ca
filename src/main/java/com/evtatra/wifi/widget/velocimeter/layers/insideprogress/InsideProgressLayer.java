package com.evtatra.wifi.widget.velocimeter.layers.insideprogress;

import android.content.Context;
import android.graphics.Canvas;

import com.evtatra.wifi.widget.velocimeter.layers.scale.ScaleLayerBase;

public class InsideProgressLayer extends InsideProgressLayerBase {

    public InsideProgressLayer(int color, int strokeWidth, Context context) {
        super(color, strokeWidth, context);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(bounds, ScaleLayerBase.START_ANGLE, ScaleLayerBase.SWEEP_ANGLE, false, paint);
    }
}
