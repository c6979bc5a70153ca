package com.evtatra.wifi.widget.velocimeter.layers.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A fixed part of the gauge's face, drawn on the 270 degree arc the gauge spans. */
public abstract class ScaleLayerBase {
    public static final float START_ANGLE = 135f;
    public static final float SWEEP_ANGLE = 270f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF bounds = new RectF();
    protected final Context context;

    protected ScaleLayerBase(int color, Context context) {
        this.context = context;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setSize(int height, int width) {
        float inset = Math.min(width, height) * inset();
        bounds.set(inset, inset, width - inset, height - inset);
    }

    /** How far in from the view's edge, as a share of its size. */
    protected abstract float inset();

    public abstract void draw(Canvas canvas);
}
