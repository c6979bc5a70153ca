package com.quadania.dudu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Close button drawn as an X.
 */
public class CloseView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int p = getWidth() / 4;
        canvas.drawLine(p, p, getWidth() - p, getHeight() - p, paint);
        canvas.drawLine(getWidth() - p, p, p, getHeight() - p, paint);
    }
}
