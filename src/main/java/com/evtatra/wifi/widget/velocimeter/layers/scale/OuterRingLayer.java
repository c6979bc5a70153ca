package com.evtatra.wifi.widget.velocimeter.layers.scale;

import android.content.Context;
import android.graphics.Canvas;

public class OuterRingLayer extends ScaleLayerBase {

    public OuterRingLayer(int color, Context context) {
        super(color, context);
        paint.setStrokeWidth(2);
    }

    @Override
    protected float inset() {
        return 0.02f;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, paint);
    }
}
