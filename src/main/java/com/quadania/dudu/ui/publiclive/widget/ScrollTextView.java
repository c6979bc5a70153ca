package com.quadania.dudu.ui.publiclive.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯: startScroll 让文字从右边进来, 用 setRndDuration 给的时间走到左边出去, 开始和结束时回调.
 */
public class ScrollTextView extends TextView {

    public interface ScrollCallBack {
        void onScrollStart();

        void onScrollPaused();

        void onScrollEnd();
    }

    private int rndDuration = 3000;
    private ScrollCallBack callBack;
    private ValueAnimator animator;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    public void setRndDuration(int duration) {
        rndDuration = duration;
    }

    public void setScrollCallBack(ScrollCallBack callBack) {
        this.callBack = callBack;
    }

    public void startScroll() {
        if (animator != null) {
            animator.cancel();
        }
        int textWidth = (int) getPaint().measureText(getText().toString());
        animator = ValueAnimator.ofInt(-getWidth(), textWidth);
        animator.setDuration(rndDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callBack != null) {
                    callBack.onScrollEnd();
                }
            }
        });
        if (callBack != null) {
            callBack.onScrollStart();
        }
        animator.start();
    }
}
