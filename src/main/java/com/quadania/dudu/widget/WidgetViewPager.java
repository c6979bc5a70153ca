/*
 * Wraps a pager and a row of dot indicators in one layout, with optional timed auto-scrolling.
 * Once inflated, setAdapter gives the adapter to the inner pager and rebuilds one dot per real
 * page. It also installs a page listener that highlights the matching dot and forwards every event
 * to the listener set on this wrapper. startAutoScroll and stopAutoScroll add and remove a
 * self-reposting runnable on a shared Handler, which also carries page changes from dot clicks.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.util.McDimenUtil;

/**
 * ViewPage带底部分页控件的封装
 *
 */
public class WidgetViewPager extends RelativeLayout {

    /**
     * 如果循环模式，该属性设置页面的实际页数
     */
    int pageLooperCount = -1;
    /**
     * 自动滚动的间隔时间
     */
    int autoScrollDuration = DEFAULT_AUTO_SCROLL_DURATION;
    /**
     * 自动滚动的延时
     */
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null || adapter.getCount() == 0) {
                return;
            }
            // Advances one page and wraps after the last: with 3 pages, index 2 goes to (2 + 1) %
            // 3 = 0.
            int currentIndex = viewPager.getCurrentItem();
            int nextIndex = (currentIndex + 1) % adapter.getCount();
            viewPager.setCurrentItem(nextIndex, true);
            // Reposts itself, so scrolling goes on until stopAutoScroll removes it; a missing or
            // empty adapter ends the chain by returning early.
            handler.postDelayed(this, autoScrollDuration);
        }
    };
    ViewPagerWidget viewPager;
    LinearLayout viewGroupDot;
    ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Created with no looper argument, so it binds to the thread that constructs this view.
     */
    Handler handler = new Handler();
    Context context;

    public WidgetViewPager(Context context) {
        super(context);
    }

    public WidgetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WidgetViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children must exist in the inflated layout under these ids; setAdapter returns
        // early while the pager is still null.
        viewPager = (ViewPagerWidget) findViewById(R.id.viewPager);
        viewGroupDot = (LinearLayout) findViewById(R.id.viewGroupDot);
    }

    public void setAdapter(PagerAdapter adapter) {
        setAdapter(adapter, -1);
    }

    public void setAdapter(PagerAdapter adapter, int pageLooperCount) {
        if (viewPager == null) {
            return;
        }
        viewPager.setAdapter(adapter);
        // A looping adapter can report more pages than there are real ones, so the caller passes
        // the real count to size the dot row; -1 falls back to the adapter's count.
        this.pageLooperCount = pageLooperCount == -1 ? adapter.getCount() : pageLooperCount;
        // Clears the dots of an earlier adapter so that repeated calls never stack rows.
        viewGroupDot.removeAllViews();
        int dotMagin = McDimenUtil.dp2Px(5);
        LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotLp.setMargins(dotMagin, 0, dotMagin, 0);
        for (int i = 0; i < this.pageLooperCount; ++i) {
            ImageView imageView = new ImageView(context);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.dot_p);
            } else {
                imageView.setBackgroundResource(R.drawable.dot_n);
            }

            final int currentItem = i;
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The jump is posted to the handler rather than made inside the click
                    // callback. Dot i targets page i, which lies in the first cycle of a looping
                    // adapter.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(currentItem);
                        }
                    });

                }
            });
            viewGroupDot.addView(imageView, dotLp);
        }
        // Set on the inner pager each call, replacing any listener put there directly. Outside
        // code should register through this wrapper's setOnPageChangeListener so the dots stay in
        // sync.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < viewGroupDot.getChildCount(); j++) {
                    int pos;
                    // Maps a possibly looped page index onto a real dot: with 4 real pages, page 9
                    // lights dot 9 % 4 = 1.
                    if (j == i % WidgetViewPager.this.pageLooperCount) {
                        pos = R.drawable.dot_p;
                    } else {
                        pos = R.drawable.dot_n;
                    }
                    viewGroupDot.getChildAt(j).setBackgroundResource(pos);
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(i);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        invalidate();
    }

    public void startAutoScroll() {
        // Removing first stops repeated starts from queuing several runnables, which would shorten
        // the interval.
        handler.removeCallbacks(autoScrollRunnable);
        handler.postDelayed(autoScrollRunnable, autoScrollDuration);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
    }

    public void setAutoScrollDuration(int autoScrollDuration) {
        // Non-positive values fall back to the 3000 ms default. The new value applies from the
        // next repost, because the runnable reads the field each time.
        this.autoScrollDuration = autoScrollDuration <= 0 ? DEFAULT_AUTO_SCROLL_DURATION : autoScrollDuration;
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public ViewPagerWidget getViewPager() {
        return viewPager;
    }

    public LinearLayout getViewGroupDot() {
        return viewGroupDot;
    }

    static int DEFAULT_AUTO_SCROLL_DURATION = 3000;
}
