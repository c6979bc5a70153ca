/*
 * Runs the viewer screen of a public live room: it plays the room's RTMP stream in a video view,
 * shows chat, danmaku, gift and join animations, and opens popups for gifts, guards, tasks, red
 * packets, rankings and user cards. It is the View half of PublicLiveWatchPresenter. User actions
 * go out as presenter calls such as doSendChat, doSendScene or getUserCard, and room events come
 * back through contract methods that forward them to the chat, animation and red-packet modules.
 * Player callbacks decide between reconnecting and the end-of-live popup using isHaveSinger,
 * isFirstComplete and errorCount. A shared Handler carries delayed work, which onDestroy cancels.
 */
package com.quadania.dudu.ui.publiclive;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.mob.MobSDK;
import com.selvalio.uvod.UMediaProfile;
import com.selvalio.uvod.UPlayerStateListener;
import com.selvalio.uvod.widget.UVideoView;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.base.BaseActivity;
import com.quadania.dudu.bean.entity.publiclive.LivePackageRealItem;
import com.quadania.dudu.bean.entity.publiclive.LiveSceneRealItem;
import com.quadania.dudu.bean.entity.publiclive.UserCardInfo;
import com.quadania.dudu.bean.entity.publiclive.UserSunInfo;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnGuardBillConfigRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMissionProgressRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMyGuardInfoForSingerIDRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnOrNotifySingerGuardListRespObj;
import com.quadania.dudu.bean.json.resp.reward.RtnRecentAwardUserRespObj;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.core.image.OnImageLoadCallback;
import com.quadania.dudu.core.manager.DuduNetMangager;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.game.redpacket.RedPacketWidget;
import com.quadania.dudu.ui.home.module.ChannelAnimModuleNew;
import com.quadania.dudu.ui.home.module.RedPacketModule;
import com.quadania.dudu.ui.home.module.sports.SportsModule;
import com.quadania.dudu.ui.login.LoginDialogActivity;
import com.quadania.dudu.ui.publiclive.contract.PublicLiveWatchContract;
import com.quadania.dudu.ui.publiclive.model.LiveChatInfo;
import com.quadania.dudu.ui.publiclive.model.LiveGuardInfo;
import com.quadania.dudu.ui.publiclive.model.LiveMemberInfo;
import com.quadania.dudu.ui.publiclive.model.SingerTaskInfo;
import com.quadania.dudu.ui.publiclive.module.DanmakuModule;
import com.quadania.dudu.ui.publiclive.module.LiveChatModule;
import com.quadania.dudu.ui.publiclive.module.LiveInputModule;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;
import com.quadania.dudu.ui.publiclive.presenter.PublicLiveWatchPresenter;
import com.quadania.dudu.ui.publiclive.widget.GuardListWidget;
import com.quadania.dudu.ui.publiclive.widget.GuardWidget;
import com.quadania.dudu.ui.publiclive.widget.HorizontalListView;
import com.quadania.dudu.ui.publiclive.widget.HorizontalListViewAdapter;
import com.quadania.dudu.ui.publiclive.widget.LiveGiftWidget;
import com.quadania.dudu.ui.publiclive.widget.LiveRichWidget;
import com.quadania.dudu.ui.publiclive.widget.LiveTaskWidget;
import com.quadania.dudu.ui.publiclive.widget.NotifyBandWidget;
import com.quadania.dudu.ui.publiclive.widget.PowerListWidget;
import com.quadania.dudu.ui.publiclive.widget.ScrollTextView;
import com.quadania.dudu.ui.publiclive.widget.UserCardWidget;
import com.quadania.dudu.ui.publiclive.widget.WatchEndWidget;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.util.DisplayUtil;
import com.quadania.dudu.util.RandomRollUitls;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.DuduScrollWidget;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.DuduToastBuild;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McDimenUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Click, presenter-contract, fragment-application and player-state callbacks all land on this one
 * instance, so they read and write the same fields, such as isHaveSinger, isFollowed and the popup
 * references.
 */
public class PublicLiveWatchActivity extends BaseActivity implements View.OnClickListener, PublicLiveWatchContract.View, AndroidFragmentApplication.Callbacks, UPlayerStateListener {

    /**
     * Prefix of every share link; doShare appends the channel id, so channel 1234 is shared as
     * this prefix followed by 1234.
     */
    private static final String SHARE_URL = "http://share.example/share/index/";
    private static final String TAG = "PublicLiveWatchActivity";

    /**
     * Root layout of the room. initEventAndData pads it clear of the navigation bar, and
     * LiveInputModule and RedPacketModule are both handed it.
     */
    @BindView(R.id.rl_watch_root)
    public RelativeLayout rlRoot;
    @BindView(R.id.lr_fix_container)
    RelativeLayout rlFixRoot;
    @BindView(R.id.btn_publiclive_close)
    Button btnClose;
    @BindView(R.id.btn_publiclive_chat)
    ImageView btnChat;
    @BindView(R.id.view_quanmin_horlist)
    HorizontalListView mHorizontalListView;
    @BindView(R.id.btn_publiclive_liwu)
    ImageView btnGift;
    @BindView(R.id.ll_publiclive_like_container)
    RelativeLayout llLikeContainer;
    @BindView(R.id.danmaku_watch)
    DanmakuView mDanmakuView;
    @BindView(R.id.user_send_gift_info1)
    RelativeLayout userSendGift1;
    @BindView(R.id.user_send_gift_info2)
    RelativeLayout userSendGift2;
    @BindView(R.id.iv_watch_bg)
    ImageView ivBg;
    @BindView(R.id.iv_mount)
    ImageView ivMount;
    @BindView(R.id.tv_mount)
    TextView tvMount;
    @BindView(R.id.live_user_join)
    RelativeLayout liveUserJoin;
    /**
     * Scrolling text line for broadcast gift notices; ChannelAnimModuleNew drives it together with
     * its container rl_persent_scene_container.
     */
    @BindView(R.id.tv_spannable)
    ScrollTextView notify_persent_scene;
    @BindView(R.id.rl_persent_scene_container)
    RelativeLayout rl_persent_scene_container;
    @BindView(R.id.v_live_input)
    LinearLayout llInput;
    @BindView(R.id.ll_quanmin_btns)
    RelativeLayout llBottom;
    @BindView(R.id.ll_publiclive_vip)
    LinearLayout llVip;
    @BindView(R.id.tv_publiclive_vip)
    TextView tvVip;
    @BindView(R.id.iv_special_anim)
    ImageView ivSpecialAnim;
    @BindView(R.id.video_quanmin_publiclive)
    UVideoView mVideoView;
    @BindView(R.id.quanmin_head_icon)
    CircleImageView civSingerFace;
    @BindView(R.id.quanmin_anchor_nickname)
    TextView tvSingerName;
    @BindView(R.id.quanmin_fans_number)
    TextView tvSingerFans;
    @BindView(R.id.tv_attention)
    Button btnFollow;
    @BindView(R.id.btn_publiclive_share)
    ImageView btnShare;
    @BindView(R.id.ll_top_publiclive)
    LinearLayout mTop;
    @BindView(R.id.iv_publiclive_sun)
    ImageView iv_publiclive_sun;
    @BindView(R.id.btn_publiclive_muti)
    ImageView ivMuti;
    @BindView(R.id.btn_publiclive_redpacket)
    ImageView ivRedpacket;
    @BindView(R.id.btn_publiclive_guard)
    ImageView ivGuard;
    @BindView(R.id.tv_sun_number)
    TextView tvSunNum;
    @BindView(R.id.rl_quanmin_anchorinfo)
    RelativeLayout rlSingerInfo;
    @BindView(R.id.ll_publiclive_chat_container)
    LinearLayout llChatContainer;
    /**
     * Backdrop behind the end-of-live popup: shown 450 ms after that popup is first built, hidden
     * again by closeEndWidget.
     */
    @BindView(R.id.ll_mask)
    LinearLayout llMask;
    @BindView(R.id.rl_super_anim_contains)
    RelativeLayout rlSuperAnimContainer;
    @BindView(R.id.fl_quanmin_publiclive)
    FrameLayout fl_quanmin_publiclive;
    /**
     * Scroll widget over the room overlay; after the first layout pass it is snapped to index 1,
     * and taps on it release balloons and free gifts.
     */
    @BindView(R.id.dsw_publiclive)
    DuduScrollWidget dsw;

