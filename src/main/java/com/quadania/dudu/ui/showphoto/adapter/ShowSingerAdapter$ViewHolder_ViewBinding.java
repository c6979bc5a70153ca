/*
 * Binds the sixteen views of one list row to the fields of ShowSingerAdapter.ViewHolder, and later
 * releases them. The constructor looks up each view by id under the row's root view and stores it
 * straight into the holder. unbind clears the same fields and then drops the holder reference, so
 * each binding can be released once.
 */
package com.quadania.dudu.ui.showphoto.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;

public class ShowSingerAdapter$ViewHolder_ViewBinding<T extends ShowSingerAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled in. unbind sets it to null, and a second unbind call
   * detects that null and fails.
   */
  protected T target;

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType, which throws at once if the id
   * is missing under source or the view has another type. The quoted field name appears in that
   * error message, so a layout mismatch names the holder field that could not be bound.
   */
  @UiThread
  public ShowSingerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_show_singer_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.item_show_singer_content, "field 'mContent'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.item_show_singer_img, "field 'mImg'", ImageView.class);
    target.mSupport = Utils.findRequiredViewAsType(source, R.id.item_show_singer_support, "field 'mSupport'", TextView.class);
    target.mImgNum = Utils.findRequiredViewAsType(source, R.id.item_show_singer_imgNum, "field 'mImgNum'", TextView.class);
    target.mLikeImg = Utils.findRequiredViewAsType(source, R.id.item_show_singer_likeImg, "field 'mLikeImg'", ImageView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.item_show_singer_likeNum, "field 'mLikeNum'", TextView.class);
    target.mLikeBtn = Utils.findRequiredViewAsType(source, R.id.item_show_singer_likeBtn, "field 'mLikeBtn'", LinearLayout.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.item_show_singer_CommentNum, "field 'mCommentNum'", TextView.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.item_show_singer_CommentBtn, "field 'mCommentBtn'", LinearLayout.class);
    target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.item_show_singer_rewardBtn, "field 'mRewardBtn'", LinearLayout.class);
    target.mRewardNum = Utils.findRequiredViewAsType(source, R.id.item_show_singer_rewardNum, "field 'mRewardNum'", TextView.class);
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.item_show_singer_layout, "field 'mLlLayout'", LinearLayout.class);
    target.mAddressBtn = Utils.findRequiredViewAsType(source, R.id.item_show_singer_addressLayout, "field 'mAddressBtn'", LinearLayout.class);
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.item_show_singer_addressTxt, "field 'mAddressTxt'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.item_show_singer_delete, "field 'mDelete'", TextView.class);
  }

  /**
   * Sets every bound view field back to null so the holder no longer refers to the row's views. A
   * second call throws IllegalStateException, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTime = null;
    target.mContent = null;
    target.mImg = null;
    target.mSupport = null;
    target.mImgNum = null;
    target.mLikeImg = null;
    target.mLikeNum = null;
    target.mLikeBtn = null;
    target.mCommentNum = null;
    target.mCommentBtn = null;
    target.mRewardBtn = null;
    target.mRewardNum = null;
    target.mLlLayout = null;
    target.mAddressBtn = null;
    target.mAddressTxt = null;
    target.mDelete = null;

    // Cleared last, after the fields, so the null check at the top can reject any repeated call.
    this.target = null;
  }
}
