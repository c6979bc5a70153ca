package com.evtatra.wifi.widget.velocimeter.layers.bottombar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The bar closing the gauge's open bottom. */
public abstract class BottomBarBase {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int width;
    protected int height;

    protected BottomBarBase(int color, int strokeWidth, Context context) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public abstract void draw(Canvas canvas);
}
