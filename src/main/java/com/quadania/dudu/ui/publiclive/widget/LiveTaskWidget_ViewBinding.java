/*
 * Binds the views of a LiveTaskWidget from a source view by resource id, and clears those bindings
 * again. The constructor looks up each view and stores it in the widget's matching field. unbind()
 * sets every one of those fields to null, then drops the widget reference. unbind() may run only
 * once per binding instance; a second call throws.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;
import com.quadania.dudu.widget.CircleImageView;

public class LiveTaskWidget_ViewBinding<T extends LiveTaskWidget> implements Unbinder {
  /**
   * The widget whose fields are filled. It stays set until unbind(), and null afterwards means the
   * bindings were already cleared.
   */
  protected T target;

  @UiThread
  public LiveTaskWidget_ViewBinding(T target, View source) {
    // Kept so that unbind() later clears the fields of this same widget instance.
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from source or the view
    // has another type. The quoted text names the field in that error, so a layout change that
    // drops an id fails here at bind time.
    target.ivTaskFace = Utils.findRequiredViewAsType(source, R.id.iv_task_face, "field 'ivTaskFace'", CircleImageView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskFans = Utils.findRequiredViewAsType(source, R.id.tv_task_fans, "field 'tvTaskFans'", TextView.class);
    target.tvTaskLevel = Utils.findRequiredViewAsType(source, R.id.tv_task_level, "field 'tvTaskLevel'", TextView.class);
    target.tvTaskRank = Utils.findRequiredViewAsType(source, R.id.tv_task_rank, "field 'tvTaskRank'", TextView.class);
    target.tvTaskExp = Utils.findRequiredViewAsType(source, R.id.tv_task_exp, "field 'tvTaskExp'", TextView.class);
    target.ivTaskExp = Utils.findRequiredViewAsType(source, R.id.iv_task_exp, "field 'ivTaskExp'", ImageView.class);
    target.tvTaskExpDetail = Utils.findRequiredViewAsType(source, R.id.tv_task_exp_detail, "field 'tvTaskExpDetail'", TextView.class);
    target.channelSingerExpBg = Utils.findRequiredViewAsType(source, R.id.channel_singer_exp_bg, "field 'channelSingerExpBg'", RelativeLayout.class);
    target.tvTaskDaily = Utils.findRequiredViewAsType(source, R.id.tv_task_daily, "field 'tvTaskDaily'", TextView.class);
    target.tvTaskShare = Utils.findRequiredViewAsType(source, R.id.tv_task_share, "field 'tvTaskShare'", TextView.class);
    target.tvTaskGift = Utils.findRequiredViewAsType(source, R.id.tv_task_gift, "field 'tvTaskGift'", TextView.class);
    target.ivTaskDot0 = Utils.findRequiredViewAsType(source, R.id.iv_task_dot0, "field 'ivTaskDot0'", ImageView.class);
    target.ivTaskDot1 = Utils.findRequiredViewAsType(source, R.id.iv_task_dot1, "field 'ivTaskDot1'", ImageView.class);
    target.ivTaskDot2 = Utils.findRequiredViewAsType(source, R.id.iv_task_dot2, "field 'ivTaskDot2'", ImageView.class);
    target.ivTaskDot3 = Utils.findRequiredViewAsType(source, R.id.iv_task_dot3, "field 'ivTaskDot3'", ImageView.class);
    target.ivTaskDot4 = Utils.findRequiredViewAsType(source, R.id.iv_task_dot4, "field 'ivTaskDot4'", ImageView.class);
    target.tvTaskConsume = Utils.findRequiredViewAsType(source, R.id.tv_task_consume, "field 'tvTaskConsume'", TextView.class);
    target.ivTaskExp1 = Utils.findRequiredViewAsType(source, R.id.iv_task_exp1, "field 'ivTaskExp1'", ImageView.class);
    target.tvTaskFans1 = Utils.findRequiredViewAsType(source, R.id.tv_task_fans1, "field 'tvTaskFans1'", TextView.class);
    target.tvTaskWatch = Utils.findRequiredViewAsType(source, R.id.tv_task_watch, "field 'tvTaskWatch'", TextView.class);
    target.tvTaskMedal = Utils.findRequiredViewAsType(source, R.id.tv_task_medal, "field 'tvTaskMedal'", TextView.class);
    // The field name and the id differ here: ivClose is bound to btn_title1, so renaming that id
    // in the layout breaks this lookup.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.btn_title1, "field 'ivClose'", ImageButton.class);
    target.tvDailyExp = Utils.findRequiredViewAsType(source, R.id.tv_task_daily_exp, "field 'tvDailyExp'", TextView.class);
    target.tvGiftExp = Utils.findRequiredViewAsType(source, R.id.tv_task_gift_exp, "field 'tvGiftExp'", TextView.class);
    target.tvConsumeExp = Utils.findRequiredViewAsType(source, R.id.tv_task_consume_exp, "field 'tvConsumeExp'", TextView.class);
    target.tvWatchExp = Utils.findRequiredViewAsType(source, R.id.tv_task_watch_exp, "field 'tvWatchExp'", TextView.class);
    // The view under tv_list is cast to ImageView, so the layout must declare that id on an
    // ImageView or a subclass.
    target.tvList = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tvList'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the check, so the null test and the clearing below use one
    // reference.
    T target = this.target;
    // A second unbind() lands here, because the last step of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field keeps the widget from holding on to its views once it is unbound.
    target.ivTaskFace = null;
    target.tvTaskName = null;
    target.tvTaskFans = null;
    target.tvTaskLevel = null;
    target.tvTaskRank = null;
    target.tvTaskExp = null;
    target.ivTaskExp = null;
    target.tvTaskExpDetail = null;
    target.channelSingerExpBg = null;
    target.tvTaskDaily = null;
    target.tvTaskShare = null;
    target.tvTaskGift = null;
    target.ivTaskDot0 = null;
    target.ivTaskDot1 = null;
    target.ivTaskDot2 = null;
    target.ivTaskDot3 = null;
    target.ivTaskDot4 = null;
    target.tvTaskConsume = null;
    target.ivTaskExp1 = null;
    target.tvTaskFans1 = null;
    target.tvTaskWatch = null;
    target.tvTaskMedal = null;
    target.ivClose = null;
    target.tvDailyExp = null;
    target.tvGiftExp = null;
    target.tvConsumeExp = null;
    target.tvWatchExp = null;
    target.tvList = null;

    // Marks this binding as cleared, which the guard above relies on.
    this.target = null;
  }
}
