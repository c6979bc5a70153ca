package com.evtatra.wifi.widget.velocimeter.layers.digitalnumber;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The gauge's value written in its middle, with the units under it. */
public abstract class DigitalNumberBase {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint unitsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int offsetY;
    private final String units;
    private int width;
    private int height;
    private float value;

    protected DigitalNumberBase(int color, Context context, int textSize, int offsetY, String units, int unitsSize) {
        this.offsetY = offsetY;
        this.units = units;
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        unitsPaint.setColor(color);
        unitsPaint.setTextSize(unitsSize);
        unitsPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void draw(Canvas canvas) {
        float y = height / 2f + offsetY;
        canvas.drawText(String.valueOf(Math.round(value)), width / 2f, y, paint);
        canvas.drawText(units, width / 2f, y + unitsPaint.getTextSize() * 1.5f, unitsPaint);
    }
}
