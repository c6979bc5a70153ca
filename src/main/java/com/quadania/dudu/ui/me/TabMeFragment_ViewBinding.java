/*
 * Connects TabMeFragment's annotated fields and click methods to views in the inflated layout. The
 * constructor looks up each id in the source view, casts it and assigns it to the target. For each
 * clickable id it installs a DebouncingOnClickListener that forwards to onClickFirst or
 * onClickSecond. It also keeps its own reference to each clickable view so unbind can detach
 * listeners after the target's fields are cleared. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.quadania.dudu.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadania.dudu.R;

public class TabMeFragment_ViewBinding<T extends TabMeFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks a binding that has already been
   * cleared.
   */
  protected T target;

  /**
   * Clickable views are held here, not only on the target, because the settings, feedback, pay and
   * point rows have no target field but still need their listeners removed.
   */
  private View viewTabMeFollow;

  private View viewTabMeAccount;

  private View viewTabMeStatistic;

  private View viewTabIncome;

  private View viewTabMeSetting;

  private View viewTabMeFeedback;

  private View viewTabMePay;

  private View viewGiantPoint;

  @UiThread
  public TabMeFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_me_face, "field 'ivFace'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_me_nickname, "field 'tvNick'", TextView.class);
    target.tvTabMeVerifyState = Utils.findRequiredViewAsType(source, R.id.tvTabMeVerifyState, "field 'tvTabMeVerifyState'", TextView.class);
    target.tvTabMeCoins = Utils.findRequiredViewAsType(source, R.id.tvTabMeCoins, "field 'tvTabMeCoins'", TextView.class);
    // The follow count label is both a bound field and a click source, so the same found view is
    // cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tvTabMeFollow, "field 'tvTabMeFollow' and method 'onClickFirst'");
    target.tvTabMeFollow = Utils.castView(view, R.id.tvTabMeFollow, "field 'tvTabMeFollow'", TextView.class);
    viewTabMeFollow = view;
    // The debouncing listener drops a tap that follows too soon after another, so a quick double
    // tap triggers only one launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFirst(v);
      }
    });
    target.tvTabMeFans = Utils.findRequiredViewAsType(source, R.id.tvTabMeFans, "field 'tvTabMeFans'", TextView.class);
    target.llMeMedal = Utils.findRequiredViewAsType(source, R.id.ll_me_medal, "field 'llMeMedal'", LinearLayout.class);
    target.llMeLevel = Utils.findRequiredViewAsType(source, R.id.ll_me_level, "field 'llMeLevel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llTabMeAccount, "field 'llMeAccount' and method 'onClickSecond'");
    target.llMeAccount = Utils.castView(view, R.id.llTabMeAccount, "field 'llMeAccount'", LinearLayout.class);
    viewTabMeAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSecond(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTabMeStatistic, "field 'llStatistic' and method 'onClickFirst'");
    target.llStatistic = Utils.castView(view, R.id.llTabMeStatistic, "field 'llStatistic'", LinearLayout.class);
    viewTabMeStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFirst(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTabIncome, "field 'llIncome' and method 'onClickFirst'");
    target.llIncome = Utils.castView(view, R.id.llTabIncome, "field 'llIncome'", LinearLayout.class);
    viewTabIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFirst(v);
      }
    });
    target.llMeVerify = Utils.findRequiredViewAsType(source, R.id.llTabMeSingerVerify, "field 'llMeVerify'", LinearLayout.class);
    target.tvRMB = Utils.findRequiredViewAsType(source, R.id.tv_me_money, "field 'tvRMB'", TextView.class);
    // The settings and feedback rows exist only as click sources; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.llTabMeSetting, "method 'onClickFirst'");
    viewTabMeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFirst(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTabMeFeedback, "method 'onClickFirst'");
    viewTabMeFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFirst(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTabMePay, "method 'onClickSecond'");
    viewTabMePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSecond(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llgiantpoint, "method 'onClickSecond'");
    viewGiantPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSecond(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFace = null;
    target.tvNick = null;
    target.tvTabMeVerifyState = null;
    target.tvTabMeCoins = null;
    target.tvTabMeFollow = null;
    target.tvTabMeFans = null;
    target.llMeMedal = null;
    target.llMeLevel = null;
    target.llMeAccount = null;
    target.llStatistic = null;
    target.llIncome = null;
    target.llMeVerify = null;
    target.tvRMB = null;

    // Removing listeners drops their references to the target, and nulling the views releases them
    // from this binding.
    viewTabMeFollow.setOnClickListener(null);
    viewTabMeFollow = null;
    viewTabMeAccount.setOnClickListener(null);
    viewTabMeAccount = null;
    viewTabMeStatistic.setOnClickListener(null);
    viewTabMeStatistic = null;
    viewTabIncome.setOnClickListener(null);
    viewTabIncome = null;
    viewTabMeSetting.setOnClickListener(null);
    viewTabMeSetting = null;
    viewTabMeFeedback.setOnClickListener(null);
    viewTabMeFeedback = null;
    viewTabMePay.setOnClickListener(null);
    viewTabMePay = null;
    viewGiantPoint.setOnClickListener(null);
    viewGiantPoint = null;

    // Clearing target last makes any later unbind call fail the guard at the top.
    this.target = null;
  }
}
