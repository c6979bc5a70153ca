/*
 * HorizontalScrollView that passes each scroll position change, after the framework's own
 * handling, to a replaceable OnDuduScrollChanged callback.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class DuduHorizontalScrollView extends HorizontalScrollView {
    /**
     * Starts as a no-op so onScrollChanged can call it without a null check.
     */
    OnDuduScrollChanged onDuduScrollChanged = new OnDuduScrollChanged() {
        @Override
        public void onScrollChanged(int x, int y, int oldX, int oldY) {

        }
    };

    public DuduHorizontalScrollView(Context context) {
        super(context);
    }

    public DuduHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuduHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        onDuduScrollChanged.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnDuduScrollChanged{
        /**
         * x and y are the new scroll offsets, oldX and oldY the previous ones.
         */
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    public OnDuduScrollChanged getOnDuduScrollChanged() {
        return onDuduScrollChanged;
    }

    /**
     * The listener is called unchecked on every scroll, so it must not be null.
     */
    public void setOnDuduScrollChanged(OnDuduScrollChanged onDuduScrollChanged) {
        this.onDuduScrollChanged = onDuduScrollChanged;
    }
}
