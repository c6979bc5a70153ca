package com.evtatra.wifi.widget.velocimeter.layers.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtatra.wifi.widget.velocimeter.layers.scale.ScaleLayerBase;

/** The arc that fills with the gauge's value, from 0 to max. */
public abstract class ProgressRingBase {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF bounds = new RectF();
    private final int max;
    private final int strokeWidth;
    private float value;

    protected ProgressRingBase(int color, int max, int strokeWidth, Context context) {
        this.max = max;
        this.strokeWidth = strokeWidth;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setSize(int height, int width) {
        float inset = Math.min(width, height) * 0.08f + strokeWidth / 2f;
        bounds.set(inset, inset, width - inset, height - inset);
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void draw(Canvas canvas) {
        canvas.drawArc(bounds, ScaleLayerBase.START_ANGLE, ScaleLayerBase.SWEEP_ANGLE * Math.min(value, max) / max, false, paint);
    }
}
