/*
 * ViewPager that lets its children keep a touch gesture whenever a registered
 * OnChildInterceptTouch asks for it.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 1. 子控件要求拦截时（isIntercept 返回 true），其水平方向拖动 优先级 高于ViewPager
 */
public class ViewPagerWidget extends ViewPager {

    OnChildInterceptTouch onChildInterceptTouch;

    public ViewPagerWidget(Context context) {
        super(context);
    }

    public ViewPagerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps the pager from taking the gesture, so a child's horizontal drag is
        // not turned into a page swipe; with no callback, or when it answers false, ViewPager
        // decides as usual.
        if (onChildInterceptTouch != null && onChildInterceptTouch.isIntercept()) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public static interface OnChildInterceptTouch {
        public boolean isIntercept();
    }

    public OnChildInterceptTouch getOnChildInterceptTouch() {
        return onChildInterceptTouch;
    }

    public void setOnChildInterceptTouch(OnChildInterceptTouch onChildInterceptTouch) {
        this.onChildInterceptTouch = onChildInterceptTouch;
    }

}
