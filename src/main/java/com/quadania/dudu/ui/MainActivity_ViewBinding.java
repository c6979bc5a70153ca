package com.quadania.dudu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;
import com.quadania.dudu.third.viewbadger.BadgeView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'container'", ViewGroup.class);
    target.rbMenuHome = Utils.findRequiredViewAsType(source, R.id.rbMainMenuHome, "field 'rbMenuHome'", RadioButton.class);
    target.rbMenuChannel = Utils.findRequiredViewAsType(source, R.id.rbMainMenuChannel, "field 'rbMenuChannel'", RadioButton.class);
    target.rbMenuMessage = Utils.findRequiredViewAsType(source, R.id.rbMenuMainMessage, "field 'rbMenuMessage'", RadioButton.class);
    target.rbMenuMe = Utils.findRequiredViewAsType(source, R.id.rbMainMenuMe, "field 'rbMenuMe'", RadioButton.class);
    target.enterLive = Utils.findRequiredViewAsType(source, R.id.public_live_enter, "field 'enterLive'", ImageView.class);
    target.iv_dot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_dot'", ImageView.class);
    target.radioContainer = Utils.findRequiredViewAsType(source, R.id.radio_container, "field 'radioContainer'", LinearLayout.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", RelativeLayout.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.main_badge, "field 'badge'", BadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.rbMenuHome = null;
    target.rbMenuChannel = null;
    target.rbMenuMessage = null;
    target.rbMenuMe = null;
    target.enterLive = null;
    target.iv_dot = null;
    target.radioContainer = null;
    target.rootContainer = null;
    target.badge = null;

    this.target = null;
  }
}
