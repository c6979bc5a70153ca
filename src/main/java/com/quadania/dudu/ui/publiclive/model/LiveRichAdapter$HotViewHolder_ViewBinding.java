/*
 * Binds the eight views of a top-three row holder to the widgets in its inflated layout, and
 * clears them again. The constructor looks up each view by id in the source view and assigns it to
 * the holder's field. Unbind nulls those fields and drops the holder reference, so it works once
 * per binding.
 */
package com.quadania.dudu.ui.publiclive.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.CircleImageView;

public class LiveRichAdapter$HotViewHolder_ViewBinding<T extends LiveRichAdapter.HotViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveRichAdapter$HotViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view found is not of the given class.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_gold_img, "field 'ivImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_gold_name, "field 'tvName'", TextView.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_gold_consume, "field 'tvConsume'", TextView.class);
    target.tvBanner = Utils.findRequiredViewAsType(source, R.id.tv_gold_banner_txt, "field 'tvBanner'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_gold_rank, "field 'ivRank'", ImageView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_gold_banner, "field 'ivBanner'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_gold_bg, "field 'ivBg'", ImageView.class);
    target.ivWealth = Utils.findRequiredViewAsType(source, R.id.iv_gold_wealth, "field 'ivWealth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImg = null;
    target.tvName = null;
    target.tvConsume = null;
    target.tvBanner = null;
    target.ivRank = null;
    target.ivBanner = null;
    target.ivBg = null;
    target.ivWealth = null;

    this.target = null;
  }
}
