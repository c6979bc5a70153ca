/*
 * Attaches the four text views of a sent-history row to its holder and later detaches them. The
 * constructor finds each view in the row by resource id, checks its type, and stores it on the
 * holder. unbind clears those fields and the stored holder so the views can be released. It can
 * run only once per binding.
 */
package com.quadania.dudu.ui.game.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;

public class RPSendHistoryAdapter$ViewHolder_ViewBinding<T extends RPSendHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RPSendHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing one of these ids fails here, naming the
    // field in the message.
    target.tvRpItemCost = Utils.findRequiredViewAsType(source, R.id.tv_rp_item_cost, "field 'tvRpItemCost'", TextView.class);
    target.tvRpItemTime = Utils.findRequiredViewAsType(source, R.id.tv_rp_item_time, "field 'tvRpItemTime'", TextView.class);
    target.tvRpItemTotal = Utils.findRequiredViewAsType(source, R.id.tv_rp_item_total, "field 'tvRpItemTotal'", TextView.class);
    target.tvRpItemGive = Utils.findRequiredViewAsType(source, R.id.tv_rp_item_give, "field 'tvRpItemGive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRpItemCost = null;
    target.tvRpItemTime = null;
    target.tvRpItemTotal = null;
    target.tvRpItemGive = null;

    this.target = null;
  }
}
