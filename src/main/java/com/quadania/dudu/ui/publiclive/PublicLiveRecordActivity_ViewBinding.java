/*
 * Wires the views of a live-recording screen's inflated layout into fields of a
 * PublicLiveRecordActivity or subclass. ButterKnife's Utils looks each view up by resource id and
 * casts it to a fixed class. The constructor does all 52 lookups in one pass, writing straight
 * into the target's fields, and keeps the target. unbind can later set those same fields back to
 * null. unbind must come after construction and works once only, since it clears the stored target
 * and a second call throws.
 */
package com.quadania.dudu.ui.publiclive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvalio.ulive.widget.UAspectFrameLayout;
import com.quadania.dudu.R;
import com.quadania.dudu.ui.publiclive.widget.HorizontalListView;
import com.quadania.dudu.ui.publiclive.widget.ScrollTextView;
import com.quadania.dudu.widget.CircleImageView;

/**
 * Generic over T so a subclass of PublicLiveRecordActivity can reuse this binding. The fields are
 * assigned directly, so every bound field on the activity must be reachable from this package
 * rather than private.
 */
public class PublicLiveRecordActivity_ViewBinding<T extends PublicLiveRecordActivity> implements Unbinder {

    /**
     * Set by the constructor and cleared at the end of unbind; its being null is the only marker
     * that the bindings were already released.
     */
    protected T target;

