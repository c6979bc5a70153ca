package com.evtatra.wifi.widget.velocimeter.layers.scale;

import android.content.Context;
import android.graphics.Canvas;

/** Ten ticks along the gauge's arc. */
public class TickScaleLayer extends ScaleLayerBase {
    private static final int TICKS = 10;

    public TickScaleLayer(int color, Context context) {
        super(color, context);
        paint.setStrokeWidth(3);
    }

    @Override
    protected float inset() {
        return 0.2f;
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        float outer = bounds.width() / 2;
        float inner = outer * 0.9f;
        for (int i = 0; i <= TICKS; i++) {
            double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / TICKS);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, paint);
        }
    }
}
