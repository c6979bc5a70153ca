/*
 * Binds ChannelNickWidget's five annotated view fields to the views found by ID under a given
 * root, and clears them again on unbind. The constructor fills the fields. unbind nulls them and
 * drops the target, so it can succeed only once.
 */
package com.quadania.dudu.ui.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;

public class ChannelNickWidget_ViewBinding<T extends ChannelNickWidget> implements Unbinder {

    protected T target;

    @UiThread
    public ChannelNickWidget_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the ID is absent or the view has a different type, and
        // the quoted field name appears in that error.
        target.etNickText = Utils.findRequiredViewAsType(source, R.id.et_nick_text, "field 'etNickText'", EditText.class);
        target.ivNickRandom = Utils.findRequiredViewAsType(source, R.id.iv_nick_random, "field 'ivNickRandom'", ImageView.class);
        target.tvNickTips = Utils.findRequiredViewAsType(source, R.id.tv_nick_tips, "field 'tvNickTips'", TextView.class);
        target.tvNickSubmit = Utils.findRequiredViewAsType(source, R.id.tv_nick_submit, "field 'tvNickSubmit'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.etNickText = null;
        target.ivNickRandom = null;
        target.tvNickTips = null;
        target.tvNickSubmit = null;
        target.ivClose = null;
        this.target = null;
    }
}