    /**
     * Replaced in initEventAndData by the "rtmp" intent extra, which makes it null when that extra
     * is missing. Every reconnect path reuses this value, while streamDisconnect plays another
     * path without changing it.
     */
    private String RTMP_PULL_URL = "rtmp://live.example/mobile/ios";

    /**
     * Results of the two parallel requests made by reqGuardData; gotoOpenGuard passes both to the
     * guard popup once both ready flags are set.
     */
    ReturnMyGuardInfoForSingerIDRespObj guardInfo;
    ReturnGuardBillConfigRespObj billInfo;
    PublicLiveWatchPresenter mPresenter;
    /**
     * Filled only by closeAllDialogAvoidLeak during onDestroy, which then clears it and sets it to
     * null.
     */
    List<PopupWindow> recyclerList = new ArrayList<>();

    // 阳光不点击时自动消失的时间（秒）
    private int disappearTime = 600;

    LiveInputModule mLiveInputModule;
    LiveChatModule mLiveChatModule;
    HorizontalListViewAdapter mHorizontalListViewAdapter;
    PowerListWidget powerListWidget;
    DanmakuModule mDanmakuModule;
    ChannelAnimModuleNew animModuleNew;
    LiveAnimModule mLiveAnimModule;
    SportsModule sportsModule;
    RedPacketModule mRedpacketModule;
    LiveGiftWidget giftWidget;
    WatchEndWidget endWidget;
    NotifyBandWidget notifyBandWidget;
    LiveTaskWidget taskWidget;
    GuardWidget guardWidget;
    RedPacketWidget redPacketWidget;
    LiveRichWidget vipWidget;

    /**
     * X of the last single-pointer touch event; an ACTION_UP at exactly the same integer x counts
     * as a tap in onTouchEvent.
     */
    float mLastX = 0;

    /**
     * Taken from the intent with -1 when absent, and passed unchanged to the presenter's
     * constructor.
     */
    int isCanInVisible = 0;
    /**
     * False while the gift popup is open: showSceneList clears it and the popup's dismiss listener
     * sets it back to true.
     */
    boolean isGiftChecked = true;
    boolean isShow = true;
    /**
     * 1 once the viewer follows the singer (set by showFollowed and showSingerInfo). 0 makes the
     * rich-list task entry ask for a follow first. The end-of-live popup keeps the value it had
     * when it was first built.
     */
    int isFollowed;
    /**
     * Set by any touch event with more than one pointer. The next ACTION_MOVE clears it and is
     * consumed without updating mLastX, so a pinch is not taken for a tap.
     */
    boolean isMutiCount = false;
    /**
     * Loaded from the "is_hd" preference in initVideo; true turns on hardware decoding through the
     * mediacodec profile key.
     */
    boolean isHD = true;
    /**
     * Whether the singer is on the mic. showPerformOn and showPerformOff switch it; while it is
     * false, any player error shows the end popup instead of reconnecting.
     */
    boolean isHaveSinger = true;
    /**
     * Marks the 2000 ms window after a COMPLETED event that scheduled a reconnect. A player error
     * inside this window is taken as the live really having ended.
     */
    boolean isFirstComplete = false;

    /**
     * Ready flags for the two guard requests. gotoOpenGuard opens the guard popup only when both
     * are true, then resets both.
     */
    boolean isGuardInfoOk = false;
    boolean isBillInfoOk = false;

    /**
     * Created in initEventAndData. It carries sun timeouts, reconnect retries and the bind-phone
     * hint, and onDestroy removes everything still queued on it.
     */
    Handler handler;

    /**
     * Prepared-callback form of the PREPARED handling: it posts the rules notice to chat and
     * removes the cover image 1000 ms later.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer player) {
            McLog.e("视频预处理完成，即将播放");
            Logmon.onEvent("PublicLiveWatchActivity.OnPreparedListener", "视频预处理完成，即将播放");
            mLiveChatModule.insertNewInfo(LiveChatInfo.parseNotifyObj("欢迎来到嘟嘟直播。嘟嘟直播是绿色平台,24小时网警巡查。若直播内容包含吸烟,低俗,暴露等行为将被封停账号噢~"));
            ivBg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivBg.setVisibility(View.GONE);
                }
            }, 1000);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.view_quanmin_publiclive;
    }

    @Override
    protected boolean isUseNetError() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("dspeed", "onCreat: 全民直播间");
        // Window features must be requested before any content is added to the window, so this and
        // the window flags run ahead of super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        // Keeps the screen awake for as long as this window is shown, since a viewer watching
        // video does not touch the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
        Log.d("dspeed", "onCreate: 全民直播间 created");
    }

    /**
     * Registered in onResume and unregistered in onPause, so it reacts only while the room is in
     * the foreground. An exit broadcast leaves through the presenter; a network-change broadcast
     * only re-runs checkNet.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.quadania.dudu.action.EXIT_CHANNEL".equals(action)) {
                mPresenter.detachView();
            } else if ("com.quadania.dudu.action.NET_CHANGE".equals(action)) {
                checkNet();
            }

        }
    };

    @Override
    protected void initEventAndData() {
        Log.d("dspeed", "initEventAndData: 全民直播间");

        // Native player libraries must be loaded before initVideo prepares the video view;
        // loadLibrariesOnce skips the load on later entries.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        handler = new Handler();
        RTMP_PULL_URL = getIntent().getStringExtra("rtmp");

        // Missing extras fall back to -1 here and to channel id 0 for the presenter.
        isCanInVisible = getIntent().getIntExtra("isCanInVisible", -1);
        // The presenter has to exist before init(), since module setup, the cover URL and the
        // socket call all read its channel or singer id.
        mPresenter = new PublicLiveWatchPresenter(this, getIntent().getIntExtra("channelId", 0), isCanInVisible);
        Logmon.onEvent("PublicLiveWatchActivity.onCreate", "进入直播间 rtmp_pull_url=" + RTMP_PULL_URL + ",channelId=" + mPresenter.getChannelId());

        llMask.setVisibility(View.GONE);

        // Screen size must be known before showRandomSun places suns; that method needs both sides
        // longer than 400 px.
        maxWidth = DisplayUtil.getScreenWidth(context);
        maxHeight = DisplayUtil.getScreenHeight(context);

        init();

        if (isUseNetError()) {
            doIsAvailable();
            runnable = new Runnable() {
                @Override
                public void run() {
                    doIsAvailable();
                    if (mVideoView.isPlaying() && isAvailable) {
                        Logmon.onEvent("PublicLiveWatchActivity.runable.run", "播放中网络异常重连");
                        mVideoView.setVideoPath(RTMP_PULL_URL);
                    }
                }
            };
        }
        // A positive bottom bar height makes the navigation bar translucent and pads content clear
        // of it. With a 126 px bar at density 3, rlRoot gets top padding 126 - 66 = 60 and bottom
        // padding 126, and rlFixRoot gets bottom padding 126.
        if (DisplayUtil.getBottomStatusHeight(context) > 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            rlRoot.setPadding(0, DisplayUtil.getBottomStatusHeight(context) - DisplayUtil.dip2px(context, 22f), 0, DisplayUtil.getBottomStatusHeight(context));
            rlFixRoot.setPadding(0, 0, 0, DisplayUtil.getBottomStatusHeight(context));
        }

        // The gift banners sit above the chat list, whose height is known only after the first
        // layout pass. The listener removes itself first, so the margins are set once.
        llChatContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llChatContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) userSendGift1.getLayoutParams();
                // Example with a 300 px chat list at density 3: banner 1 sits 300 + 135 = 435 px
                // above the bottom.
                layoutParams1.bottomMargin = llChatContainer.getHeight() + McDimenUtil.dp2Px(45);
                Log.d(TAG, "onGlobalLayout: 1buttom=" + layoutParams1.bottomMargin);
                userSendGift1.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) userSendGift2.getLayoutParams();
                // Banner 2 stacks above banner 1: with banner 1 at 120 px tall, 300 + 120 + 75 =
                // 495 px.
                layoutParams2.bottomMargin = llChatContainer.getHeight() + userSendGift1.getHeight() + McDimenUtil.dp2Px(25);
                Log.d(TAG, "onGlobalLayout: 2buttom=" + layoutParams2.bottomMargin);
                userSendGift2.setLayoutParams(layoutParams2);

                // Snapping and the location view are applied here rather than at setup because
                // both depend on measured sizes.
                dsw.snaptoScreen(1);
                dsw.setLocationView(mHorizontalListView);
            }
        });
        // A tap first closes the soft input if a view has focus, then always shows a balloon of
        // type 0 to 4. The free-gift request goes out only when the last one was over 600 ms ago,
        // so fast taps animate without a request each.
        dsw.setOnTouchClickListener(new DuduScrollWidget.OnTouchClickListener() {
            @Override
            public void onTouchClick() {
                if (getCurrentFocus() != null) {
                    mLiveInputModule.hideInputView();
                }
                int type = new Random().nextInt(5);
                mLiveAnimModule.addBalloon(type);
                if (!SystemHelper.isFastClick(600)) {
                    UmengEvents.onEvent("live_free_gift");
                    mPresenter.doSendFree(type);
                }
            }
        });
        Log.d("dspeed", "initEventAndData: 全民直播间 inited EventAndData");

    }

    /**
     * initModule runs first because initEvent's config callback writes to the chat module; video
     * and socket setup follow once the views and listeners exist.
     */
    public void init() {
        Log.d("dspeed", "init: 初始化开始");
        initModule();
        initEvent();
        initVideo();
        initSocket();
        Log.d("dspeed", "init: 初始化结束");
    }

