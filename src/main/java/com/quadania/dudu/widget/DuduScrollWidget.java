/*
 * Pages horizontally through child views laid side by side, so when each child is as wide as this
 * view, page n starts at scrollX equal to n times the width. onInterceptTouchEvent takes a gesture
 * only after it moves past the touch slop mostly sideways and outside the screen band set by
 * setLocationView. onTouchEvent then drags the content, and on lift snaptoScreen starts the
 * Scroller that computeScroll advances frame by frame. Listeners hear page targets, scroll changes
 * and taps.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import org.liushui.mycommons.android.log.McLog;

/**
 * 屏幕滚动管理器
 */
public class DuduScrollWidget extends ViewGroup {

    Scroller scroller;
    VelocityTracker velocityTracker;
    /**
     * Index of the page the last snap aimed at; it changes when an animation starts, not while the
     * finger drags.
     */
    int currentScreen = 0;
    /**
     * Down position recorded in onInterceptTouchEvent; the slop, direction and tap checks measure
     * from it.
     */
    float startX, startY;
    float currentX, currentY;
    int ScaledTouchSlop;
    float lastX;
    /**
     * Inclusive screen-y band whose touches are left to children; with both bounds zero only raw y
     * zero falls in it.
     */
    int locationMinY = 0;
    int locationMaxY = 0;

    /**
     * Cap in milliseconds on a snap; below it duration equals pixel distance, so 250 px takes 250
     * ms and 900 px takes 400 ms.
     */
    final static int MAX_SCROLL_TIME = 400;

    /**
     * Fling threshold in pixels per second, matching the 1000 ms unit passed to
     * computeCurrentVelocity.
     */
    final static int SNAP_VELOCITY = 600;

    OnViewChangeListener onViewChangeListener;
    OnTouchClickListener onTouchClickListener;

    OnScrollListener onScrollListener;

    /**
     * Set once a move passes the slop and is wider than tall, kept until up or cancel; returning
     * it claims the gesture.
     */
    boolean isHorizontal = false;

    public OnViewChangeListener getOnViewChangeListener() {
        return onViewChangeListener;
    }

