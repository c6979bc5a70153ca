package com.quadania.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshWidget for lists that only refresh at their top (chat history).
 */
public class PullDownToRefreshWidget extends PullToRefreshWidget {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullDownToRefreshWidget view);
    }

    OnHeaderRefreshListener downListener;

    public PullDownToRefreshWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        downListener = listener;
    }

    @Override
    boolean hasHeaderListener() {
        return downListener != null;
    }

    @Override
    void onPullHeader() {
        downListener.onHeaderRefresh(this);
    }
}
