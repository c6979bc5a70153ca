/*
 * View binding for PhotoTypeWidget. The constructor looks up each of the nine bound views in
 * source by id and assigns it to the matching field, and unbind clears them again.
 */
package com.quadania.dudu.ui.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.CloseView;

public class PhotoTypeWidget_ViewBinding<T extends PhotoTypeWidget> implements Unbinder {

    protected T target;

    @UiThread
    public PhotoTypeWidget_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has the wrong type, and names
        // the field in the message, so a layout lacking any of these ids fails at bind time.
        target.mThreeLayout = Utils.findRequiredViewAsType(source, R.id.photo_gift_three_layout, "field 'mThreeLayout'", RelativeLayout.class);
        target.tvPhotoIm = Utils.findRequiredViewAsType(source, R.id.photo_gift_sudden_layout, "field 'tvPhotoIm'", RelativeLayout.class);
        target.tvPhotoNormal = Utils.findRequiredViewAsType(source, R.id.photo_gift_normal_layout, "field 'tvPhotoNormal'", RelativeLayout.class);

        target.mThreeTxt = Utils.findRequiredViewAsType(source, R.id.photo_gift_three_txt, "field 'mThreeTxt'", TextView.class);
        target.mSuddenTxt = Utils.findRequiredViewAsType(source, R.id.photo_gift_sudden_txt, "field 'mSuddenTxt'", TextView.class);
        target.mNormalTxt = Utils.findRequiredViewAsType(source, R.id.photo_gift_normal_txt, "field 'mNormalTxt'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", CloseView.class);
        target.mAffirm = Utils.findRequiredViewAsType(source, R.id.photo_gift_affirm, "field 'mAffirm'", TextView.class);
    }

    /**
     * Subclasses overriding unbind must call it. A second call throws because target is already
     * null. Only the view fields are cleared, leaving giftId, sentId and the listener in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mThreeLayout = null;
        target.tvPhotoIm = null;
        target.tvPhotoNormal = null;
        target.mThreeTxt = null;
        target.mSuddenTxt = null;
        target.mNormalTxt = null;
        target.tvTime = null;
        target.close = null;
        target.mAffirm = null;

        this.target = null;
    }
}
