/*
 * Connects the AlbumWidget view fields to views in the inflated layout and clears them again. The
 * constructor looks up each id under source and assigns the cast view to the matching field.
 * unbind sets the same fields to null and drops the target, so a binding can be released only
 * once.
 */
package com.quadania.dudu.ui.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.StaticRecyclerView;

public class AlbumWidget_ViewBinding<T extends AlbumWidget> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the field, when the id is missing or the view has another type. A
   * layout change without a matching field change therefore fails at bind time.
   */
  @UiThread
  public AlbumWidget_ViewBinding(T target, View source) {
    this.target = target;

    target.btnTitle1 = Utils.findRequiredViewAsType(source, R.id.btn_title1, "field 'btnTitle1'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.ivPhotoSinger = Utils.findRequiredViewAsType(source, R.id.iv_photo_singer, "field 'ivPhotoSinger'", ImageView.class);
    target.tvPhotoUser = Utils.findRequiredViewAsType(source, R.id.tv_photo_user, "field 'tvPhotoUser'", TextView.class);
    target.tvPhotoPrice = Utils.findRequiredViewAsType(source, R.id.tv_photo_price, "field 'tvPhotoPrice'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.tvPhotoStartTime = Utils.findRequiredViewAsType(source, R.id.tv_photo_start_time, "field 'tvPhotoStartTime'", TextView.class);
    target.tvPhotoEndTime = Utils.findRequiredViewAsType(source, R.id.tv_photo_end_time, "field 'tvPhotoEndTime'", TextView.class);
    target.tvPhotoSave = Utils.findRequiredViewAsType(source, R.id.tv_photo_save, "field 'tvPhotoSave'", TextView.class);
    target.ivGoLeft = Utils.findRequiredViewAsType(source, R.id.iv_go_left, "field 'ivGoLeft'", ImageView.class);
    target.tvPhotoLike = Utils.findRequiredViewAsType(source, R.id.tv_photo_like, "field 'tvPhotoLike'", TextView.class);
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rvAlbum'", StaticRecyclerView.class);
    target.ivGoRight = Utils.findRequiredViewAsType(source, R.id.iv_go_right, "field 'ivGoRight'", ImageView.class);
    target.tvPhotoTotal = Utils.findRequiredViewAsType(source, R.id.tv_photo_total, "field 'tvPhotoTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnTitle1 = null;
    target.title = null;
    target.ivPhotoSinger = null;
    target.tvPhotoUser = null;
    target.tvPhotoPrice = null;
    target.llTips = null;
    target.tvPhotoStartTime = null;
    target.tvPhotoEndTime = null;
    target.tvPhotoSave = null;
    target.ivGoLeft = null;
    target.tvPhotoLike = null;
    target.rvAlbum = null;
    target.ivGoRight = null;
    target.tvPhotoTotal = null;

    // Clearing target is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
