/*
 * Binds each @BindView field of RedPacketWidget to its view in the inflated layout and clears them
 * again on unbind. The constructor looks up each id under source and casts it;
 * findRequiredViewAsType fails if a view is missing or of another type, naming the field in its
 * message. unbind() nulls all eight fields and the held target, so a second call throws
 * IllegalStateException.
 */
package com.quadania.dudu.ui.game.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;

public class RedPacketWidget_ViewBinding<T extends RedPacketWidget> implements Unbinder {
  protected T target;

  @UiThread
  public RedPacketWidget_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are assigned directly, so they must stay non-private in RedPacketWidget.
    target.btnTitle1 = Utils.findRequiredViewAsType(source, R.id.btn_title1, "field 'btnTitle1'", ImageButton.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.etRpNum = Utils.findRequiredViewAsType(source, R.id.et_rp_num, "field 'etRpNum'", EditText.class);
    target.etRpCost = Utils.findRequiredViewAsType(source, R.id.et_rp_cost, "field 'etRpCost'", EditText.class);
    target.etRpPw = Utils.findRequiredViewAsType(source, R.id.et_rp_pw, "field 'etRpPw'", EditText.class);
    target.tvRpSend = Utils.findRequiredViewAsType(source, R.id.tv_rp_send, "field 'tvRpSend'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnTitle1 = null;
    target.tvTitle2 = null;
    target.etRpNum = null;
    target.etRpCost = null;
    target.etRpPw = null;
    target.tvRpSend = null;
    target.llRoot = null;
    target.scroll = null;

    this.target = null;
  }
}
