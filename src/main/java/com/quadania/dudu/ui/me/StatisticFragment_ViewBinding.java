/*
 * Connects StatisticFragment's four TextView fields to their layout views and clears them again.
 * The constructor looks up each id in the source view as a required TextView and assigns it to the
 * target. unbind() sets those fields to null.
 */
package com.quadania.dudu.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;

public class StatisticFragment_ViewBinding<T extends StatisticFragment> implements Unbinder {
    protected T target;

    @UiThread
    public StatisticFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTodayTime = Utils.findRequiredViewAsType(source, R.id.statistic_today_time, "field 'tvTodayTime'", TextView.class);
        target.tvMonTime = Utils.findRequiredViewAsType(source, R.id.statistic_mon_time, "field 'tvMonTime'", TextView.class);
        target.tvTodayFollow = Utils.findRequiredViewAsType(source, R.id.statistic_today_follow, "field 'tvTodayFollow'", TextView.class);
        target.tvTotalFollow = Utils.findRequiredViewAsType(source, R.id.statistic_total_follow, "field 'tvTotalFollow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws, so the bindings can only be
        // cleared once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTodayTime = null;
        target.tvMonTime = null;
        target.tvTodayFollow = null;
        target.tvTotalFollow = null;

        // Dropping the target reference is what makes any later unbind() call fail.
        this.target = null;
    }
}
