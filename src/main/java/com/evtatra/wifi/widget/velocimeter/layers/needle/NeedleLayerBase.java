package com.evtatra.wifi.widget.velocimeter.layers.needle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtatra.wifi.widget.velocimeter.layers.scale.ScaleLayerBase;

/** The needle pointing at the gauge's value. */
public abstract class NeedleLayerBase {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int max;
    private int width;
    private int height;
    private float value;

    protected NeedleLayerBase(int color, int max, Context context) {
        this.max = max;
        paint.setColor(color);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void draw(Canvas canvas) {
        double angle = Math.toRadians(ScaleLayerBase.START_ANGLE + ScaleLayerBase.SWEEP_ANGLE * Math.min(value, max) / max);
        float cx = width / 2f;
        float cy = height / 2f;
        float length = Math.min(width, height) * 0.35f;
        canvas.drawLine(cx, cy, cx + length * (float) Math.cos(angle), cy + length * (float) Math.sin(angle), paint);
    }
}
