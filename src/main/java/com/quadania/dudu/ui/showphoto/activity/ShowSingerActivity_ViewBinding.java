/*
 * Connects the seven annotated views of ShowSingerActivity to their layout ids and clears them
 * again. The constructor looks each id up in the given source view and casts it to the field's
 * type. unbind sets those fields and the stored target to null, so a second unbind throws.
 */
package com.quadania.dudu.ui.showphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.XAlphaRecyclerView;

public class ShowSingerActivity_ViewBinding<T extends ShowSingerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowSingerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or has the wrong type,
    // so any layout change must keep these ids and view types.
    target.mAlphaTitle = Utils.findRequiredViewAsType(source, R.id.spmy_AlphaTitle, "field 'mAlphaTitle'", TextView.class);
    target.mIvFollow = Utils.findRequiredViewAsType(source, R.id.spmy_follow, "field 'mIvFollow'", ImageView.class);
    target.mSpmySend = Utils.findRequiredViewAsType(source, R.id.spmy_send2, "field 'mSpmySend'", TextView.class);
    target.mSpmyCancel = Utils.findRequiredViewAsType(source, R.id.spmy_back, "field 'mSpmyCancel'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.spmy_title, "field 'mTvTitle'", TextView.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.spmy_recyclerView, "field 'mXRecyclerView'", XAlphaRecyclerView.class);
    target.mLlNoShow = Utils.findRequiredViewAsType(source, R.id.spmy_noshow, "field 'mLlNoShow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAlphaTitle = null;
    target.mIvFollow = null;
    target.mSpmySend = null;
    target.mSpmyCancel = null;
    target.mTvTitle = null;
    target.mXRecyclerView = null;
    target.mLlNoShow = null;

    this.target = null;
  }
}
