package com.quadania.dudu.ui.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;

/**
 * Binds the WishWidget fields to views found in the given source view.
 */
public class WishWidget_ViewBinding<T extends WishWidget> implements Unbinder {

    protected T target;

    @UiThread
    public WishWidget_ViewBinding(T target, View source) {
        this.target = target;
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.ivSportWish = Utils.findRequiredViewAsType(source, R.id.iv_sport_wish, "field 'ivSportWish'", ImageView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivClose = null;
        target.ivSportWish = null;
        target.tvProgress = null;
        target.pbProgress = null;
        this.target = null;
    }
}
