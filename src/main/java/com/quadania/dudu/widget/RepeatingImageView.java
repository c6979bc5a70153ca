/*
 * Image view that turns a long press into repeated callbacks. performLongClick records the start
 * time, resets the count and posts repeatTask, which calls the PassListener and reposts itself
 * every TIME_INTERVAL ms while the view stays pressed. ACTION_UP removes the pending task.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class RepeatingImageView extends ImageView {


    public RepeatingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setLongClickable(true);
    }

    public RepeatingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepeatingImageView(Context context) {
        this(context, null);
    }

    public static interface PassListener {
        void onRepeat(View v, long duration, int repeatCount);
    }

    /**
     * Repeat period in milliseconds, 334 by default; a change takes effect at the next repost.
     */
    private long TIME_INTERVAL = 334;
    private long mStartTime;
    private int mRepeatCount;
    private PassListener mListener;
    private Runnable repeatTask = new Runnable() {

        // Computed once, when this Runnable is created along with the view, from mStartTime and
        // TIME_INTERVAL as they stand at that moment.
        final private long lFirstRunTime = mStartTime + TIME_INTERVAL;

        @Override
        public void run() {
            if (SystemClock.elapsedRealtime() > lFirstRunTime)
                doRepeat(false);
            if (isPressed()) {
                postDelayed(this, TIME_INTERVAL);
            }
        }
    };


    public void setPassListener(PassListener l) {
        setPassListener(l, TIME_INTERVAL);
    }

    public void setPassListener(PassListener l, long interval) {
        mListener = l;
        TIME_INTERVAL = interval;
    }

    /*
     * 可外界设置一个repeat
     * @param interval
     */
    public void setRepeatFreq(long interval) {
        TIME_INTERVAL = interval;
    }

    @Override
    public boolean performLongClick() {
        mStartTime = SystemClock.elapsedRealtime();
        mRepeatCount = 0;
        post(repeatTask);
        // Returning true marks the long press as handled.
        return true;
    }

    void doRepeat(boolean lastTime) {
        if (mListener != null)
            mListener.onRepeat(this, SystemClock.elapsedRealtime() - mStartTime,
                    lastTime ? -1 : mRepeatCount++);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            removeCallbacks(repeatTask);
        return super.onTouchEvent(event);
    }
}
