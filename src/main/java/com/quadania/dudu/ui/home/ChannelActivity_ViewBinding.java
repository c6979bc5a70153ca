/*
 * Binds the views of a ChannelActivity layout to the activity's fields and later releases them.
 * The constructor looks up each id under source and writes the view into the matching field of
 * target, keeping target so unbind() can null the same fields afterwards. The two steps must run
 * in that order, and unbind() only once: it throws if target is already cleared. Every lookup is
 * required, so a layout missing any of these ids fails at bind time rather than later.
 */
package com.quadania.dudu.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;
import com.quadania.dudu.module.video.VideoView;
import com.quadania.dudu.ui.publiclive.widget.ScrollTextView;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.DuduScrollWidget;

import pl.droidsonroids.gif.GifImageView;

/**
 * The type parameter lets a subclass of ChannelActivity be bound through the same fields.
 */
public class ChannelActivity_ViewBinding<T extends ChannelActivity> implements Unbinder {
  /**
   * Set in the constructor and kept until unbind(); null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each findRequiredViewAsType call finds the view by id in source and
   * casts it to the given class, throwing IllegalStateException that names the quoted field when
   * the view is absent or of another type. The constructor therefore stops at the first failing
   * id, leaving the fields before it already set.
   */
  @UiThread
  public ChannelActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.fl_channel_container = Utils.findRequiredViewAsType(source, R.id.fl_channel_container, "field 'fl_channel_container'", FrameLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // btnBack is looked up without a class argument, so only its presence is checked, with no
    // cast.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.memberNum = Utils.findRequiredViewAsType(source, R.id.radio_member, "field 'memberNum'", RadioButton.class);
    target.flScrollMenu = Utils.findRequiredViewAsType(source, R.id.fl_scroll_menu, "field 'flScrollMenu'", FrameLayout.class);
    target.dsw = Utils.findRequiredViewAsType(source, R.id.dsw, "field 'dsw'", DuduScrollWidget.class);
    // llTop is bound to ll_top as a RelativeLayout, so the layout must declare that element as
    // one.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rlAnimContainer = Utils.findRequiredViewAsType(source, R.id.rl_anim_container, "field 'rlAnimContainer'", RelativeLayout.class);
    // givGetFulinmenReward expects a GifImageView from the gif library, so a plain ImageView at
    // that id fails the type check.
    target.givGetFulinmenReward = Utils.findRequiredViewAsType(source, R.id.get_fulinmen_reward, "field 'givGetFulinmenReward'", GifImageView.class);
    // VideoView here is the app's own class from its video module, not the framework one.
    target.videoWidget = Utils.findRequiredViewAsType(source, R.id.video_widget, "field 'videoWidget'", VideoView.class);
    target.frameLayout1 = Utils.findRequiredViewAsType(source, R.id.frameLayout1, "field 'frameLayout1'", FrameLayout.class);
    target.btnAttention = Utils.findRequiredViewAsType(source, R.id.ll_top_attention, "field 'btnAttention'", ImageView.class);
    target.btnFull = Utils.findRequiredViewAsType(source, R.id.ll_top_full, "field 'btnFull'", ImageView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.ll_top_share, "field 'btnShare'", ImageView.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.ll_top_report, "field 'btnReport'", ImageView.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'ivFrame'", ImageView.class);
    target.ivPhotoTime = Utils.findRequiredViewAsType(source, R.id.iv_photo_time, "field 'ivPhotoTime'", ImageView.class);
    target.iv_band_notify = Utils.findRequiredViewAsType(source, R.id.iv_band_notify, "field 'iv_band_notify'", ImageView.class);
    target.iv_sun = Utils.findRequiredViewAsType(source, R.id.iv_sun, "field 'iv_sun'", ImageView.class);
    target.tvSunNum = Utils.findRequiredViewAsType(source, R.id.tv_sun_num, "field 'tvSunNum'", TextView.class);
    target.civSingerInfo = Utils.findRequiredViewAsType(source, R.id.show_singer_info, "field 'civSingerInfo'", CircleImageView.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.menu_ll, "field 'mMenuLayout'", LinearLayout.class);
    target.mInputPanel = Utils.findRequiredViewAsType(source, R.id.ll_input_panel, "field 'mInputPanel'", LinearLayout.class);
    // The landscape and portrait containers, mChannelLand and mChannelPort, are both required, so
    // both ids must exist in every layout this binding is used with.
    target.mChannelLand = Utils.findRequiredViewAsType(source, R.id.fl_channel_land, "field 'mChannelLand'", RelativeLayout.class);
    target.mChannelRecommend = Utils.findRequiredViewAsType(source, R.id.living_channel_recommend, "field 'mChannelRecommend'", LinearLayout.class);
    target.mRecommendName = Utils.findRequiredViewAsType(source, R.id.living_recommend_name, "field 'mRecommendName'", TextView.class);
    target.mRecommendImg = Utils.findRequiredViewAsType(source, R.id.living_recommend_img, "field 'mRecommendImg'", ImageView.class);
    target.mRecommendName2 = Utils.findRequiredViewAsType(source, R.id.living_recommend_name2, "field 'mRecommendName2'", TextView.class);
    target.mRecommendImg2 = Utils.findRequiredViewAsType(source, R.id.living_recommend_img2, "field 'mRecommendImg2'", ImageView.class);
    target.mChannelPort = Utils.findRequiredViewAsType(source, R.id.fl_channel_port, "field 'mChannelPort'", RelativeLayout.class);
    target.userSendGift1 = Utils.findRequiredViewAsType(source, R.id.gift_ordinary1, "field 'userSendGift1'", RelativeLayout.class);
    target.userSendGift2 = Utils.findRequiredViewAsType(source, R.id.gift_ordinary2, "field 'userSendGift2'", RelativeLayout.class);
    target.gift_senior = Utils.findRequiredViewAsType(source, R.id.gift_senior, "field 'gift_senior'", RelativeLayout.class);
    target.user_join = Utils.findRequiredViewAsType(source, R.id.user_join, "field 'user_join'", RelativeLayout.class);
    target.rl_persent_scene_container = Utils.findRequiredViewAsType(source, R.id.rl_persent_scene_container, "field 'rl_persent_scene_container'", RelativeLayout.class);
    // notify_persent_scene is bound to tv_spannable and must be the app's ScrollTextView.
    target.notify_persent_scene = Utils.findRequiredViewAsType(source, R.id.tv_spannable, "field 'notify_persent_scene'", ScrollTextView.class);
    // The five tvMore fields are bound as LinearLayout rows.
    target.tvMoreGuard = Utils.findRequiredViewAsType(source, R.id.ll_channel_more_guard, "field 'tvMoreGuard'", LinearLayout.class);
    target.tvMoreVip = Utils.findRequiredViewAsType(source, R.id.ll_channel_more_vip, "field 'tvMoreVip'", LinearLayout.class);
    target.tvMoreTask = Utils.findRequiredViewAsType(source, R.id.ll_channel_more_task, "field 'tvMoreTask'", LinearLayout.class);
    target.tvMoreRedpacket = Utils.findRequiredViewAsType(source, R.id.ll_channel_more_redpacket, "field 'tvMoreRedpacket'", LinearLayout.class);
    target.tvMorePhoto = Utils.findRequiredViewAsType(source, R.id.ll_channel_more_photo, "field 'tvMorePhoto'", LinearLayout.class);
    target.ivMount = Utils.findRequiredViewAsType(source, R.id.iv_mount, "field 'ivMount'", ImageView.class);
    target.tvMount = Utils.findRequiredViewAsType(source, R.id.tv_mount, "field 'tvMount'", TextView.class);
    // bowLogo is bound to the id bowlLogo; the spellings differ, so renaming either side needs the
    // other checked.
    target.bowLogo = Utils.findRequiredViewAsType(source, R.id.bowlLogo, "field 'bowLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_channel_container = null;
    target.rlRoot = null;
    target.btnBack = null;
    target.rgMenu = null;
    target.memberNum = null;
    target.flScrollMenu = null;
    target.dsw = null;
    target.llTop = null;
    target.rlTop = null;
    target.rlAnimContainer = null;
    target.givGetFulinmenReward = null;
    target.videoWidget = null;
    target.frameLayout1 = null;
    target.btnAttention = null;
    target.btnFull = null;
    target.btnShare = null;
    target.btnReport = null;
    target.ivFrame = null;
    target.ivPhotoTime = null;
    target.iv_band_notify = null;
    target.iv_sun = null;
    target.tvSunNum = null;
    target.civSingerInfo = null;
    target.mMenuLayout = null;
    target.mInputPanel = null;
    target.mChannelLand = null;
    target.mChannelRecommend = null;
    target.mRecommendName = null;
    target.mRecommendImg = null;
    target.mRecommendName2 = null;
    target.mRecommendImg2 = null;
    target.mChannelPort = null;
    target.userSendGift1 = null;
    target.userSendGift2 = null;
    target.gift_senior = null;
    target.user_join = null;
    target.rl_persent_scene_container = null;
    target.notify_persent_scene = null;
    target.tvMoreGuard = null;
    target.tvMoreVip = null;
    target.tvMoreTask = null;
    target.tvMoreRedpacket = null;
    target.tvMorePhoto = null;
    target.ivMount = null;
    target.tvMount = null;
    target.bowLogo = null;

    // Clearing target last is what makes a repeated call fail at the check above.
    this.target = null;
  }
}
