package com.quadania.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row whose last child (the action holder) appears when the row is swiped left and goes away
 * on a swipe right or shrink().
 */
public class SlideView extends LinearLayout {

    float downX;

    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    View holder() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    /** Hides the action holder. */
    public void shrink() {
        if (holder() != null) {
            holder().setVisibility(GONE);
        }
    }

    /** Touch events the list hands on for this row. */
    public void onRequireTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && holder() != null) {
            float dx = ev.getX() - downX;
            if (dx < -getWidth() / 5f) {
                holder().setVisibility(VISIBLE);
            } else if (dx > getWidth() / 5f) {
                shrink();
            }
        }
    }
}