    /**
     * Builds the chat, danmaku, animation, red-packet, sports and input modules and binds them to
     * their views. animModuleNew must exist before RedPacketModule, which receives it. The chat
     * module must exist before the welcome notice and member-click handler are attached. Ends by
     * hiding reward buttons that configuration turns off.
     */
    void initModule() {

        mLiveChatModule = new LiveChatModule(llChatContainer, false);
        mDanmakuModule = new DanmakuModule(context, mDanmakuView);
        animModuleNew = new ChannelAnimModuleNew(context, activity);
        // The long channel id is narrowed to int for the jump tag.
        animModuleNew.setJumpTag(2, DisplayUtil.longToint(mPresenter.getChannelId()));
        animModuleNew.setUserJoinView(liveUserJoin);
        animModuleNew.setPersentSceneView(notify_persent_scene, rl_persent_scene_container);
        animModuleNew.setMountView(ivMount, tvMount);
        animModuleNew.setMutiView(ivMuti, ivRedpacket, ivGuard);
        mLiveAnimModule = new LiveAnimModule(context);
        mLiveAnimModule.setSupportView(llLikeContainer);
        mLiveAnimModule.setSceneView(userSendGift1, userSendGift2);
        mLiveAnimModule.setSpecialView(ivSpecialAnim);
        mLiveAnimModule.setSuperView(rlSuperAnimContainer);
        mLiveAnimModule.startRunnableAnim();
        mRedpacketModule = new RedPacketModule(context, rlRoot, animModuleNew, McDimenUtil.dp2Px(40), mPresenter);
        sportsModule = new SportsModule(this, fl_quanmin_publiclive, SportsModule.RoomType.PUBLIC);
        // Asks for the sports module's configuration for this channel, singer and current user
        // straight away.
        sportsModule.reqConfig((int) mPresenter.getChannelId(), mPresenter.getSingerId(), CurrentUserInfo.getUID());
        mLiveInputModule = new LiveInputModule(llInput);
        mLiveInputModule.setRoot(rlRoot);
        mLiveInputModule.setBottom(llBottom, btnGift);
        mLiveInputModule.setOnLiveInputCallback(new LiveInputModule.OnLiveInputCallback() {
            @Override
            public void onLiveMsg(String msg, boolean isDanmu) {
                UmengEvents.onEvent("live_send_chat");
                msg = UtilText.filtForbiddenWords(msg);
                mPresenter.doSendChat(msg);
                if (isDanmu) {
                    mDanmakuModule.addDanmu(msg, "");
                }
            }

            @Override
            public void onShowInput(int softHeight) {
                llChatContainer.animate().translationY(-softHeight - 30).setDuration(64).start();
                llInput.animate().translationY(-softHeight).setDuration(64).start();
            }

            @Override
            public void onHideInput() {
                llChatContainer.animate().translationY(0).setDuration(128).start();
                llInput.animate().translationY(0).setDuration(128).start();
            }

            @Override
            public void onShowEmoji(int softHeight) {
                // A reported height of 0 falls back to 600 px so the emoji panel still lifts the
                // chat.
                if (softHeight == 0) {
                    softHeight = 600;
                }
                llChatContainer.animate().translationY(-softHeight).setDuration(64).start();
            }

            @Override
            public void onHideEmoji() {
                llChatContainer.animate().translationY(0).setDuration(128).start();
            }
        });
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseNotifyObj("欢迎来嘟嘟直播"));
        // Task notices open the gift panel through the gift button, so they go through the same
        // login and 1000 ms click checks. Any other entry opens that user's card with the entry's
        // power value.
        mLiveChatModule.setOnMemberClickListener(new LiveChatModule.OnMemberClickListener() {
            @Override
            public void onMemberClick(int userId, int power, LiveChatInfo.InfoType type) {

                if (type == LiveChatInfo.InfoType.Task_Notify) {
                    btnGift.performClick();
                } else {
                    mPresenter.getUserCard(userId, power);
                }
            }
        });

