/*
 * Provides pull-down-to-refresh for a vertical LinearLayout that wraps one AdapterView or
 * ScrollView. After inflation it inserts a header at index 0, hidden by a negative top margin
 * equal to its measured height, and finds the scrollable child. onInterceptTouchEvent takes over a
 * vertical drag only when that child is scrolled to an edge. onTouchEvent then moves the header by
 * 40% of the finger's travel. On release, the header either starts refreshing or slides back to
 * hidden. The host's listener is called only if RefreshView reports isReFreshed, and the host must
 * call onRefreshComplete, which animates the icon away before hiding the header again.
 */
package com.quadania.dudu.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quadania.dudu.R;

import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McViewUtil;

public class PullToRefreshWidgetPlus extends LinearLayout {

    static final String TAG = "PullDownToRefreshView";
    /**
     * mPullState takes the first two values; mHeaderState takes the last three.
     */
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    /**
     * Minimum vertical travel, in pixels, before a move counts as a drag.
     */
    static final int TOUCH_SLOP = ViewConfiguration.getTouchSlop();

    private ScrollView mScrollView;
    private AdapterView<?> mAdapterView;

    /**
     * Raw screen coordinates are used, so moving the header does not shift the reference point.
     */
    private int mLastMotionX;
    private int mLastMotionY;

    /**
     * Natural header height. It is used as the hidden margin, the lower clamp for the margin and
     * the height that height changes are measured from.
     */
    private int mHeaderViewHeight;

    /**
     * Starts at 0, which is none of the header states, so drags are allowed; only REFRESHING
     * blocks interception.
     */
    private int mHeaderState;
    int mPullState;

    private OnRefreshPlusListener onRefreshPlusListener;
    RefreshView refreashView;
    ImageView ivAnim;
    private View mHeaderView;

    /**
     * Both constructors leave all setup to onFinishInflate, so the header exists only when this
     * layout is inflated from XML.
     */
    public PullToRefreshWidgetPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWidgetPlus(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is added before the children are scanned, so the count includes it. One
        // content child in XML therefore satisfies the two-child check.
        if (getContext() != null) {
            setOrientation(VERTICAL);
            addHeaderView();
            initContentAdapterView();
        }
    }

