/*
 * Attaches the ten views of the red-packet history popup to its fields, and later detaches them.
 * The constructor finds each view in the given root by resource id, checks its type, and stores it
 * on the widget. unbind nulls every field and the stored widget. A second unbind throws, because
 * the first one already cleared the target.
 */
package com.quadania.dudu.ui.game.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;

public class RedPacketHistoryWidget_ViewBinding<T extends RedPacketHistoryWidget> implements Unbinder {
  protected T target;

  @UiThread
  public RedPacketHistoryWidget_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required. If the popup layout lacks any of these ids, binding fails at once
    // with the field name in the message, before initView wires listeners or adapters.
    target.btnTitle1 = Utils.findRequiredViewAsType(source, R.id.btn_title1, "field 'btnTitle1'", ImageButton.class);
    target.tvRpGet = Utils.findRequiredViewAsType(source, R.id.tv_rp_get, "field 'tvRpGet'", TextView.class);
    target.tvRpGive = Utils.findRequiredViewAsType(source, R.id.tv_rp_give, "field 'tvRpGive'", TextView.class);
    target.tvRphCoin = Utils.findRequiredViewAsType(source, R.id.tv_rph_coin, "field 'tvRphCoin'", TextView.class);
    target.tvRphNum = Utils.findRequiredViewAsType(source, R.id.tv_rph_num, "field 'tvRphNum'", TextView.class);
    target.tvRphBest = Utils.findRequiredViewAsType(source, R.id.tv_rph_best, "field 'tvRphBest'", TextView.class);
    target.tvRphNumTip = Utils.findRequiredViewAsType(source, R.id.tv_rph_num_tip, "field 'tvRphNumTip'", TextView.class);
    target.tvRphCoinTip = Utils.findRequiredViewAsType(source, R.id.tv_rph_coin_tip, "field 'tvRphCoinTip'", TextView.class);
    target.tvRphTip = Utils.findRequiredViewAsType(source, R.id.tv_rph_tip, "field 'tvRphTip'", TextView.class);
    // rvRph is the single list whose adapter the widget swaps between tabs.
    target.rvRph = Utils.findRequiredViewAsType(source, R.id.rv_rph, "field 'rvRph'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any click or tab switch that touches these fields would hit null, so unbind
    // belongs after the popup is no longer used.
    target.btnTitle1 = null;
    target.tvRpGet = null;
    target.tvRpGive = null;
    target.tvRphCoin = null;
    target.tvRphNum = null;
    target.tvRphBest = null;
    target.tvRphNumTip = null;
    target.tvRphCoinTip = null;
    target.tvRphTip = null;
    target.rvRph = null;

    this.target = null;
  }
}
