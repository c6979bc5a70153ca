/*
 * Connects PhotoWidget's annotated fields to the views of its inflated layout. The constructor
 * looks up each of the thirteen ids in the given source view and stores the typed view in the
 * matching field. unbind sets them all back to null. ButterKnife.bind in PhotoWidget.init creates
 * this object, and unbind may be called only once; after that the binding keeps no reference to
 * the dialog.
 */
package com.quadania.dudu.ui.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.CloseView;

public class PhotoWidget_ViewBinding<T extends PhotoWidget> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoWidget_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class. The quoted
    // field name identifies the field in that error message.
    target.ivThreePhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo_three1, "field 'ivThreePhoto1'", ImageView.class);
    target.ivThreePhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo_three2, "field 'ivThreePhoto2'", ImageView.class);
    target.ivThreePhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo_three3, "field 'ivThreePhoto3'", ImageView.class);
    target.ivPhotoSinger = Utils.findRequiredViewAsType(source, R.id.iv_photo_singer, "field 'ivPhotoSinger'", ImageView.class);
    target.tvPhotoUser = Utils.findRequiredViewAsType(source, R.id.tv_photo_user, "field 'tvPhotoUser'", TextView.class);
    target.tvPhotoPrice = Utils.findRequiredViewAsType(source, R.id.tv_photo_price, "field 'tvPhotoPrice'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.tvPhotoStartTime = Utils.findRequiredViewAsType(source, R.id.tv_photo_start_time, "field 'tvPhotoStartTime'", TextView.class);
    target.tvPhotoEndTime = Utils.findRequiredViewAsType(source, R.id.tv_photo_end_time, "field 'tvPhotoEndTime'", TextView.class);
    target.civFace = Utils.findRequiredViewAsType(source, R.id.civ_face, "field 'civFace'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhotoLike = Utils.findRequiredViewAsType(source, R.id.tv_photo_like, "field 'tvPhotoLike'", TextView.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeView'", CloseView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind ends here, because the first call cleared the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivThreePhoto1 = null;
    target.ivThreePhoto2 = null;
    target.ivThreePhoto3 = null;
    target.ivPhotoSinger = null;
    target.tvPhotoUser = null;
    target.tvPhotoPrice = null;
    target.llTips = null;
    target.tvPhotoStartTime = null;
    target.tvPhotoEndTime = null;
    target.civFace = null;
    target.tvName = null;
    target.tvPhotoLike = null;
    target.closeView = null;

    // Cleared last, after all the fields, so that this binding no longer keeps the dialog
    // reachable.
    this.target = null;
  }
}