    public void setOnViewChangeListener(OnViewChangeListener onViewChangeListener) {
        this.onViewChangeListener = onViewChangeListener;
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public DuduScrollWidget(Context context) {
        super(context);
        scroller = new Scroller(getContext());
        ScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public DuduScrollWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuduScrollWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated instances get the scroller and slop here; the code constructor sets them itself.
        scroller = new Scroller(getContext());
        ScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // Each child's left edge is the sum of earlier widths: three children 1080 wide sit at 0,
        // 1080 and 2160, all with top 0.
        int childLeftInWidth = 0;
        int childCount = getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childView = getChildAt(j);
            int viewWidth = childView.getMeasuredWidth();
            int viewHeight = childView.getMeasuredHeight();
            childView.layout(childLeftInWidth, 0, childLeftInWidth + viewWidth, viewHeight);
            childLeftInWidth += viewWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // Children get the parent's specs unchanged, so their own layout params play no part
            // in the width they are offered.
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void snaptoScreen() {
        int screenWidth = getWidth();
        // Rounds to the nearest page: width 1080 and scrollX 1700 give 2240 / 1080 = 2, while
        // scrollX 1500 gives 1; it needs a laid-out, nonzero width.
        snaptoScreen((getScrollX() + (screenWidth / 2)) / screenWidth);
    }

    public void snaptoScreen(int moveToIndex) {
        // Clamps the target to a valid page; with no children max(0, -1) gives page 0.
        int moveToRight = Math.max(0, Math.min(moveToIndex, getChildCount() - 1));

        // Already at the page: no animation and no listener call.
        if (getScrollX() != (getWidth() * moveToRight)) {
            int delta = (getWidth() * moveToRight) - getScrollX();

            int time = Math.abs(delta) > MAX_SCROLL_TIME ? MAX_SCROLL_TIME : Math.abs(delta);

            // Only x moves; currentScreen is set now, so a fling during the animation counts from
            // the target page.
            scroller.startScroll(getScrollX(), 0, delta, 0, time);
            currentScreen = moveToRight;
            invalidate();


            // The listener hears the target index right away, before the scroll finishes.
            if (onViewChangeListener != null) {
                onViewChangeListener.onChange(currentScreen);
            }
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller still runs, jump to its position and ask for another frame; once it
        // finishes this stops.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires for drag moves and animation frames alike, with no positions passed on.
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        log("onInterceptTouchEvent");
        currentX = ev.getX();
        currentY = ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                log("ACTION_DOWN");
                startX = currentX;
                startY = currentY;
                lastX = currentX;
                isHorizontal = false;
                addMovement(ev);
                // The down is fed to the velocity tracker even when it falls inside the band and
                // is left to the children.
                if (isOnRecyclerView(ev)) return false;
                break;

            case MotionEvent.ACTION_MOVE:
                log("ACTION_MOVE");
                // Distances are from the down point, not the previous move, so slow drift adds up
                // toward the slop.
                int dx = (int) Math.abs(startX - currentX);
                int dy = (int) Math.abs(startY - currentY);

                log("dx = " + dx + " dy = " + dy + " ScaledTouchSlop =" + ScaledTouchSlop);
                // With slop 24, dx 30 and dy 10 claims the gesture; dx 30 and dy 40 does not.
                if (dx > ScaledTouchSlop && dx > dy) {
                    isHorizontal = true;
                }

                if (isOnRecyclerView(ev)) return false;
                break;
            case MotionEvent.ACTION_CANCEL:
                log("ACTION_CANCEL");
            case MotionEvent.ACTION_UP:
                log("ACTION_UP");
                isHorizontal = false;
                currentX = currentY = 0;
                break;
        }
        return isHorizontal;
    }

    //触摸视图
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        log("onTouchEvent");
        float eventX = event.getX();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                log("ACTION_DOWN");
                // A new touch stops a running snap so the content stays under the finger.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = eventX;
                break;
            case MotionEvent.ACTION_MOVE:
                log("ACTION_MOVE");
                // Positive when the finger moves left, which scrolls toward later pages.
                int delateX = (int) (lastX - eventX);
                canMove(delateX);
                addMovement(event);
                lastX = eventX;
                // dampen overscroll past the first or last screen
                if ((currentScreen == getChildCount() - 1 && delateX > 0) || (currentScreen == 0 && delateX < 0)) {
                    // Integer division: on an end page, a 10 px pull toward its edge scrolls 3 px,
                    // and a 1 or 2 px pull scrolls nothing.
                    delateX /= 3;
                }
                scrollBy(delateX, 0);

                break;

            case MotionEvent.ACTION_CANCEL:
                log("ACTION_CANCEL");
            case MotionEvent.ACTION_UP:
                log("ACTION_UP");
                addMovement(event);
                // Velocity in pixels per second; positive means the finger moved right.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                // A fling of 800 px/s to the right on page 2 goes to page 1; slower lifts, or
                // flings off the ends, snap to the nearest page.
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snaptoScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snaptoScreen(currentScreen + 1);
                } else {
                    snaptoScreen();
                }
                recycleMovement();
                isHorizontal = false;
                currentX = currentY = 0;
                // Reports a click when the lift lands within the touch slop of the down x.
                if (Math.abs(eventX - startX) <= ScaledTouchSlop && onTouchClickListener != null) {
                    onTouchClickListener.onTouchClick();
                }
                break;
        }
        return true;
    }

    public void setOnTouchClickListener(OnTouchClickListener onTouchClickListener) {
        this.onTouchClickListener = onTouchClickListener;
    }

    private boolean isOnRecyclerView(MotionEvent ev) {
        return ev.getRawY() >= locationMinY && ev.getRawY() <= locationMaxY;
    }

    /**
     * 设置位置控制
     *
     * @param view
     */
    public void setLocationView(View view) {
        if (null != view) {
            int[] location = new int[2];
            // The band is captured once at call time; a view not yet laid out has height zero, and
            // later moves of the view are not tracked.
            view.getLocationOnScreen(location);
            locationMinY = location[1];
            locationMaxY = location[1] + view.getHeight();
        } else {
            locationMinY = 0;
            locationMaxY = 0;
        }
    }

    void addMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    void recycleMovement() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    boolean canMove(int delateX) {
        // False when at or left of page 0 and moving left, or at or right of the last page's
        // offset and moving right.
        if (getScrollX() <= 0 && delateX < 0) {
            return false;
        }
        if (getScrollX() >= ((getChildCount() - 1) * getWidth()) && delateX > 0) {
            return false;
        }
        return true;
    }

    public interface OnViewChangeListener {
        void onChange(int currentScreenIndex);
    }

    public interface OnTouchClickListener {
        void onTouchClick();
    }

    void log(String log) {
        McLog.i(log);
    }

    public interface OnScrollListener {
        void onScrollChanged();
    }

}
