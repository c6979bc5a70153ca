package com.quadania.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one scrolling view: pulling down at its top refreshes through the
 * header listener, pulling up at its end loads more through the footer listener. A hint line
 * above or below tells the state; the screen calls the complete methods when its data came.
 */
public class PullToRefreshWidget extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshWidget view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshWidget view);
    }

    /** Texts for: pulling, refreshing, release to refresh. */
    String[] headStrs = {"下拉刷新", "正在刷新…", "松开后刷新"};
    String[] footStrs = {"上拉加载更多", "正在加载…", "松开后加载"};
    TextView header;
    TextView footer;
    OnHeaderRefreshListener headerListener;
    OnFooterRefreshListener footerListener;
    float downY;
    final int slop;
    final int threshold;

    public PullToRefreshWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = hint();
        addView(header, 0);
        footer = hint();
        addView(footer);
    }

    TextView hint() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(threshold / 2);
        tv.setVisibility(GONE);
        return tv;
    }

    View content() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    public void setHeadStrs(String pull, String refreshing, String release) {
        headStrs = new String[]{pull, refreshing, release};
    }

    public void setFootStrs(String pull, String refreshing, String release) {
        footStrs = new String[]{pull, refreshing, release};
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    boolean hasHeaderListener() {
        return headerListener != null;
    }

    /** Tells the header listener; subclasses with their own listener type override this. */
    void onPullHeader() {
        headerListener.onHeaderRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - downY;
            return dy > slop && hasHeaderListener() && !content.canScrollVertically(-1)
                    || dy < -slop && footerListener != null && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        TextView hint = dy > 0 ? header : footer;
        String[] strs = dy > 0 ? headStrs : footStrs;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                hint.setVisibility(VISIBLE);
                hint.setText(Math.abs(dy) > threshold ? strs[2] : strs[0]);
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dy) > threshold) {
                    hint.setText(strs[1]);
                    if (dy > 0 && hasHeaderListener()) {
                        onPullHeader();
                    } else if (dy < 0 && footerListener != null) {
                        footerListener.onFooterRefresh(this);
                    }
                } else {
                    hint.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void onHeaderRefreshComplete() {
        header.setVisibility(GONE);
    }

    public void onFooterRefreshComplete() {
        footer.setVisibility(GONE);
    }
}