    /**
     * Must run on the UI thread, after the activity's layout has been inflated into source,
     * because each lookup searches that view tree by id.
     */
    @UiThread
    public PublicLiveRecordActivity_ViewBinding(T target, View source) {
        // Stored before any lookup. If a later lookup throws, the constructor fails and no binding
        // object is returned, so fields assigned before the failing one stay set on the target.
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view is not of the given class. The quoted description goes into that message, e.g.
        // a layout without v_live_record_start fails naming field 'mPre'.
        target.mPre=Utils.findRequiredViewAsType(source, R.id.v_live_record_start, "field 'mPre'", RelativeLayout.class);
        target.mRoot=Utils.findRequiredViewAsType(source, R.id.rl_record_root, "field 'mRoot'", RelativeLayout.class);
        target.mPreviewContainer=Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mPreviewContainer'", UAspectFrameLayout.class);
        target.btnChat=Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'btnChat'", Button.class);
        target.rlSingerInfo=Utils.findRequiredViewAsType(source, R.id.rl_quanmin_anchorinfo, "field 'rlSingerInfo'", RelativeLayout.class);
        target.civSingerFace=Utils.findRequiredViewAsType(source, R.id.iv_singer_pic, "field 'civSingerFace'", CircleImageView.class);
        target.tvSinegerName=Utils.findRequiredViewAsType(source, R.id.tv_singer_nickname, "field 'tvSinegerName'", TextView.class);
        target.tvSingerFans=Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvSingerFans'", TextView.class);
        target.tvtotal=Utils.findRequiredViewAsType(source, R.id.tv_customer_number, "field 'tvtotal'", TextView.class);
        target.btnStartLive=Utils.findRequiredViewAsType(source, R.id.btn_start_live, "field 'btnStartLive'", Button.class);
        target.btnMeiyanPre=Utils.findRequiredViewAsType(source, R.id.btn_meiyan_pre, "field 'btnMeiyanPre'", ToggleButton.class);
        target.btnCameraSwitchPre=Utils.findRequiredViewAsType(source, R.id.btn_camera_switch_pre, "field 'btnCameraSwitchPre'", ToggleButton.class);
        target.etTitle=Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tvPosition=Utils.findRequiredViewAsType(source, R.id.position_txt, "field 'tvPosition'", TextView.class);
        // The class passed here decides the cast, whatever the field's name prefix suggests:
        // tvClosePre is a Button and, below, ivTipCover a LinearLayout. Changing either class
        // needs a matching view type in the layout.
        target.tvClosePre=Utils.findRequiredViewAsType(source, R.id.btn_close_pre, "field 'tvClosePre'", Button.class);
        target.ivShareMoments=Utils.findRequiredViewAsType(source, R.id.iv_share_moments, "field 'ivShareMoments'", ImageView.class);
        target.ivShareQQ=Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'ivShareQQ'", ImageView.class);
        target.ivShareQQZone=Utils.findRequiredViewAsType(source, R.id.iv_share_qqzone, "field 'ivShareQQZone'", ImageView.class);
        target.ivShareWeibo=Utils.findRequiredViewAsType(source, R.id.iv_share_weibo, "field 'ivShareWeibo'", ImageView.class);
        target.ivShareWechat=Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'ivShareWechat'", ImageView.class);
        target.ivCurCover=Utils.findRequiredViewAsType(source, R.id.iv_cur_cover, "field 'ivCurCover'", CircleImageView.class);
        target.ivTipCover=Utils.findRequiredViewAsType(source, R.id.iv_tip_cover, "field 'ivTipCover'", LinearLayout.class);
        target.ivTipCamera=Utils.findRequiredViewAsType(source, R.id.iv_tip_camera, "field 'ivTipCamera'", ImageView.class);
        target.llMask=Utils.findRequiredViewAsType(source, R.id.ll_mask, "field 'llMask'", LinearLayout.class);
        target.tvNorm=Utils.findRequiredViewAsType(source, R.id.tv_live_norm, "field 'tvNorm'", TextView.class);
        target.btnMeiyan=Utils.findRequiredViewAsType(source, R.id.btn_meiyan, "field 'btnMeiyan'", ToggleButton.class);
        target.btnCameraSwitch=Utils.findRequiredViewAsType(source, R.id.btn_camera_switch, "field 'btnCameraSwitch'", ToggleButton.class);
        target.btnCheckGift=Utils.findRequiredViewAsType(source, R.id.btn_check_gift, "field 'btnCheckGift'", Button.class);
        target.btnNofity=Utils.findRequiredViewAsType(source, R.id.btn_notify, "field 'btnNofity'", Button.class);
        target.tvClose=Utils.findRequiredViewAsType(source, R.id.btn_publiclive_close, "field 'tvClose'", Button.class);
        target.llBottom=Utils.findRequiredViewAsType(source, R.id.ll_quanmin_btns, "field 'llBottom'", LinearLayout.class);
        // HorizontalListView, UAspectFrameLayout, ScrollTextView and CircleImageView are custom
        // widgets, so the layout must declare those classes or subclasses at these ids for the
        // casts to pass.
        target.mHorizontalListView=Utils.findRequiredViewAsType(source, R.id.view_quanmin_horlist, "field 'mHorizontalListView'", HorizontalListView.class);
        target.llChatContainer=Utils.findRequiredViewAsType(source, R.id.ll_publiclive_chat_container, "field 'llChatContainer'", LinearLayout.class);
        target.llInput=Utils.findRequiredViewAsType(source, R.id.v_live_input, "field 'llInput'", LinearLayout.class);
        target.llLikeContainer=Utils.findRequiredViewAsType(source, R.id.ll_publiclive_like_container, "field 'llLikeContainer'", RelativeLayout.class);
        target.userSendGift1=Utils.findRequiredViewAsType(source, R.id.user_send_gift_info1, "field 'userSendGift1'", RelativeLayout.class);
        target.userSendGift2=Utils.findRequiredViewAsType(source, R.id.user_send_gift_info2, "field 'userSendGift2'", RelativeLayout.class);
        target.live_user_join=Utils.findRequiredViewAsType(source, R.id.live_user_join, "field 'live_user_join'", RelativeLayout.class);
        target.rl_persent_scene_container=Utils.findRequiredViewAsType(source, R.id.rl_persent_scene_container, "field 'rl_persent_scene_container'", RelativeLayout.class);
        // notify_persent_scene reads id tv_spannable; field name and id are independent, and only
        // the id has to match the layout.
        target.notify_persent_scene=Utils.findRequiredViewAsType(source, R.id.tv_spannable, "field 'notify_persent_scene'", ScrollTextView.class);
        target.ivSpecialAnim=Utils.findRequiredViewAsType(source, R.id.iv_special_anim, "field 'ivSpecialAnim'", ImageView.class);
        target.ivGuard=Utils.findRequiredViewAsType(source, R.id.iv_record_guard, "field 'ivGuard'", ImageView.class);
        target.tvVip=Utils.findRequiredViewAsType(source, R.id.tv_record_vip, "field 'tvVip'", TextView.class);
        target.llVip=Utils.findRequiredViewAsType(source, R.id.ll_record_vip, "field 'llVip'", LinearLayout.class);
        target.ivMount=Utils.findRequiredViewAsType(source, R.id.iv_mount, "field 'ivMount'", ImageView.class);
        target.ivNetworkIcon=Utils.findRequiredViewAsType(source, R.id.img_network_signal, "field 'ivNetworkIcon'", ImageView.class);
        target.tvNetworkSpeed=Utils.findRequiredViewAsType(source, R.id.tv_network_speed, "field 'tvNetworkSpeed'", TextView.class);
        target.tvNetworkState=Utils.findRequiredViewAsType(source, R.id.tv_network_state, "field 'tvNetworkState'", TextView.class);
        target.rlSuperAnimContainer=Utils.findRequiredViewAsType(source, R.id.rl_super_anim_contains, "field 'rlSuperAnimContainer'", RelativeLayout.class);
        target.tvFlowND=Utils.findRequiredViewAsType(source, R.id.tv_flow_nd, "field 'tvFlowND'", TextView.class);
        target.tvFlowHD=Utils.findRequiredViewAsType(source, R.id.tv_flow_hd, "field 'tvFlowHD'", TextView.class);
        // Last of the 52 lookups. Any field added here needs a matching null assignment in unbind,
        // or it keeps referencing its view after unbind.
        target.tvFlowSD=Utils.findRequiredViewAsType(source, R.id.tv_flow_sd, "field 'tvFlowSD'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call through to this one, since only it clears these
     * fields and the target reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the null check and every clear below use one value, even though
        // this.target is reset at the end.
        T target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping each view reference lets the view tree be released with the layout even if the
        // activity object itself is still held elsewhere.
        target.mPre = null;
        target.mRoot = null;
        target.mPreviewContainer = null;
        target.btnChat = null;
        target.rlSingerInfo = null;
        target.civSingerFace = null;
        target.tvSinegerName = null;
        target.tvSingerFans = null;
        target.tvtotal = null;
        target.btnStartLive = null;
        target.btnMeiyanPre = null;
        target.btnCameraSwitchPre = null;
        target.etTitle = null;
        target.tvPosition = null;
        target.tvClosePre = null;
        target.ivShareMoments = null;
        target.ivShareQQ = null;
        target.ivShareQQZone = null;
        target.ivShareWeibo = null;
        target.ivShareWechat = null;
        target.ivCurCover = null;
        target.ivTipCover = null;
        target.ivTipCamera = null;
        target.llMask = null;
        target.tvNorm = null;
        target.btnMeiyan = null;
        target.btnCameraSwitch = null;
        target.btnCheckGift = null;
        target.btnNofity = null;
        target.tvClose = null;
        target.llBottom = null;
        target.mHorizontalListView = null;
        target.llChatContainer = null;
        target.llInput = null;
        target.llLikeContainer = null;
        target.userSendGift1 = null;
        target.userSendGift2 = null;
        target.live_user_join = null;
        target.rl_persent_scene_container = null;
        target.notify_persent_scene = null;
        target.ivSpecialAnim = null;
        target.ivGuard = null;
        target.tvVip = null;
        target.llVip = null;
        target.ivMount = null;
        target.ivNetworkIcon = null;
        target.tvNetworkSpeed = null;
        target.tvNetworkState = null;
        target.rlSuperAnimContainer = null;
        target.tvFlowND = null;
        target.tvFlowHD = null;
        target.tvFlowSD = null;

        // Cleared last, after every field, so the check above throws on any later call.
        this.target = null;
    }
}
