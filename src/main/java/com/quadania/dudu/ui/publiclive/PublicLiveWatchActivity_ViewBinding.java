/*
 * Wires the views of a live-watching screen's layout into 39 fields of a PublicLiveWatchActivity
 * or subclass. Each view is looked up by id in the source view and cast to a set class through
 * ButterKnife's Utils. The constructor fills all fields in one pass. unbind later sets the same 39
 * fields and the stored target to null, after which any further unbind throws.
 */
package com.quadania.dudu.ui.publiclive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvalio.uvod.widget.UVideoView;
import com.quadania.dudu.R;
import com.quadania.dudu.ui.publiclive.widget.HorizontalListView;
import com.quadania.dudu.ui.publiclive.widget.ScrollTextView;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.DuduScrollWidget;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Fields are written directly on T, so each bound field of the activity must be visible from this
 * package; subclasses of the activity can use this binding through the type parameter.
 */
public class PublicLiveWatchActivity_ViewBinding<T extends PublicLiveWatchActivity> implements Unbinder {

    /**
     * Non-null from construction until unbind finishes; unbind reads it to decide whether bindings
     * are still live.
     */
    protected T target;

    /**
     * Runs on the UI thread against an already inflated source tree. Lookups happen in order, and
     * the first absent or mistyped view throws IllegalStateException naming the quoted field,
     * leaving earlier fields assigned.
     */
    @UiThread
    public PublicLiveWatchActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.fl_quanmin_publiclive=Utils.findRequiredViewAsType(source, R.id.fl_quanmin_publiclive, "field 'fl_quanmin_publiclive'", FrameLayout.class);
        // UVideoView and DanmakuView come from outside libraries, and DuduScrollWidget,
        // HorizontalListView, ScrollTextView and CircleImageView are custom classes, so the layout
        // must use those classes or subclasses at these ids.
        target.mVideoView=Utils.findRequiredViewAsType(source, R.id.video_quanmin_publiclive, "field 'mVideoView'", UVideoView.class);
        target.mTop=Utils.findRequiredViewAsType(source, R.id.ll_top_publiclive, "field 'mTop'", LinearLayout.class);
        target.ivBg=Utils.findRequiredViewAsType(source, R.id.iv_watch_bg, "field 'ivBg'", ImageView.class);
        target.iv_publiclive_sun=Utils.findRequiredViewAsType(source, R.id.iv_publiclive_sun, "field 'iv_publiclive_sun'", ImageView.class);
        target.llVip=Utils.findRequiredViewAsType(source, R.id.ll_publiclive_vip, "field 'llVip'", LinearLayout.class);
        target.tvVip=Utils.findRequiredViewAsType(source, R.id.tv_publiclive_vip, "field 'tvVip'", TextView.class);
        target.tvSunNum=Utils.findRequiredViewAsType(source, R.id.tv_sun_number, "field 'tvSunNum'", TextView.class);
        target.rlSuperAnimContainer=Utils.findRequiredViewAsType(source, R.id.rl_super_anim_contains, "field 'rlSuperAnimContainer'", RelativeLayout.class);
        target.btnClose=Utils.findRequiredViewAsType(source, R.id.btn_publiclive_close, "field 'btnClose'", Button.class);
        // btnChat, btnShare and btnGift are cast to ImageView, while btnClose and btnFollow are
        // Buttons. The class argument, not the name prefix, decides which view type the layout
        // must hold.
        target.btnChat=Utils.findRequiredViewAsType(source, R.id.btn_publiclive_chat, "field 'btnChat'", ImageView.class);
        target.btnShare=Utils.findRequiredViewAsType(source, R.id.btn_publiclive_share, "field 'btnShare'", ImageView.class);
        target.btnGift=Utils.findRequiredViewAsType(source, R.id.btn_publiclive_liwu, "field 'btnGift'", ImageView.class);
        target.rlSingerInfo=Utils.findRequiredViewAsType(source, R.id.rl_quanmin_anchorinfo, "field 'rlSingerInfo'", RelativeLayout.class);
        target.civSingerFace=Utils.findRequiredViewAsType(source, R.id.quanmin_head_icon, "field 'civSingerFace'", CircleImageView.class);
        target.tvSingerName=Utils.findRequiredViewAsType(source, R.id.quanmin_anchor_nickname, "field 'tvSingerName'", TextView.class);
        target.tvSingerFans=Utils.findRequiredViewAsType(source, R.id.quanmin_fans_number, "field 'tvSingerFans'", TextView.class);
        target.btnFollow=Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'btnFollow'", Button.class);
        // llBottom is a RelativeLayout here for the same id ll_quanmin_btns that the recording
        // binding casts to LinearLayout. The two screens' layouts must therefore hold different
        // view classes at this id, or one cast fails.
        target.llBottom=Utils.findRequiredViewAsType(source, R.id.ll_quanmin_btns, "field 'llBottom'", RelativeLayout.class);
        target.llChatContainer=Utils.findRequiredViewAsType(source, R.id.ll_publiclive_chat_container, "field 'llChatContainer'", LinearLayout.class);
        target.llLikeContainer=Utils.findRequiredViewAsType(source, R.id.ll_publiclive_like_container, "field 'llLikeContainer'", RelativeLayout.class);
        target.llInput=Utils.findRequiredViewAsType(source, R.id.v_live_input, "field 'llInput'", LinearLayout.class);
        target.rlRoot=Utils.findRequiredViewAsType(source, R.id.rl_watch_root, "field 'rlRoot'", RelativeLayout.class);
        target.rlFixRoot=Utils.findRequiredViewAsType(source, R.id.lr_fix_container, "field 'rlFixRoot'", RelativeLayout.class);
        target.dsw=Utils.findRequiredViewAsType(source, R.id.dsw_publiclive, "field 'dsw'", DuduScrollWidget.class);
        target.mDanmakuView=Utils.findRequiredViewAsType(source, R.id.danmaku_watch, "field 'mDanmakuView'", DanmakuView.class);
        target.mHorizontalListView=Utils.findRequiredViewAsType(source, R.id.view_quanmin_horlist, "field 'mHorizontalListView'", HorizontalListView.class);
        target.userSendGift1=Utils.findRequiredViewAsType(source, R.id.user_send_gift_info1, "field 'userSendGift1'", RelativeLayout.class);
        target.userSendGift2=Utils.findRequiredViewAsType(source, R.id.user_send_gift_info2, "field 'userSendGift2'", RelativeLayout.class);
        target.llMask=Utils.findRequiredViewAsType(source, R.id.ll_mask, "field 'llMask'", LinearLayout.class);
        target.ivSpecialAnim=Utils.findRequiredViewAsType(source, R.id.iv_special_anim, "field 'ivSpecialAnim'", ImageView.class);
        // Same view id live_user_join as on the recording screen, but bound here to liveUserJoin
        // rather than live_user_join, so code shared between the two activities cannot rely on one
        // field name.
        target.liveUserJoin=Utils.findRequiredViewAsType(source, R.id.live_user_join, "field 'liveUserJoin'", RelativeLayout.class);
        target.rl_persent_scene_container=Utils.findRequiredViewAsType(source, R.id.rl_persent_scene_container, "field 'rl_persent_scene_container'", RelativeLayout.class);
        target.notify_persent_scene=Utils.findRequiredViewAsType(source, R.id.tv_spannable, "field 'notify_persent_scene'", ScrollTextView.class);
        target.ivMount=Utils.findRequiredViewAsType(source, R.id.iv_mount, "field 'ivMount'", ImageView.class);
        target.tvMount=Utils.findRequiredViewAsType(source, R.id.tv_mount, "field 'tvMount'", TextView.class);
        target.ivMuti=Utils.findRequiredViewAsType(source, R.id.btn_publiclive_muti, "field 'ivMuti'", ImageView.class);
        target.ivRedpacket=Utils.findRequiredViewAsType(source, R.id.btn_publiclive_redpacket, "field 'ivRedpacket'", ImageView.class);
        // Last of the 39 lookups; any field added above needs its own null assignment in unbind to
        // be released.
        target.ivGuard=Utils.findRequiredViewAsType(source, R.id.btn_publiclive_guard, "field 'ivGuard'", ImageView.class);
    }

    /**
     * Throws if called twice. Overriders must call through to it, as it is the only place the
     * fields and target are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each reference is dropped so the views do not outlive the layout through this activity's
        // fields.
        target.fl_quanmin_publiclive = null;
        target.mVideoView = null;
        target.mTop = null;
        target.ivBg = null;
        target.iv_publiclive_sun = null;
        target.llVip = null;
        target.tvVip = null;
        target.tvSunNum = null;
        target.rlSuperAnimContainer = null;
        target.btnClose = null;
        target.btnChat = null;
        target.btnShare = null;
        target.btnGift = null;
        target.rlSingerInfo = null;
        target.civSingerFace = null;
        target.tvSingerName = null;
        target.tvSingerFans = null;
        target.btnFollow = null;
        target.llBottom = null;
        target.llChatContainer = null;
        target.llLikeContainer = null;
        target.llInput = null;
        target.rlRoot = null;
        target.rlFixRoot = null;
        target.dsw = null;
        target.mDanmakuView = null;
        target.mHorizontalListView = null;
        target.userSendGift1 = null;
        target.userSendGift2 = null;
        target.llMask = null;
        target.ivSpecialAnim = null;
        target.liveUserJoin = null;
        target.rl_persent_scene_container = null;
        target.notify_persent_scene = null;
        target.ivMount = null;
        target.tvMount = null;
        target.ivMuti = null;
        target.ivRedpacket = null;
        target.ivGuard = null;

        // Reset last so the earlier null check rejects any later call.
        this.target = null;
    }
}
