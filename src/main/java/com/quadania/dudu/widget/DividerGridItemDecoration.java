package com.quadania.dudu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a line under each item.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Context context, int drawableRes) {
        divider = context.getResources().getDrawable(drawableRes);
    }

    int height() {
        return Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height());
            divider.draw(c);
        }
    }
}
