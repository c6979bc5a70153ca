package com.quadania.dudu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List whose rows (SwipeDismissListItemView) show a delete button when swiped to the left.
 * Tapping the button asks the callback (onAlert); setAlertResult(true) then removes the row
 * through onDismiss, false puts the row back.
 */
public class SwipeDismissListView extends ListView {

    public interface OnDismissCallback {
        void onDismiss(int position);

        void onAlert(SwipeDismissListView lv);
    }

    /** A row: the content view, then the button the swipe reveals. */
    public static class SwipeDismissListItemView extends LinearLayout {

        final TextView button;

        public SwipeDismissListItemView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.RED);
            int p = (int) (16 * context.getResources().getDisplayMetrics().density);
            button.setPadding(p, 0, p, 0);
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            setDefault();
        }

        public void setContentView(View content) {
            addView(content, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }

        public void setFristViewText(String text) {
            button.setText(text);
        }

        /** Hides the button. */
        public void setDefault() {
            button.setVisibility(GONE);
        }

        void showButton() {
            button.setVisibility(VISIBLE);
        }
    }

    OnDismissCallback callback;
    int pendingPosition = INVALID_POSITION;
    float downX;
    float downY;
    int downPosition = INVALID_POSITION;

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDismissCallback(OnDismissCallback callback) {
        this.callback = callback;
    }

    /** The answer to onAlert: true removes the row the button belongs to. */
    public void setAlertResult(boolean dismiss) {
        int position = pendingPosition;
        pendingPosition = INVALID_POSITION;
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof SwipeDismissListItemView) {
            ((SwipeDismissListItemView) row).setDefault();
        }
        if (dismiss && position != INVALID_POSITION && callback != null) {
            callback.onDismiss(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                View row = getChildAt(downPosition - getFirstVisiblePosition());
                if (downPosition != INVALID_POSITION && dx < -getWidth() / 5f
                        && Math.abs(ev.getY() - downY) < Math.abs(dx) / 2
                        && row instanceof SwipeDismissListItemView) {
                    reveal((SwipeDismissListItemView) row, downPosition);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    void reveal(SwipeDismissListItemView row, final int position) {
        row.showButton();
        row.button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingPosition = position;
                if (callback != null) {
                    callback.onAlert(SwipeDismissListView.this);
                }
            }
        });
    }
}