        checkReward();
    }

    /**
     * Routes the listed buttons to onClick and slides the top bar in from 150 px above over 800
     * ms. It then asks for the guard billing config so the chat module knows whether the guard
     * discount applies; a null reply leaves the chat module unchanged.
     */
    void initEvent() {
        btnClose.setOnClickListener(this);
        iv_publiclive_sun.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        rlSingerInfo.setOnClickListener(this);
        llVip.setOnClickListener(this);
        ivMuti.setOnClickListener(this);
        ivRedpacket.setOnClickListener(this);
        ivGuard.setOnClickListener(this);
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, -150f, 0f);
        animation.setDuration(800);
        mTop.startAnimation(animation);

        RxBus.getDefault().post(new InnerEvent.ReqGuardBillConfigEvent(new EventCallback<ReturnGuardBillConfigRespObj>(ReturnGuardBillConfigRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnGuardBillConfigRespObj obj) {
                if (obj != null) {
                    mLiveChatModule.setGuardDiscount(obj.IsDiscount);
                }
            }
        }));
    }

    void initVideo() {
        // The channel cover, fetched by channel id, acts as a placeholder until the stream is
        // prepared; ivBg is null-checked because the bitmap arrives in a later callback.
        ImageLoader.getInstance().loadImage(new ImageLoaderItem(Urls.PL_COVER + mPresenter.getChannelId()), new OnImageLoadCallback() {
            @Override
            public void onCallback(ImageLoaderItem item, Bitmap bmp) {
                if (ivBg != null) {
                    ivBg.setImageBitmap(bmp);
                }
            }
        });

        // Defaults to false, so hardware decoding stays off unless the preference was set.
        isHD = DuduSharePreferences.getAppSp().getBoolean("is_hd", false);

        // Profile keys must be set before the path: it marks the source as live, makes mediacodec
        // follow isHD, and turns background play off.
        UMediaProfile profile = new UMediaProfile();
        profile.setInteger("live-streaming", 1);
        profile.setInteger("mediacodec", isHD ? 1 : 0);
        profile.setInteger("enable-background-play", 0);
        mVideoView.setMediaPorfile(profile);
        mVideoView.setOnPlayerStateListener(this);
        // Setting the path starts the connection; progress comes back to this activity through
        // onPlayerStateChanged and onPlayerError.
        mVideoView.setVideoPath(RTMP_PULL_URL);
        Logmon.onEvent("PublicLiveWatchActivity.initVideo", "设置RTMP视频路径");
    }

    /**
     * Returns true for a logged-in user. Otherwise it opens the login dialog with request code 302
     * and returns false, so every caller drops its action and onActivityResult completes the
     * login.
     */
    @Override
    public boolean checkLogin() {
        if (UIHelper.checkLogin()) {
            return true;
        }
        startActivityForResult(new Intent(context, LoginDialogActivity.class), 302);
        UIHelper.doGotoAnim(activity);
        return false;
    }

    /**
     * Only warns with a toast; it does not touch playback or reconnect.
     */
    void checkNet() {
        if (!DuduNetMangager.getInstance().isAvailable()) {
            DuduToast.show("抱歉，当前网络不可用");
        }
    }

    /**
     * Hides the red-packet and guard buttons when their features are turned off.
     */
    private void checkReward() {
        if (!Rewards.getRedpacketEnable()) {
            ivRedpacket.setVisibility(View.GONE);
        }

        if (!Rewards.getGuardEnable()) {
            ivGuard.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is reported as a failed login for any request code, before the
        // code is checked.
        if (data == null) {
            DuduToast.shortShow("登录失败");
            return;
        }
        boolean isLogin = data.getBooleanExtra("checkLogin", false);
        // Login counts only for request 302 with RESULT_OK and a true "checkLogin" extra; the
        // presenter then runs its login step.
        if (requestCode == 302 && resultCode == RESULT_OK && isLogin) {
            mPresenter.doLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNet();
        // Must stay paired with unregisterReceiver in onPause, since unregistering a receiver that
        // is not registered throws.
        IntentFilter filter = new IntentFilter("com.quadania.dudu.action.EXIT_CHANNEL");
        filter.addAction("com.quadania.dudu.action.NET_CHANGE");
        registerReceiver(receiver, filter);
        if (sportsModule != null) {
            sportsModule.onResume();
        }
        // Danmaku playback resumes only if it was prepared and then paused by onPause.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        if (sportsModule != null) {
            sportsModule.onPause();
        }
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
        // The player and the gift widget's subscription are released only when the activity is
        // really finishing; a plain pause leaves both alive.
        if (isFinishing()) {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
                mVideoView.release(true);
            }
        }

        if (isFinishing()) {
            if (giftWidget != null) {
                giftWidget.unSubscribe();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sportsModule != null) {
            sportsModule.onDestroy();
        }
        // Nulling the view after release makes the null checks in onResume and onPause skip it
        // from here on.
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }

        // Open popups are dismissed before the window goes, so none outlives it.
        closeAllDialogAvoidLeak();
        if (recyclerList != null) {
            recyclerList.clear();
            recyclerList = null;
        }
        // Drops every pending sun timeout, reconnect attempt and bind-phone step so none of them
        // runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_publiclive_close: {
                // Closing goes through the presenter, the same route as back and the exit
                // broadcast.
                mPresenter.detachView();
                break;
            }

            case R.id.btn_publiclive_chat:
                if (checkLogin()) {
                    UmengEvents.onEvent("live_open_chat");
                    // The bottom bar and gift button are hidden while the input view is up.
                    llBottom.setVisibility(View.INVISIBLE);
                    btnGift.setVisibility(View.INVISIBLE);
                    mLiveInputModule.showInputView();
                }
                break;

            case R.id.btn_publiclive_liwu:
                if (checkLogin() && !SystemHelper.isFastClick(1000)) {
                    UmengEvents.onEvent("live_open_gift");
                    // The gift panel opens only once the presenter holds scene list data; before
                    // that a network-busy toast is shown.
                    if (mPresenter.sceneListDataRes.isSceneListDataNotNull()) {
                        showSceneList(mPresenter.sceneListDataRes.getSceneListData(), mPresenter.getPackageRealList());
                    } else {
                        Toast.makeText(this, "网络繁忙，稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.rl_quanmin_anchorinfo:
                UmengEvents.onEvent("live_singer_card");
                // The singer card is requested with source 102; showUserCardDialog compares its
                // guestNum to the same number.
                getUserCard(102);
                break;

            case R.id.tv_attention:
                // The analytics event is sent before the login check, so it counts every tap, not
                // only sent follows.
                UmengEvents.onEvent("live_follow_singer");
                if (checkLogin() && !SystemHelper.isFastClick(1000)) {
                    mPresenter.doFollow();
                }
                break;

            case R.id.btn_publiclive_share:
                if (!SystemHelper.isFastClick(1000)) {
                    doShare();
                }
                break;

            case R.id.ll_publiclive_vip:
                if (!SystemHelper.isFastClick(1000)) {
                    showVipDialog();
                }
                break;

            case R.id.btn_publiclive_muti:
                // This button uses a shorter 200 ms guard. Its selected state tracks whether the
                // extra buttons are expanded, and the red-packet and guard branches collapse it
                // after use.
                if (!SystemHelper.isFastClick(200)) {
                    if (ivMuti.isSelected()) {
                        ivMuti.setSelected(false);
                        animModuleNew.mutiBtnClose();
                    } else {
                        ivMuti.setSelected(true);
                        animModuleNew.mutiBtnOpen();
                    }
                }
                break;

            case R.id.btn_publiclive_redpacket:
                if (checkLogin() && !SystemHelper.isFastClick(1000)) {
                    showRedPackedDialog();
                    if (ivMuti.isSelected()) {
                        ivMuti.setSelected(false);
                        animModuleNew.mutiBtnClose();
                    }
                }
                break;

            case R.id.btn_publiclive_guard:
                if (checkLogin() && !SystemHelper.isFastClick(1000)) {
                    mPresenter.getGuardList(true);
                    if (ivMuti.isSelected()) {
                        ivMuti.setSelected(false);
                        animModuleNew.mutiBtnClose();
                    }
                }
                break;

            case R.id.iv_publiclive_sun:
                if (checkLogin()) {
                    // The amount sent is the trimmed text of tvSunNum, which showSunNum writes. An
                    // empty label or "0" stops with a hint instead.
                    String sunNum = tvSunNum.getText().toString().trim();
                    if (TextUtils.isEmpty(sunNum) || sunNum.equals("0")) {
                        DuduToastBuild.show("您目前没有阳光哦~~");
                    } else {
                        //阳光礼物动画
                        sendSunGiftAnim();
                        mPresenter.doSendSun(sunNum);
                    }
                }
                break;
        }
    }

    /**
     * Handles touches no child view took, and always consumes them. Before anything else, a
     * focused view loses the soft input.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            mLiveInputModule.hideInputView();
        }
        // A multi-pointer event only sets isMutiCount and returns, so pinches never reach the tap
        // check.
        if (event.getPointerCount() != 1) {
            isMutiCount = true;
            return true;
        }
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A tap is an ACTION_UP at the same integer x as the previous event: a DOWN at 540
                // then UP at 540 counts, but any change in x does not. Here the balloon type runs
                // 0 to 5, and the free-gift request has the same 600 ms guard as the scroll
                // widget.
                if (mLastX == x) {
                    int type = new Random().nextInt(6);
                    mLiveAnimModule.addBalloon(type);
                    if (!SystemHelper.isFastClick(600)) {
                        UmengEvents.onEvent("live_free_gift");
                        mPresenter.doSendFree(type);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move after a multi-touch only clears the flag and returns before
                // mLastX is updated.
                if (isMutiCount) {
                    isMutiCount = !isMutiCount;
                    return true;
                }
                break;
        }
        mLastX = x;

        return true;
    }

    @Override
    public void onBackPressed() {
        Logmon.onEvent("PublicLiveWatchActivity.onBackPressed", "按下返回键");
        mPresenter.detachView();
    }

    public PublicLiveWatchPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void exit() {

    }

    /**
     * Builds a new rich-list popup on each open from the presenter's daily and weekly lists. Its
     * task entry is throttled to 1000 ms and fetches task progress only for followers. Others get
     * a two-button dialog whose follow button sends doFollow and closes it without opening the
     * tasks.
     */
    private void showVipDialog() {
        UmengEvents.onEvent("live_rich");
        vipWidget = new LiveRichWidget(context, mPresenter.getVipDailyList(), mPresenter.getVipWeekList());
        vipWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        vipWidget.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        vipWidget.setFocusable(true);
        vipWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        vipWidget.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        vipWidget.setOnTaskListener(new LiveRichWidget.OnTaskListener() {
            @Override
            public void onTryEnterTask() {
                if (!SystemHelper.isFastClick(1000)) {
                    if (isFollowed != 0) {
                        mPresenter.getTaskProgress();
                    } else {
                        TwoButtonDialog notFollowDialog = new TwoButtonDialog(context);
                        notFollowDialog.setButtonText("关注", "取消");
                        notFollowDialog.setTitle("提示");
                        notFollowDialog.setMessage("请先关注主播");
                        notFollowDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                            @Override
                            public void onOk(TwoButtonDialog dialog) {
                                mPresenter.doFollow();
                                onCancel(dialog);
                            }

                            @Override
                            public void onCancel(TwoButtonDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        notFollowDialog.create().show();
                    }
                }
            }
        });
    }

    /**
     * Grants the share SDK's privacy consent and initialises it before each share. It then builds
     * a dialog-mode share whose title link, text, link and site link all use SHARE_URL plus the
     * channel id, with the channel cover as image. Only onComplete reports to the presenter;
     * errors and cancels just toast. The analytics event fires when the dialog opens.
     */
    void doShare() {
        MobSDK.submitPolicyGrantResult(true, null);
        MobSDK.init(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode(true);
        oks.disableSSOWhenAuthorize();
        oks.setImageUrl(Urls.PL_COVER + mPresenter.getChannelId());
        oks.setTitle("嘟嘟直播");
        oks.setTitleUrl(SHARE_URL + mPresenter.getChannelId());
        oks.setText(RandomRollUitls.randomShareText() + "   " + SHARE_URL + mPresenter.getChannelId());
        oks.setUrl(SHARE_URL + mPresenter.getChannelId());
        oks.setSite("嘟嘟直播");
        oks.setSiteUrl(SHARE_URL + mPresenter.getChannelId());
        //分享结果回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功才调用接口
                DuduToast.shortShow("分享成功");
                mPresenter.doShareSuccess();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                DuduToast.shortShow("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                DuduToast.shortShow("分享取消");
            }
        });
        oks.show(context);
        UmengEvents.onEvent("live_watch_share");

    }

    @Override
    public void initSocket() {
        WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        String macAddress = "";
        macAddress = wifiInf.getMacAddress();
        mPresenter.initSocket(macAddress);
    }

    /**
     * The first call builds the end-of-live popup and shows the mask 450 ms later. Later calls
     * return if the popup is showing and otherwise re-show the same one, so repeated calls from
     * several error paths do not stack popups. Ending goes through detachView; choosing another
     * channel first sends MainActivity a change-channel intent with that id.
     */
    void showEndWidget() {

        if (endWidget != null) {
            if (endWidget.isShowing()) {
                return;
            }
        } else {
            llMask.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llMask.setVisibility(View.VISIBLE);
                }
            }, 450);
            endWidget = new WatchEndWidget(context, mPresenter.getSingerId(), isFollowed);
            endWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            endWidget.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            endWidget.setFocusable(true);
            endWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
            endWidget.setOnEndCallback(new WatchEndWidget.OnEndCallback() {
                @Override
                public void onEnd() {
                    endWidget.dismiss();
                    mPresenter.detachView();
                }

                @Override
                public void onNextChannel(long channelId) {
                    endWidget.dismiss();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setAction("com.quadania.dudu.action.CHANGE_LIVE_CHANNEL");
                    intent.putExtra("channelId", channelId);
                    context.startActivity(intent);
                    mPresenter.detachView();
                }
            });
        }
        endWidget.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing unless the popup is on screen; otherwise hides the mask and the popup together.
     */
    void closeEndWidget() {
        if (endWidget != null && endWidget.isShowing()) {
            llMask.setVisibility(View.GONE);
            endWidget.dismiss();
        }
    }

    /**
     * Requests the card of this room's singer, passing source as the second argument.
     */
    void getUserCard(int source) {
        mPresenter.getUserCard(mPresenter.getSingerId(), source);
    }

    @Override
    public void addJoinMsg(NotifyUserJoinChannelRespObj obj, int guestNum) {
        animModuleNew.onReceiveUserJoinInfo(obj);
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseWelcomeObj(obj, guestNum));
    }

    @Override
    public void addChatMsg(RecvPublicChatRespObj obj, int guestNum) {
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseMsgObj(obj, guestNum));
    }

    @Override
    public void addSceneMsg(RecvPresentSingerSceneRespObj obj, int guestNum) {
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseGiftObj(obj, guestNum));
    }

    @Override
    public void addGuardMsg(LiveGuardInfo obj) {
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseGuardObj(obj));
    }

    @Override
    public void addSceneAnim(LiveAnimModule.LiveSceneItem info, boolean isBroadcastGift) {
        // When isShow is false only broadcast gifts animate; scene id 90 adds the special
        // animation on top of the normal one.
        if (!isShow && !isBroadcastGift) {
            return;
        }
        mLiveAnimModule.onReceiveGift(info);
        if (info.sceneId == 90) {
            mLiveAnimModule.doSpecialAnim();
        }
    }

    @Override
    public void updateMember(List<LiveMemberInfo> members) {
        if (mHorizontalListViewAdapter == null) {
            mHorizontalListViewAdapter = new HorizontalListViewAdapter(context, members);
            mHorizontalListView.setAdapter(mHorizontalListViewAdapter);
            mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position < members.size()) {
                        UmengEvents.onEvent("live_user_card");
                        mPresenter.getUserCard(members.get(position).id, members.get(position).power);
                    }
                }
            });
        } else {
            mHorizontalListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateFansNum(int num) {
        if (tvSingerFans != null) {
            tvSingerFans.setText(String.valueOf(num));
        }
    }

    /**
     * The singer is back: the stream restarts from the original URL, isHaveSinger makes errors
     * reconnect again, and the end popup closes if it is up.
     */
    @Override
    public void showPerformOn() {
        isHaveSinger = true;
        mVideoView.setVideoPath(RTMP_PULL_URL);
        Logmon.onEvent("PublicLiveWatchActivity.userPerformPChannel", "主播再次上麦 isHaveSinger = true;RTMP_PULL_URL=" + RTMP_PULL_URL);
        closeEndWidget();
    }

    @Override
    public void showPerformOff() {
        // With isHaveSinger false, any later player error shows the end popup too.
        isHaveSinger = false;
        Logmon.onEvent("PublicLiveWatchActivity.userUnPerformPChannel", "主播下麦 isHaveSinger = false");
        showEndWidget();
    }

    private int maxWidth;
    private int maxHeight;

    @Override
    public void addFreeScene(LiveChatInfo info) {
        mLiveChatModule.insertNewInfo(info);
    }

    @Override
    public void addFreeAnim(int type) {
        mLiveAnimModule.addBalloon(type);
    }

    @Override
    public void showFollowChangeMsg(LiveChatInfo notifyObj) {
        mLiveChatModule.insertNewInfo(notifyObj);
    }

    @Override
    public void showBroadcastMsg(NotifyPersentSceneRespObj obj) {
        animModuleNew.onReceivePersentSceneInfo(obj);
    }

    @Override
    public void showRandomSun(final UserSunInfo userSunInfo) {
        if (userSunInfo.disappearTime != 0) {
            disappearTime = userSunInfo.disappearTime;
        }
        //申请两个随机数，防止超出屏幕
        int trueW = new Random().nextInt(maxWidth  - 400) + 200;
        int trueH = new Random().nextInt(maxHeight - 400) + 200;
        //用作动画的阳光icon
        final float[] startLoc = new float[2];
        // The target is the sun button's position when the sun appears, not when it is tapped.
        final float[] endLoc = new float[]{iv_publiclive_sun.getX(), iv_publiclive_sun.getY()};
        final ImageView sceneSun = new ImageView(context);
        sceneSun.bringToFront();
        sceneSun.setBackgroundResource(R.drawable.sun);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(trueW, trueH, 0, 0);
        // Starts at scale 0 so it pops in over 100 ms once added.
        sceneSun.setScaleX(0);
        sceneSun.setScaleY(0);
        fl_quanmin_publiclive.addView(sceneSun, params);
        sceneSun.animate().scaleX(1).scaleY(1).setDuration(100).start();
        //disappearTime 秒后这个阳光自动消失
        final Runnable sunRunnable = new Runnable() {
            @Override
            public void run() {
                sceneSun.animate().alpha(0).setDuration(100).start();
                fl_quanmin_publiclive.removeView(sceneSun);
            }
        };
        // The default 600 s gives a delay of 600000 ms.
        handler.postDelayed(sunRunnable, disappearTime * 1000);

        sceneSun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSunInfo.canClick == 1) {
                    // The start point is the icon's position at tap time, written into the array
                    // the flight animation reads.
                    startLoc[0] = sceneSun.getX();
                    startLoc[1] = sceneSun.getY();
                    sceneSun.removeCallbacks(sunRunnable);
                    getSunGiftAnim(sceneSun, startLoc, endLoc);
                    mPresenter.doReceiveSun(userSunInfo);
                } else {
                    sceneSun.animate().scaleX(0).scaleY(0).setDuration(100).start();
                    fl_quanmin_publiclive.removeView(sceneSun);
                    DuduToastBuild.show("需绑定手机才可以获取更多阳光哦~~");
                }
            }
        });
    }

    @Override
    public void showSunNum(long number) {
        // This label is also the amount the sun button sends in onClick.
        tvSunNum.setText(String.valueOf(number));
    }

    @Override
    public void updateTotalValue(long vipCoins) {
        tvVip.setText(String.valueOf(vipCoins));
    }

    @Override
    public void addRedPacket(int serialId, String szPublishName, int coinValue) {
        mRedpacketModule.addRedPacket(serialId, szPublishName, coinValue);
    }

    @Override
    public void removeRedPacket(int serialId) {
        mRedpacketModule.removeRedPacket(serialId);
    }

    @Override
    public void showRedPacketResult(int serialId, int result) {
        mRedpacketModule.showRedpacketResult(serialId, result);
    }

    @Override
    public void showGuardAnim(int level, String name) {
        animModuleNew.doMountAnim(level, name);
    }

    @Override
    public void streamDisconnect(String path) {
        // Plays the given path without changing RTMP_PULL_URL, so later reconnects in
        // onPlayerError and showPerformOn return to the original URL.
        mVideoView.stopPlayback();
        mVideoView.setVideoPath(path);
    }

    @Override
    public void showSendResult(int diamond) {
        // Only acts while the gift popup exists: it resets the combo hits and shows the new
        // diamond balance.
        if (giftWidget != null) {
            giftWidget.initHits();
            giftWidget.setCoins(diamond);
        }
    }

    @Override
    public void updatePower() {
        // Refreshes the power list only while it is on screen.
        if (powerListWidget != null && powerListWidget.isShowing()) {
            powerListWidget.updateUI();
        }
    }

    @Override
    public void showPowerList(int selfId, List<PChannelMsg.ReturnPowerListPChannel.PowerItem> powers) {
        powerListWidget = new PowerListWidget(context, selfId, powers);
        powerListWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        powerListWidget.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        powerListWidget.setFocusable(true);
        powerListWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        powerListWidget.setBackgroundDrawable(new BitmapDrawable());
        powerListWidget.setOnDeletePowerCallback(new PowerListWidget.OnDeletePowerCallback() {
            @Override
            public void onDelete(int userId) {
                mPresenter.doGivePower(userId, 0);
            }
        });
        powerListWidget.showAtLocation(llChatContainer, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showSceneList(List<LiveSceneRealItem> scenes, List<LivePackageRealItem> packages) {
        isGiftChecked = false;
        if (giftWidget == null) {
            Log.d(TAG, "showSceneList: 生成giftWidget");
            giftWidget = new LiveGiftWidget(context, scenes, packages, mPresenter);
            giftWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            giftWidget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            giftWidget.setFocusable(true);
            giftWidget.setBackgroundDrawable(new BitmapDrawable());
            giftWidget.setOutsideTouchable(true);
            giftWidget.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isGiftChecked = true;
                }
            });
            giftWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
            giftWidget.setOnSendCallBack(new LiveGiftWidget.OnSendCallBack() {
                @Override
                public void getGuardList() {
                    mPresenter.getGuardList(false);
                }

                @Override
                public void showGuardInvite() {
                    PublicLiveWatchActivity.this.showGuardInvite();
                }

                @Override
                public void onSend(int sceneID, int count) {
                    mPresenter.doSendScene(sceneID, count);
                }
            });
        }
        giftWidget.showAtLocation(llChatContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Skipped while finishing; confirming starts the same guard-data path as showGuardDialog.
     */
    private void showGuardInvite() {
        if (isFinishing()) {
            return;
        }
        final TwoButtonDialog guardInvite = new TwoButtonDialog(this);
        guardInvite.setMessage("此道具只有该主播守护可赠送？");
        guardInvite.setButtonText("开通", "取消");
        guardInvite.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog dialog) {
                reqGuardData();
                guardInvite.dismiss();
            }

            @Override
            public void onCancel(TwoButtonDialog dialog) {
                guardInvite.dismiss();
            }
        });
        guardInvite.create();
        guardInvite.show();
    }

    /**
     * Sends two requests at once: my guard info for this singer, and the guard billing config.
     * Each success sets its flag and calls gotoOpenGuard, so whichever arrives second opens the
     * popup. A null guard info leaves its flag false and nothing opens; a null config still counts
     * as ready. Failure code 101 also sends a keyed log with user and channel id.
     */
    private void reqGuardData() {
        bus.post(new InnerEvent.ReqGetMyGuardInfoEvent(mPresenter.getSingerId(), new EventCallback<ReturnMyGuardInfoForSingerIDRespObj>(ReturnMyGuardInfoForSingerIDRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnMyGuardInfoForSingerIDRespObj obj) {
                if (obj != null) {
                    guardInfo = obj;
                    isGuardInfoOk = true;
                    gotoOpenGuard();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                DuduToast.shortShow("获取守护信息失败");
                if (code == 101) {
                    Logmon.onKEvent("获取守护信息超时", CurrentUserInfo.getUID(), (int) mPresenter.getChannelId());
                }
            }
        }));
        RxBus.getDefault().post(new InnerEvent.ReqGuardBillConfigEvent(new EventCallback<ReturnGuardBillConfigRespObj>(ReturnGuardBillConfigRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnGuardBillConfigRespObj obj) {
                billInfo = obj;
                isBillInfoOk = true;
                gotoOpenGuard();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                DuduToast.shortShow("获取守护信息失败");
                if (code == 101) {
                    Logmon.onKEvent("获取守护信息超时", CurrentUserInfo.getUID(), (int) mPresenter.getChannelId());
                }
            }
        }));
    }

    private void gotoOpenGuard() {
        // Resetting both flags means each popup needs a fresh pair of replies. A flag left true
        // from a round where the other request failed carries over into the next round.
        if (isGuardInfoOk && isBillInfoOk) {
            isGuardInfoOk = false;
            isBillInfoOk = false;
            guardWidget = new GuardWidget(this, guardInfo, billInfo, mPresenter.getSingerId(), mPresenter.getSingerName());
            guardWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            guardWidget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            guardWidget.setBackgroundDrawable(new BitmapDrawable());
            guardWidget.setFocusable(true);
            guardWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
            guardWidget.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            UmengEvents.onEvent("live_guard_enter");
        }
    }

    /**
     * Builds a new red-packet popup on every open, sized to the full screen.
     */
    void showRedPackedDialog() {
        redPacketWidget = new RedPacketWidget(context, getWindow().getDecorView(), mPresenter);
        redPacketWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        redPacketWidget.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        redPacketWidget.setFocusable(true);
        redPacketWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        redPacketWidget.setBackgroundDrawable(new BitmapDrawable());
        redPacketWidget.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Counts player errors; only the give-up branch in onPlayerError resets it, so errors add up
     * across reconnects.
     */
    private int errorCount = 0;

    @Override
    public void onPlayerStateChanged(UPlayerStateListener.State state, int what, Object extra) {
        switch (state) {
            case PREPARED:
                mLiveChatModule.insertNewInfo(LiveChatInfo.parseNotifyObj("欢迎来到嘟嘟直播。嘟嘟直播是绿色平台,24小时网警巡查。若直播内容包含吸烟,低俗,暴露等行为将被封停账号噢~"));
                // The cover stays 1000 ms past preparation before it is removed; the null check
                // covers a view already gone.
                ivBg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ivBg != null) {
                            ivBg.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
                break;
            case COMPLETED:
                Logmon.onEvent("PublicLiveWatchActivity.OnCompletionListener", "直播结束");

                // A completion while the singer is still on the mic is treated as a dropped
                // stream: one reconnect is scheduled after 1000 ms and the flag clears after 2000
                // ms. A second COMPLETED inside that window schedules nothing, and an error inside
                // it ends the live.
                if (!isFirstComplete && isHaveSinger) {
                    isFirstComplete = true;
                    Logmon.onEvent("PublicLiveWatchActivity.OnCompletionListener", "直播结束，但主播没有下麦，尝试重连 RTMP=" + RTMP_PULL_URL);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mVideoView.setVideoPath(RTMP_PULL_URL);
                        }
                    }, 1000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                isFirstComplete = false;
                            }
                        }
                    }, 2000);
                }
                break;
        }
    }

    @Override
    public void onPlayerError(UPlayerStateListener.Error error, int what, Object extra) {
        errorCount++;
        if (isFirstComplete) {
            Logmon.onEvent("PublicLiveWatchActivity.OnErrorListener", "真正的直播结束");
            showEndWidget();
            return;
        }
        if (!isHaveSinger) {
            Logmon.onEvent("PublicLiveWatchActivity.OnErrorListener", "没有歌手信息");
            showEndWidget();
            return;
        }
        // errorCount > 20 first holds on the 21st error.
        if (errorCount > 20) {
            Logmon.onEvent("PublicLiveWatchActivity.OnErrorListener", "出错次数过多 RTMP_PULL_URL=" + RTMP_PULL_URL);
            showEndWidget();
            errorCount = 0;
            mVideoView.stopPlayback();
            showEndWidget();
            return;
        }
        McLog.e("出错后重新连接");
        mVideoView.setVideoPath(RTMP_PULL_URL);
    }

    @Override
    public void onPlayerInfo(UPlayerStateListener.Info info, int what, Object extra) {

    }

    @Override
    public void updateSpecialNotify(RtnRecentAwardUserRespObj.RecentAwardItem recentAwardItem) {
    }


    @Override
    public void showFollowed() {
        // Hides the follow button and records the follow for the task and end-popup checks.
        btnFollow.setVisibility(View.GONE);
        isFollowed = 1;
    }

    @Override
    public void showUserCard(UserCardInfo info, int identity, int guestNum, int power) {
        showUserCardDialog(info, identity, guestNum, power, null);
    }

    @Override
    public void showSingerCard(UserCardInfo info, int identity, int guestNum, int power, SingerTaskInfo taskInfo) {
        showUserCardDialog(info, identity, guestNum, power, taskInfo);
    }

    /**
     * A card with task info is built for the singer and one without for other users. The card is
     * sized to four fifths of the screen width, and it is not shown once the activity is
     * finishing. Manager actions such as kick, limit, power and device kick go straight to the
     * presenter.
     */
    void showUserCardDialog(UserCardInfo info, int identity, int guestNum, int power, SingerTaskInfo taskInfo) {
        UserCardWidget userCardDialog;
        if (taskInfo == null) {
            userCardDialog = new UserCardWidget(context, info, identity, mPresenter.getSingerId(), guestNum, power);
        } else {
            userCardDialog = new UserCardWidget(context, info, identity, mPresenter.getSingerId(), guestNum, power, taskInfo);
        }
        Window dialogWindow = userCardDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a 1080 px wide screen the card is 1080 * 4 / 5 = 864 px wide.
        lp.width = AppContext.SCREEN_WIDTH * 4 / 5;
        dialogWindow.setAttributes(lp);
        // guestNum 102, the number the singer-info click passes as source, makes closing the card
        // request the singer card again with source 0.
        if (guestNum == 102) {
            userCardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getUserCard(0);
                }
            });
        }
        userCardDialog.setManagerCallback(new UserCardWidget.OnManagerCallback() {
            @Override
            public void onKick(int userId, int time, String szHint) {
                mPresenter.doKickUser(userId, time, szHint);
            }

            @Override
            public void onLimit(int userId, int time, String szHint) {
                mPresenter.doLimitUser(userId, time, szHint);
            }

            @Override
            public void onGivePower(int userId, int power) {
                mPresenter.doGivePower(userId, power);
            }

            @Override
            public void onPowerList() {
                mPresenter.getPowerList();
            }

            @Override
            public void onKickDevice(int userId, String txMac) {
                mPresenter.doKickDevice(userId, txMac);
            }

            @Override
            public void onFansTask() {
                mPresenter.getTaskProgress();
            }
        });
        if (!isFinishing()) {
            userCardDialog.show();
        }
    }

    @Override
    public void showGuardList(List<PChannelMsg.ReturnPerformerCherishSeatPChannel.CherishSeatItemInfo> retObj,
                              long singerId, String singerName) {
        // Converts the guard list into GuardItem entries in the same order, then shows it in a new
        // popup at the bottom of the window.
        if (isFinishing()) {
            return;
        }
        ReturnOrNotifySingerGuardListRespObj.GuardItem[] items =
                new ReturnOrNotifySingerGuardListRespObj.GuardItem[retObj.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new ReturnOrNotifySingerGuardListRespObj.GuardItem();
            items[i].wdCherishLevel = retObj.get(i).getCherishlevel();
            items[i].dwCherishId = retObj.get(i).getUserid();
            try {
                // Name bytes are decoded as GBK; if that charset is unsupported, the trace is
                // printed and the name stays null.
                items[i].szChannelName = retObj.get(i).getName().toString("gbk");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            items[i].wdGuardMode = retObj.get(i).getGuardmode();
        }
        GuardListWidget guardListWidget = new GuardListWidget(context, items, singerId, singerName,
                getWindow().getDecorView(), false, (int) mPresenter.getChannelId());
        guardListWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        guardListWidget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        guardListWidget.setBackgroundDrawable(new BitmapDrawable());
        guardListWidget.setFocusable(true);
        guardListWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        guardListWidget.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showSingerInfo(String singerName, String faceUrl, int isFollowed) {
        tvSingerName.setText(singerName);
        ImageLoader.useGlide(activity, faceUrl, civSingerFace);
        this.isFollowed = isFollowed;
        if (isFollowed == 1) {
            btnFollow.setVisibility(View.GONE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBindPhone() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (notifyBandWidget == null && !isDestroyed()) {
                    notifyBandWidget = new NotifyBandWidget(context, getWindow().getDecorView());
                    notifyBandWidget.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    notifyBandWidget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    notifyBandWidget.setBackgroundDrawable(new BitmapDrawable());
                    notifyBandWidget.setAnimationStyle(R.style.PopupDialogAnimScale);
                    notifyBandWidget.setOutsideTouchable(false);
                    notifyBandWidget.setEnable(true);
                    notifyBandWidget.showAsDropDown(iv_publiclive_sun, -iv_publiclive_sun.getWidth() * 2, -iv_publiclive_sun.getHeight() * 2);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            notifyBandWidget.dismiss();
                        }
                    }, 8000);
                }
            }
        }, 3000);
    }

    @Override
    public void showTaskDialog(ReturnMissionProgressRespObj obj) {
        taskWidget = new LiveTaskWidget(context, obj, mPresenter.getSingerId(), getWindow().getDecorView(), mPresenter);
        taskWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        taskWidget.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        taskWidget.setFocusable(true);
        taskWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        taskWidget.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void doFinish() {
        if (ivBg != null) {
            ivBg.setVisibility(View.VISIBLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
            UIHelper.doGotoAnim(activity);
        }
    }

    @Override
    public void showProgressBar() {
        // The view is looked up on each call rather than bound.
        findViewById(R.id.pb_reconnecting).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        findViewById(R.id.pb_reconnecting).setVisibility(View.INVISIBLE);
    }

    @Override
    public void addGuardChatMsg() {
        mLiveChatModule.insertGuardInfo();
    }

    @Override
    public void addTaskChatMsg(SingerTaskInfo singerTaskInfo) {
        mLiveChatModule.insertTaskInfo(singerTaskInfo, mPresenter.getSingerId());
    }

    @Override
    public void showGuardDialog() {
        reqGuardData();
    }

    /**
     * 让指定的阳光view从当前位置飞向另一个位置
     *
     * @param originalView 做动画的view
     * @param startLoc     动画view的坐标
     * @param endLoc       目标位置的坐标
     */
    void getSunGiftAnim(View originalView, float[] startLoc, float[] endLoc) {
        // Each target is the distance to the end point minus 20 px: start x 500 and end x 60 give
        // translationX -460. X moves for 800 ms and Y for 1000 ms. The 200 ms fade starts after Y
        // ends, and the view is set GONE when the set finishes.
        ObjectAnimator transX = ObjectAnimator.ofFloat(originalView, "translationX", 0f, endLoc[0] - startLoc[0] - 20).setDuration(800);
        ObjectAnimator transY = ObjectAnimator.ofFloat(originalView, "translationY", 0f, endLoc[1] - startLoc[1] - 20).setDuration(1000);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(originalView, "alpha", 1f, 0f).setDuration(200);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(transX, transY);
        animSet.play(alpha).after(transY);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                originalView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    /**
     * Adds a sun icon at the sun button's window position and animates it for one second along
     * translation keyframes. X runs endLoc, 0, 600, then the avatar's x minus 20; Y runs endLoc,
     * 1000, 600, then the avatar's y minus 20. A 200 ms fade follows, and the icon is set GONE at
     * the end.
     */
    void sendSunGiftAnim() {
        int[] startLoc = new int[2];
        civSingerFace.getLocationInWindow(startLoc);
        int[] endLoc = new int[2];
        iv_publiclive_sun.getLocationInWindow(endLoc);
        final ImageView anim = new ImageView(context);
        anim.bringToFront();
        anim.setBackgroundResource(R.drawable.sun);
        addViewToAnimLayout(fl_quanmin_publiclive, anim, endLoc);
        ObjectAnimator transX = ObjectAnimator.ofFloat(anim, "translationX", endLoc[0], 0f, 600f, startLoc[0] - 20).setDuration(1000);
        ObjectAnimator transY = ObjectAnimator.ofFloat(anim, "translationY", endLoc[1], 1000f, 600f, startLoc[1] - 20).setDuration(1000);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(anim, "alpha", 1f, 0f).setDuration(200);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(transX, transY);
        animSet.play(alpha).after(transY);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                anim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    /**
     * Positions the view by left and top margins equal to the given window coordinates, then adds
     * it to the parent.
     */
    void addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        parent.addView(view);
    }

    /**
     * Called from onDestroy; it dismisses whichever of the eight popup fields are still showing.
     */
    private void closeAllDialogAvoidLeak() {
        // The list takes the widgets as they are now. Entries can be null for widgets not yet
        // built, so each entry is checked before it is dismissed.
        recyclerList.add(endWidget);
        recyclerList.add(notifyBandWidget);
        recyclerList.add(giftWidget);
        recyclerList.add(vipWidget);
        recyclerList.add(taskWidget);
        recyclerList.add(guardWidget);
        recyclerList.add(redPacketWidget);
        recyclerList.add(powerListWidget);
        for (PopupWindow widget : recyclerList) {
            if (widget != null && widget.isShowing()) {
                widget.dismiss();
            }
        }
    }
}
