package com.evtatra.wifi.widget.velocimeter.layers.bottombar;

import android.content.Context;
import android.graphics.Canvas;

public class BottomBar extends BottomBarBase {

    public BottomBar(int color, int strokeWidth, Context context) {
        super(color, strokeWidth, context);
    }

    @Override
    public void draw(Canvas canvas) {
        float y = height * 0.85f;
        canvas.drawLine(width * 0.3f, y, width * 0.7f, y, paint);
    }
}