    private void addHeaderView() {
        mHeaderView = View.inflate(getContext(), R.layout.view_refresh_plus_header, null);
        refreashView = (RefreshView) mHeaderView.findViewById(R.id.refreashView);
        ivAnim = (ImageView) mHeaderView.findViewById(R.id.ivAnim);
        // Fires when RefreshView's pull completes. It swaps that view for ivAnim and plays four
        // 200 ms squash-and-stretch steps (1.5×0.7 → 0.7×1.3 → 1.2×0.9 → 0.9×1.1 → 1×1), about 800
        // ms in total, then starts the frame animation.
        refreashView.setOnPullRefreshCallback(new RefreshView.OnPullRefreshCallback() {
            @Override
            public void onCallback() {
                McViewUtil.invisible(refreashView);
                McViewUtil.show(ivAnim);
                ViewHelper.setScaleX(ivAnim, 1.5f);
                ViewHelper.setScaleY(ivAnim, 0.7f);
                ViewPropertyAnimator.animate(ivAnim)
                        .scaleX(0.7f).scaleY(1.3f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewPropertyAnimator.animate(ivAnim)
                                .scaleX(1.2f).scaleY(0.9f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ViewPropertyAnimator.animate(ivAnim)
                                        .scaleX(0.9f).scaleY(1.1f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        ViewPropertyAnimator.animate(ivAnim)
                                                .scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                startJump();
                                            }
                                        }).start();
                                    }
                                }).start();
                            }
                        }).start();
                    }
                }).start();
            }
        });
        // The header is measured before it is added, so its natural height is known before the
        // first layout pass.
        measureView(mHeaderView);
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // A margin equal to minus the height puts the header just above the top edge; a 150 px
        // header gets -150.
        params.topMargin = -(mHeaderViewHeight);
        addView(mHeaderView, 0, params);
    }

    /**
     * Starts ivAnim's background only when it is an AnimationDrawable; any other background is
     * left alone.
     */
    void startJump() {
        Drawable frameAnim = ivAnim.getBackground();
        if (frameAnim != null && frameAnim instanceof AnimationDrawable)
            ((AnimationDrawable) frameAnim).start();
    }

    private void initContentAdapterView() {
        int count = getChildCount();
        if (count < 2) {
            throw new IllegalArgumentException("this layout must contain 2 child views,and AdapterView or ScrollView must in the second position!");
        }

        // Every child is checked, so if there are several of one kind, the last one found is used.
        for (int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                mAdapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                mScrollView = (ScrollView) view;
            }
        }
        if (mAdapterView == null && mScrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * Width is measured against a zero-size, unspecified parent spec. Height is exact when the
     * layout params give a positive height, otherwise unspecified, so WRAP_CONTENT yields the
     * content's own height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (null == p) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Intercepts a MOVE only if vertical travel from the DOWN point is at least TOUCH_SLOP,
     * exceeds horizontal travel and isRefreshViewScroll agrees. For example, with a slop of 16, a
     * move of dy 20, dx 5 qualifies, but dy 10 or dy 20, dx 30 does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mLastMotionY is not updated on intercepted moves, so the first onTouchEvent move
                // counts all travel since DOWN.
                mLastMotionY = y;
                mLastMotionX = x;
                McViewUtil.show(refreashView);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                int deltaX = x - mLastMotionX;
                if (Math.abs(deltaY) < TOUCH_SLOP) {
                    break;
                }
                if (Math.abs(deltaY) < Math.abs(deltaX)) {
                    break;
                }
                if (isRefreshViewScroll(deltaY)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the previous event and then stored, so each move adds
                // only its own increment.
                int deltaY = y - mLastMotionY;
                headerPrepareToRefresh(deltaY);
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                // A margin of 0 or more means the header was pulled fully into view.
                if (topMargin >= 0) {
                    // 开始刷新
                    updateHeaderRefreshing();
                } else {
                    // 还没有执行刷新，重新隐藏
                    resetMove();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns false while refreshing. For an AdapterView, a downward pull needs the first item
     * visible with its top at 0 or within 8 px of the top padding; an upward pull needs the last
     * item visible with its bottom inside this layout. For a ScrollView, down needs scrollY 0 and
     * up needs the content height to be no more than the height plus scrollY.
     */
    private boolean isRefreshViewScroll(int deltaY) {
        if (mHeaderState == REFRESHING) {
            return false;
        }
        if (mAdapterView != null) {
            if (deltaY > 0) {
                View child = mAdapterView.getChildAt(0);
                if (child == null) {
                    return false;
                }
                if (mAdapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
                int top = child.getTop();
                int padding = mAdapterView.getPaddingTop();
                if (mAdapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }

            } else if (deltaY < 0) {
                View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
                if (lastChild == null) {
                    return false;
                }
                if (lastChild.getBottom() <= getHeight() && mAdapterView.getLastVisiblePosition() == (mAdapterView.getCount() - 1)) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            }
        }
        if (mScrollView != null) {
            View child = mScrollView.getChildAt(0);
            if (deltaY > 0 && mScrollView.getScrollY() == 0) {
                mPullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && (child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY())) {
                mPullState = PULL_UP_STATE;
                return true;
            }
        }
        return false;
    }

    /**
     * A margin of 0 or more gives RELEASE_TO_REFRESH. A margin strictly between -height and 0
     * gives PULL_TO_REFRESH. At exactly -height the state is left unchanged.
     */
    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
            mHeaderState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight) {
            mHeaderState = PULL_TO_REFRESH;
        }
    }

    /**
     * The finger delta is damped to 40%. If the margin is already positive, it is set to 0 and the
     * header grows taller instead. If the header is already taller than its natural height, it
     * keeps stretching and RefreshView gets the extra as its offset. Otherwise only the margin
     * moves, clamped at -height. Trace with a 150 px header at margin -10: dy 100 gives margin 30;
     * dy 50 then gives margin 0 and height 170; another dy 50 gives height 190 and offset 40.
     */
    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        float newTopMargin = params.topMargin + deltaY * 0.4f;
        if (params.topMargin > 0) {
            params.topMargin = (int) (newTopMargin);
            params.topMargin = 0;
            params.height += deltaY * 0.4f;
        } else {
            if (params.height > mHeaderViewHeight) {
                params.height += deltaY * 0.4f;
                refreashView.setOffsetY(params.height - mHeaderViewHeight);
            } else {
                params.topMargin = Math.max((int) (newTopMargin), -mHeaderViewHeight);
                params.height = mHeaderViewHeight;
            }
        }
        mHeaderView.setLayoutParams(params);
        invalidate();
        // The returned margin drives the state choice in headerPrepareToRefresh.
        return params.topMargin;
    }

    /**
     * Snaps the header to margin 0 at natural height and marks REFRESHING, which blocks further
     * interception. If RefreshView has not reached its refreshed state, the header is hidden again
     * and the listener is not called. Once the listener has been called, the state stays
     * REFRESHING until onRefreshComplete.
     */
    private void updateHeaderRefreshing() {
        McLog.mByStackTrace();
        mHeaderState = REFRESHING;
        setHeaderTopMargin(0);
        if (refreashView.isReFreshed()) {
            if (onRefreshPlusListener != null) {
                onRefreshPlusListener.onRefresh(this);
            }
        } else {
            refreashView.setOffsetY(0);
            setHeaderTopMargin(-mHeaderViewHeight);
            mHeaderState = PULL_TO_REFRESH;
        }
    }

    /**
     * Stops and resets the icon, hides it and hides the header; mHeaderState is left as it was.
     */
    void resetMove() {
        McLog.mByStackTrace();
        Drawable frameAnim = ivAnim.getBackground();
        if (frameAnim != null && frameAnim instanceof AnimationDrawable)
            ((AnimationDrawable) frameAnim).stop();
        ViewHelper.setScaleX(ivAnim, 1f);
        ViewHelper.setScaleY(ivAnim, 1f);
        ViewHelper.setRotation(ivAnim, 0f);
        McViewUtil.invisible(ivAnim);
        refreashView.setOffsetY(0);
        setHeaderTopMargin(-mHeaderViewHeight);
    }

    /**
     * Also resets the height to its natural value, which undoes any stretch added in
     * changingHeaderViewTopMargin.
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView
                .getLayoutParams();
        params.topMargin = topMargin;
        params.height = mHeaderViewHeight;
        mHeaderView.setLayoutParams(params);
        invalidate();
    }

    /**
     * Called by the host when loading ends. It clears REFRESHING immediately, while the header
     * hides only after the 300 ms icon animation.
     */
    public void onRefreshComplete() {
        mHeaderState = PULL_TO_REFRESH;
        stopJump();
    }

    void stopJump() {
        Drawable frameAnim = ivAnim.getBackground();
        if (frameAnim != null && frameAnim instanceof AnimationDrawable)
            ((AnimationDrawable) frameAnim).stop();
        ViewHelper.setScaleX(ivAnim, 1f);
        ViewHelper.setScaleY(ivAnim, 1f);
        ViewHelper.setRotation(ivAnim, 0f);
        refreashView.setOffsetY(0);
        // Spins the icon through 360 degrees while shrinking it to zero over 300 ms, then hides it
        // and moves the header back above the top.
        ViewPropertyAnimator.animate(ivAnim)
                .rotation(360).scaleX(0).scaleY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                McViewUtil.invisible(ivAnim);
                setHeaderTopMargin(-mHeaderViewHeight);
            }
        }).start();
    }

    /**
     * Read on release to decide between refreshing and resetting.
     */
    int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) mHeaderView
                .getLayoutParams();
        return params.topMargin;
    }

    /**
     * May be null; a finished pull then shows the refreshing header without calling anyone.
     */
    public void setOnRefreshPlusListener(OnRefreshPlusListener onRefreshPlusListener) {
        this.onRefreshPlusListener = onRefreshPlusListener;
    }

    public interface OnRefreshPlusListener {
        void onRefresh(PullToRefreshWidgetPlus view);
    }

}
