// Replacement of com.polites.android.GestureImageView (zoomable ImageView): pinch zooms the picture between 1x and 5x, a drag moves it.
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    private float scale = 1f;
    private float lastX;
    private float lastY;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector detector;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float next = Math.max(1f, Math.min(5f, scale * d.getScaleFactor()));
                matrix.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                apply();
                return true;
            }
        });
    }

    void apply() {
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && scale > 1f) {
            matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
            lastX = ev.getX();
            lastY = ev.getY();
            apply();
        }
        return super.onTouchEvent(ev) || scale > 1f;
    }
}
