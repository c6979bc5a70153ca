package com.quadania.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * XRecyclerView that reports how far it has scrolled as an alpha (0-255) over the listener's
 * limit height, for a title that fades in.
 */
public class XAlphaRecyclerView extends XRecyclerView {

    public interface ScrollAlphaChangeListener {
        void onAlphaChange(int alpha);

        int setLimitHeight();
    }

    ScrollAlphaChangeListener scrollAlphaChangeListener;

    public XAlphaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollAlphaChangeListener(ScrollAlphaChangeListener listener) {
        scrollAlphaChangeListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollAlphaChangeListener != null) {
            int limit = Math.max(1, scrollAlphaChangeListener.setLimitHeight());
            int offset = computeVerticalScrollOffset();
            scrollAlphaChangeListener.onAlphaChange(Math.min(255, offset * 255 / limit));
        }
    }
}
