/*
 * Binds the five views of an ordinary ranking row holder to its layout and clears them on unbind,
 * the same way as the top-row binding. It has a rank text view and no banner, background or rank
 * image.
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

public class LiveRichAdapter$VipViewHolder_ViewBinding<T extends LiveRichAdapter.VipViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveRichAdapter$VipViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_gold_img, "field 'ivImg'", CircleImageView.class);
    // Only this binding has a rank text field; the top-row binding shows rank through images
    // instead.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_gold_rank, "field 'tvRank'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_gold_name, "field 'tvName'", TextView.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_gold_consume, "field 'tvConsume'", TextView.class);
    target.ivWealth = Utils.findRequiredViewAsType(source, R.id.iv_gold_wealth, "field 'ivWealth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImg = null;
    target.tvRank = null;
    target.tvName = null;
    target.tvConsume = null;
    target.ivWealth = null;

    // Clearing target last makes any later unbind throw at the null check above.
    this.target = null;
  }
}
