package com.evtatra.wifi.widget.velocimeter.layers.insideprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** The track the progress arc runs on. */
public abstract class InsideProgressLayerBase {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF bounds = new RectF();
    protected final int strokeWidth;

    protected InsideProgressLayerBase(int color, int strokeWidth, Context context) {
        this.strokeWidth = strokeWidth;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setSize(int height, int width) {
        float inset = Math.min(width, height) * 0.08f + strokeWidth / 2f;
        bounds.set(inset, inset, width - inset, height - inset);
    }

    public abstract void draw(Canvas canvas);
}
