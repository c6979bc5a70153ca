/*
 * Lets one list row react to a horizontal swipe without the list treating that swipe as an item
 * click. On each ACTION_DOWN the row under the finger is looked up and its SlideView is
 * remembered. Every later touch event goes to that SlideView before ListView handles it. When the
 * finger moves mostly sideways beyond the touch slop, the selector and item listeners are removed,
 * and the next ACTION_DOWN restores them from the copies kept by the overridden setters.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quadania.dudu.module.channel.SlideItem;

import org.liushui.mycommons.android.log.McLog;

/**
 * 1。内部的两个焦点的竞争与释放
 * 2。向左滑动时 仅仅执行其他内部控件的事件
 */
public class ListViewCompat extends ListView {

    private Drawable selector;
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;

    /**
     * SlideView of the row hit by the last ACTION_DOWN, or null when that touch hit no row.
     */
    private SlideView mFocusedItemView;
    int ScaledTouchSlop;
    float startX, startY, currentX, currentY;
    boolean isHorizontal = false;

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Touch slop and the original selector are read only here, so both stay unset unless the
        // view is inflated.
        ScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        selector = getSelector();
        if (selector == null) {
            selector = getResources().getDrawable(android.R.drawable.list_selector_background);
        }
    }

    public void shrinkListItem(int position) {
        // The position is used as an index among attached child views; a child that is not a
        // SlideView is reported and skipped.
        View item = getChildAt(position);
        if (item != null) {
            try {
                ((SlideView) item).shrink();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stored before the switch because doMotionMove compares them with the ACTION_DOWN point.
        currentX = ev.getX();
        currentY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                doMotionDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                doMotionMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                doMotionMove(ev);
                break;
        }

        if (mFocusedItemView != null) {
            mFocusedItemView.onRequireTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    void doMotionUp(MotionEvent ev) {

    }

    void doMotionDown(MotionEvent ev) {
        enableItemListener();
        startX = ev.getX();
        startY = ev.getY();

        int position = pointToPosition((int) startX, (int) startY);//注意 这个点可以越界
        McLog.d("postion=" + position);
        if (position != INVALID_POSITION) {
            McLog.d("getItemAtPosition:" + getItemAtPosition(position));
            // Precondition: the adapter item at any hit position must be a SlideItem, or this cast
            // throws.
            mFocusedItemView = ((SlideItem) getItemAtPosition(position)).slideView;
            McLog.d("FocusedItemView=" + mFocusedItemView);
        } else {
            mFocusedItemView = null;
        }
    }

    void doMotionMove(MotionEvent ev) {
        int dx = (int) Math.abs(startX - currentX);
        int dy = (int) Math.abs(startY - currentY);
        boolean isSmall = dx <= ScaledTouchSlop;
        // With a slop of 16, dx 30 and dy 10 count as horizontal, while dx 30 with dy 40, or dx
        // 10, do not. Once cleared, the listeners stay off until the next ACTION_DOWN.
        if (!isSmall && dx > dy) {
            isHorizontal = true;
            disableItemListener();
        }
    }

    void enableItemListener() {
        if (selector != null) {
            setSelector(selector);
        }
        // Calling super leaves the stored copies untouched; only the public setters update them.
        super.setOnItemClickListener(onItemClickListener);
        super.setOnItemLongClickListener(onItemLongClickListener);
    }

    void disableItemListener() {

        /**
         * this onTouch will not in onItemClick
         */
        setSelector(android.R.color.transparent);
        super.setOnItemClickListener(null);
        super.setOnItemLongClickListener(null);

    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Kept so that enableItemListener can restore it after a swipe cleared it.
        this.onItemClickListener = onItemClickListener;
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
        super.setOnItemLongClickListener(onItemLongClickListener);
    }
}
