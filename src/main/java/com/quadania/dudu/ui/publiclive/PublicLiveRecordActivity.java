/*
 * Runs the broadcaster's side of a public live room, from a pre-start screen (title, cover, share
 * target, stream quality, beauty and camera toggles) to the live overlay and the end summary.
 * onCreate and initEventAndData set up the window, then init wires the recorder, animation, chat,
 * input, red-packet and sports modules, starts the camera preview and opens the socket through the
 * presenter. Start is gated by a stored face-verification state. A verified start calls
 * doReadyPerform, and the presenter then calls back into the View methods here (performOnSuccess,
 * chat and gift feeds, member lists, cards). A shared recorder callback counts stream faults and
 * shows network quality. doClose stops recording, shows the end widget and detaches the presenter.
 */
package com.quadania.dudu.ui.publiclive;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.selvalio.ulive.widget.UAspectFrameLayout;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.base.BaseActivity;
import com.quadania.dudu.bean.entity.publiclive.FaceVerifyInfo;
import com.quadania.dudu.bean.entity.publiclive.UserCardInfo;
import com.quadania.dudu.bean.json.resp.im.NotifyPublicClose;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnOrNotifySingerGuardListRespObj;
import com.quadania.dudu.bean.json.resp.reward.RtnRecentAwardUserRespObj;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.home.module.ChannelAnimModuleNew;
import com.quadania.dudu.ui.home.module.RedPacketModule;
import com.quadania.dudu.ui.home.module.sports.SportsModule;
import com.quadania.dudu.ui.publiclive.contract.PublicLiveRecordContract;
import com.quadania.dudu.ui.publiclive.contract.module.RecorderModuleContract;
import com.quadania.dudu.ui.publiclive.model.IPublicLiveEnum;
import com.quadania.dudu.ui.publiclive.model.LiveChatInfo;
import com.quadania.dudu.ui.publiclive.model.LiveGuardInfo;
import com.quadania.dudu.ui.publiclive.model.LiveMemberInfo;
import com.quadania.dudu.ui.publiclive.module.DanmakuModule;
import com.quadania.dudu.ui.publiclive.module.LiveChatModule;
import com.quadania.dudu.ui.publiclive.module.LiveInputModule;
import com.quadania.dudu.ui.publiclive.module.UcloudRecorderModule;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;
import com.quadania.dudu.ui.publiclive.presenter.PublicLiveRecordPresenter;
import com.quadania.dudu.ui.publiclive.widget.GuardListWidget;
import com.quadania.dudu.ui.publiclive.widget.HorizontalListView;
import com.quadania.dudu.ui.publiclive.widget.HorizontalListViewAdapter;
import com.quadania.dudu.ui.publiclive.widget.LiveNormWidget;
import com.quadania.dudu.ui.publiclive.widget.LiveNotifyWidget;
import com.quadania.dudu.ui.publiclive.widget.LiveRichWidget;
import com.quadania.dudu.ui.publiclive.widget.PowerListWidget;
import com.quadania.dudu.ui.publiclive.widget.RecordEndWidget;
import com.quadania.dudu.ui.publiclive.widget.ScrollTextView;
import com.quadania.dudu.ui.publiclive.widget.UserCardWidget;
import com.quadania.dudu.util.DisplayUtil;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.UtilSdcard;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.util.luban.Luban;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.OneButtonDialog;
import com.quadania.dudu.widget.dialog.SelectDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.msg.MsgHelper;
import org.liushui.mycommons.android.util.McDimenUtil;

/**
 * Implements the presenter's View contract, so the presenter's results arrive through the
 * overridden show*, add* and update* methods below. The libGDX fragment callbacks interface is
 * declared, but none of its methods are implemented in this class.
 */
public class PublicLiveRecordActivity extends BaseActivity implements View.OnClickListener, PublicLiveRecordContract.View,
        AndroidFragmentApplication.Callbacks {
    private static final String TAG = "PublicLiveRecordActivit";

    @BindView(R.id.img_network_signal)
    ImageView ivNetworkIcon;
    @BindView(R.id.tv_network_speed)
    TextView tvNetworkSpeed;
    @BindView(R.id.tv_network_state)
    TextView tvNetworkState;
    @BindView(R.id.btn_check_gift)
    Button btnCheckGift;
    @BindView(R.id.btn_notify)
    Button btnNofity;
    @BindView(R.id.v_live_record_start)
    RelativeLayout mPre;
    @BindView(R.id.btn_start_live)
    Button btnStartLive;
    @BindView(R.id.btn_chat)
    Button btnChat;
    @BindView(R.id.rl_quanmin_anchorinfo)
    RelativeLayout rlSingerInfo;
    @BindView(R.id.v_live_input)
    LinearLayout llInput;
    @BindView(R.id.iv_singer_pic)
    CircleImageView civSingerFace;
    @BindView(R.id.tv_singer_nickname)
    TextView tvSinegerName;
    @BindView(R.id.tv_fans_number)
    TextView tvSingerFans;
    @BindView(R.id.tv_customer_number)
    TextView tvtotal;
    @BindView(R.id.position_txt)
    TextView tvPosition;
    @BindView(R.id.btn_publiclive_close)
    Button tvClose;
    @BindView(R.id.btn_close_pre)
    Button tvClosePre;
    @BindView(R.id.iv_share_wechat)
    ImageView ivShareWechat;
    @BindView(R.id.iv_share_moments)
    ImageView ivShareMoments;
    @BindView(R.id.iv_share_weibo)
    ImageView ivShareWeibo;
    @BindView(R.id.iv_share_qq)
    ImageView ivShareQQ;
    @BindView(R.id.iv_share_qqzone)
    ImageView ivShareQQZone;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ll_quanmin_btns)
    LinearLayout llBottom;
    @BindView(R.id.btn_meiyan)
    ToggleButton btnMeiyan;
    @BindView(R.id.btn_meiyan_pre)
    ToggleButton btnMeiyanPre;
    @BindView(R.id.btn_camera_switch)
    ToggleButton btnCameraSwitch;
    @BindView(R.id.btn_camera_switch_pre)
    ToggleButton btnCameraSwitchPre;
    @BindView(R.id.ll_publiclive_chat_container)
    LinearLayout llChatContainer;
    @BindView(R.id.view_quanmin_horlist)
    HorizontalListView mHorizontalListView;
    @BindView(R.id.ll_publiclive_like_container)
    RelativeLayout llLikeContainer;
    @BindView(R.id.ll_mask)
    LinearLayout llMask;
    @BindView(R.id.iv_cur_cover)
    CircleImageView ivCurCover;
    @BindView(R.id.tv_live_norm)
    TextView tvNorm;
    @BindView(R.id.iv_tip_cover)
    LinearLayout ivTipCover;
    @BindView(R.id.iv_tip_camera)
    ImageView ivTipCamera;
    @BindView(R.id.rl_record_root)
    RelativeLayout mRoot;
    @BindView(R.id.iv_record_guard)
    ImageView ivGuard;
    @BindView(R.id.ll_record_vip)
    LinearLayout llVip;
    @BindView(R.id.tv_record_vip)
    TextView tvVip;
    @BindView(R.id.rl_super_anim_contains)
    RelativeLayout rlSuperAnimContainer;
    /**
     * Handles the user-join banner and the scene broadcast banner. It is created in initModule and
     * fed by addJoinMsg and showBroadcastMsg.
     */
    ChannelAnimModuleNew animModuleNew;
    @BindView(R.id.rl_persent_scene_container)
    RelativeLayout rl_persent_scene_container;
    @BindView(R.id.tv_spannable)
    ScrollTextView notify_persent_scene;
    @BindView(R.id.live_user_join)
    RelativeLayout live_user_join;
    @BindView(R.id.user_send_gift_info1)
    RelativeLayout userSendGift1;
    @BindView(R.id.user_send_gift_info2)
    RelativeLayout userSendGift2;
    @BindView(R.id.tv_flow_sd)
    TextView tvFlowSD;
    @BindView(R.id.tv_flow_hd)
    TextView tvFlowHD;
    @BindView(R.id.tv_flow_nd)
    TextView tvFlowND;
    /**
     * Drives the face-verification countdown and the capture steps through message codes 0, 1 and
     * 2. It is created in initEventAndData before init runs, because the dialogs opened from init
     * post to it.
     */
    MyHandler handler;
    @BindView(R.id.video_view)
    UAspectFrameLayout mPreviewContainer;
    @BindView(R.id.iv_special_anim)
    ImageView ivSpecialAnim;
    @BindView(R.id.iv_mount)
    ImageView ivMount;
    /**
     * Set to true once a start request passes the title and cover checks and doReadyPerform has
     * been sent.
     */
    boolean checkPre = false;
    PublicLiveRecordPresenter mPresenter;
    String channelTitle;
    /**
     * Captured from showSingerInfo and updateFansNum so that showEndWidget can pass the final
     * counts to the summary.
     */
    int singerFans, total;
    LiveAnimModule mLiveAnimModule;
    boolean isGiftShow = false;
    /**
     * Holds the last end widget, so that onBackPressed can tell whether the summary is on screen.
     */
    RecordEndWidget recordEndWidget;
    LiveNormWidget liveNormWidget;
    /**
     * Holds the last opened power list, so that updatePower can refresh it while it is showing.
     */
    PowerListWidget powerListWidget;
    RedPacketModule mRedpacketModule;
    Dialog loadingDialog;
    LiveNotifyWidget liveNotifyWidget;

    DanmakuModule mDanmakuModule;
    LiveChatModule mLiveChatModule;
    LiveInputModule mLiveInputModule;
    /**
     * Created in initModule as a UcloudRecorderModule. Every recorder call in this class goes
     * through this contract type, and performOnSuccess casts it back to reach setPlugFlow.
     */
    public RecorderModuleContract recorderModule;
    SportsModule sportsModule;
    HorizontalListViewAdapter mHorizontalListViewAdapter;

    boolean isFinish = false;
    /**
     * Read from the "config" intent extra in initVideo. streamDisconnect changes its pushUrl and
     * feeds the same object back to the recorder.
     */
    private PublicLiveRecordPresenter.VideoConfig mConfig;
    /**
     * Selects the row of speedArr in the recorder callback. initVideo overwrites the default of 1
     * from the configured bitrate.
     */
    int curRateIndex = 1;
    int isCoverOk = 0;  //0未上传或者上传失败  1上传成功
    int flowChoose = 1;  //0 ND 普清  1 HD标清  2 SD高清
    /**
     * Seconds shown in the face-verification countdown. Message 2 lowers it by one per second and
     * stops at zero.
     */
    private int useVerifyTime = 30;
    /**
     * Progress dialog shown while a face capture is being checked. faceVerifyResponse dismisses
     * it, so it must exist before any verification reply arrives; init creates it at its end.
     */
    private Dialog verifyDialog;
    /**
     * Loaded from preferences in init. A value of 1 sends the user to verify elsewhere, 2 means a
     * capture is required before start, and any other value lets start proceed directly. A
     * successful verification resets it to 0.
     */
    private int verifyState;



    /**
     * Shared by the pre-start and the live beauty toggles. Each change shows a toast, logs the
     * event and turns the recorder filter on or off.
     */
    private final CompoundButton.OnCheckedChangeListener MyBeautyOnCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            UmengEvents.onEvent("live_beauty");
            if (b) {
                DuduToast.shortShow("美颜功能开启");
                Logmon.onEvent("PublicLiveRecordActivit.CompoundButton.OnCheckedChangeListener", "美颜功能开启");


            } else {
                DuduToast.shortShow("美颜功能关闭");
                Logmon.onEvent("PublicLiveRecordActivit.CompoundButton.OnCheckedChangeListener", "美颜功能关闭");

            }
            // A change on the pre-start toggle is copied to the live toggle, so the overlay
            // matches after going live. When this changes btnMeiyan's state, the setChecked call
            // runs this same listener again for that button.
            if (compoundButton == btnMeiyanPre) {
                btnMeiyan.setChecked(b);
            }
            recorderModule.applyFilter(b);
        }
    };

    /**
     * Shared by both camera toggles. The checked value is ignored and every change flips the
     * camera, so the two toggles' checked states can differ without affecting which camera is
     * active.
     */
    private final CompoundButton.OnCheckedChangeListener MyCameraOnCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            UmengEvents.onEvent("live_switch");
            recorderModule.switchCamera();
        }
    };

    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 2;
    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Combines the results with bitwise OR. PERMISSION_GRANTED is 0 and every denial code is
     * negative, so the combined value stays 0 only if every listed permission is granted. Example:
     * CAMERA granted (0) and RECORD_AUDIO denied (-1) gives -1, so both permissions are requested
     * again.
     */
    private void permissionCheck() {
        int grantResult = PackageManager.PERMISSION_GRANTED;
        for (String aPermissionManifest : permissionManifest) {
            grantResult = PermissionChecker.checkSelfPermission(this, aPermissionManifest) |
                    grantResult;
        }
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissionManifest, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            int len = permissions.length;
            for (int i = 0; i < len; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    int tips = 0;
                    if (Manifest.permission.CAMERA.equals(permissions[i])) {
                        tips = R.string.no_camera_permission;
                    } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                        tips = R.string.no_record_audio_permission;
                    }
                    // tips stays 0 for any permission not in the two known cases, and then no
                    // toast is shown.
                    if (tips != 0) {
                        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature is only allowed before content is added to the window, so these window
        // settings run ahead of super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_quanmin_publiclive_record;
    }

    /**
     * Requires extras on the starting intent: bundle is dereferenced without a null check, and
     * isCoverOk defaults to 0 when the key is missing. The presenter must exist before init,
     * because initModule reads its channel and singer ids.
     */
    @Override
    protected void initEventAndData() {
        Bundle bundle = getIntent().getExtras();
        isCoverOk = bundle.getInt("isCoverOk");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck();
        }
        handler = new MyHandler();
        mPresenter = new PublicLiveRecordPresenter(this);
        InjectHelper.init(this, this);
        llMask.setVisibility(View.GONE);
        // On devices that report a bottom bar, the root is padded by that height at the bottom and
        // by the height minus 22dp at the top, and the input bar is lifted by the same height.
        // Example: a 48dp bar gives a 26dp top pad and a 48dp bottom pad.
        if (DisplayUtil.getBottomStatusHeight(context) > 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            mRoot.setPadding(0, DisplayUtil.getBottomStatusHeight(context) - DisplayUtil.dip2px(context, 22.0f)
                    , 0, DisplayUtil.getBottomStatusHeight(context));
            llInput.setPadding(0, 0, 0, DisplayUtil.getBottomStatusHeight(context));
        }
        init();
    }

    /**
     * Order matters. initModule creates recorderModule, which initVideo then configures, and the
     * socket is opened only after the modules that receive its messages exist. A stored state of 1
     * immediately shows the dialog that asks for verification elsewhere.
     */
    public void init() {
        initModule();
        initVideo();
        initEvent();
        initSocket();
        initSubscribe();
        verifyState = DuduSharePreferences.getFaceVerify();
        if (verifyState == 1) {
            faceVerifyDialog(1);
        }
        verifyDialog = DuduProgressDialog.makeDuduProgressDialog(context, "请正视屏幕，人脸认证中..");
    }

    /**
     * When the server announces that the public room is closed, the presenter detaches from this
     * view; the activity itself stays open.
     */
    void initSubscribe() {
        addSubscribe(NotifyPublicClose.class, new Consumer<NotifyPublicClose>() {
            @Override
            public void accept(NotifyPublicClose notifyPublicClose) throws Exception {
                mPresenter.detachView();
            }
        });
    }

    /**
     * The state callback and the preview container are attached before the config, so the first
     * recorder events already reach recorderStateCallBack. Bitrate tiers: 900000 gives index 0,
     * 700000 gives index 1, and 500000 gives index 2.
     */
    void initVideo() {
        recorderModule.setStateCallBack(recorderStateCallBack);
        recorderModule.setVideoContainer(mPreviewContainer);

        mConfig = (PublicLiveRecordPresenter.VideoConfig) getIntent().getSerializableExtra("config");
        if (mConfig.videoBitRate >= 800000) {
            curRateIndex = 0;
        } else if (mConfig.videoBitRate >= 600000 && mConfig.videoBitRate < 800000) {
            curRateIndex = 1;
        } else {
            curRateIndex = 2;
        }

        recorderModule.setVideoConfig(mConfig);
        recorderModule.startPreview();
    }

    void initEvent() {
        btnMeiyan.setOnCheckedChangeListener(MyBeautyOnCheckedChange);
        btnMeiyanPre.setOnCheckedChangeListener(MyBeautyOnCheckedChange);
        btnCameraSwitch.setOnCheckedChangeListener(MyCameraOnCheckedChange);
        btnCameraSwitchPre.setOnCheckedChangeListener(MyCameraOnCheckedChange);
        btnChat.setOnClickListener(this);
        btnCheckGift.setOnClickListener(this);
        btnStartLive.setOnClickListener(this);
        btnNofity.setOnClickListener(this);
        ivCurCover.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvClosePre.setOnClickListener(this);
        ivShareMoments.setOnClickListener(this);
        ivShareQQ.setOnClickListener(this);
        ivShareQQZone.setOnClickListener(this);
        ivShareWechat.setOnClickListener(this);
        ivShareWeibo.setOnClickListener(this);
        rlSingerInfo.setOnClickListener(this);
        mPre.setOnClickListener(this);
        tvNorm.setOnClickListener(this);
        etTitle.setOnClickListener(this);
        ivGuard.setOnClickListener(this);
        llVip.setOnClickListener(this);
        tvFlowND.setOnClickListener(this);
        tvFlowHD.setOnClickListener(this);
        tvFlowSD.setOnClickListener(this);
        // Marks HD as selected to match the default flowChoose of 1.
        tvFlowHD.setSelected(true);

        // The keyCode and isEnter fields live on this listener, so when event is null the keyCode
        // kept from the previous call is forwarded to onKeyDown.
        etTitle.setOnEditorActionListener(

                new TextView.OnEditorActionListener() {

                    boolean isEnter;
                    int keyCode;

                    @Override

                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (event != null) {
                            keyCode = event.getKeyCode();
                            isEnter = keyCode == KeyEvent.KEYCODE_ENTER;
                            // the enter key is swallowed instead of being passed on
                            if (isEnter) {
                                keyCode = 0;
                            }
                        }
                        return PublicLiveRecordActivity.super.onKeyDown(keyCode, event);
                    }


                }

        );


    }

    /**
     * Builds every helper module against views bound by the layout. It also seeds the chat with
     * two notice lines, loads the current cover, restores the stored share choice and requests the
     * singer's own card to fill the header. It then registers this activity with MsgHelper.
     */
    void initModule() {
        recorderModule = new UcloudRecorderModule();
        mLiveAnimModule = new LiveAnimModule(context);
        mLiveAnimModule.setSupportView(llLikeContainer);
        mLiveAnimModule.setSceneView(userSendGift1, userSendGift2);
        mLiveAnimModule.setSpecialView(ivSpecialAnim);
        mLiveAnimModule.setSuperView(rlSuperAnimContainer);
        mLiveAnimModule.startRunnableAnim();

        animModuleNew = new ChannelAnimModuleNew(context, activity);
        animModuleNew.setUserJoinView(live_user_join);
        // The channel id is narrowed from long to int for the jump tag.
        animModuleNew.setJumpTag(3, (int) mPresenter.getChannelId());
        animModuleNew.setPersentSceneView(notify_persent_scene, rl_persent_scene_container);

        // Passes a 40dp value and the presenter so that the red-packet module can call back into
        // the presenter.
        mRedpacketModule = new RedPacketModule(context, mRoot, animModuleNew, McDimenUtil.dp2Px(40), mPresenter);
        mLiveChatModule = new LiveChatModule(llChatContainer, true);

        sportsModule = new SportsModule(this, mRoot, SportsModule.RoomType.RECORD);

        mLiveInputModule = new LiveInputModule(llInput);
        mLiveInputModule.setRoot(mRoot);
        mLiveInputModule.setBottom(llBottom);
        mLiveInputModule.setOnLiveInputCallback(new LiveInputModule.OnLiveInputCallback() {
            @Override
            public void onLiveMsg(String msg, boolean noCheckForNoPerm) {
                // Forbidden words are filtered out here, before the text reaches doSendChat.
                msg = UtilText.filtForbiddenWords(msg);
                mPresenter.doSendChat(msg);
            }

            @Override
            public void onShowInput(int keyboardHeight) {
                // The chat list rises 30 px further than the input bar, so it stays above it.
                // Example: a 700 px keyboard moves the chat to -730 and the input to -700.
                llChatContainer.animate().translationY(-keyboardHeight - 30).setDuration(200).start();
                llInput.animate().translationY(-keyboardHeight).setDuration(200).start();
            }

            @Override
            public void onHideInput() {
                llChatContainer.animate().translationY(0).setDuration(200).start();
                llInput.animate().translationY(0).setDuration(200).start();
            }

            @Override
            public void onShowEmoji(int keyboardHeight) {
                // A height of 0 falls back to 600 px, so the chat still clears the emoji panel
                // when no keyboard height has been measured.
                if (keyboardHeight == 0) {
                    keyboardHeight = 600;
                }
                llChatContainer.animate().translationY(-keyboardHeight).setDuration(200).start();
            }

            @Override
            public void onHideEmoji() {
                llChatContainer.animate().translationY(0).setDuration(200).start();
            }
        });

        tvPosition.setText("嘟嘟星球");
        tvNorm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvNorm.getPaint().setAntiAlias(true);
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseNotifyObj("欢迎来到嘟嘟直播"));
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseNotifyObj("欢迎来到嘟嘟直播。嘟嘟直播是绿色平台,24小时网警巡查。若直播内容包含吸烟,低俗,暴露等行为将被封停账号噢~"));
        mLiveChatModule.setOnMemberClickListener(new LiveChatModule.OnMemberClickListener() {
            @Override
            public void onMemberClick(int targetId, int power, LiveChatInfo.InfoType infoType) {
                mPresenter.getUserCard(targetId, power);
            }
        });
        // The cover URL is built only from the singer id, so a fresh upload keeps the same URL.
        // This no-cache loader is used here and in showLoadCoverResult.
        ImageLoader.useNoCacheGlide(this, Urls.PL_COVER + mPresenter.getSingerId(), ivCurCover);
        getShareSelect();
        // Power 0 on the singer's own id fetches the header data, which arrives through
        // showSingerInfo.
        mPresenter.getUserCard(mPresenter.getSingerId(), 0);
        // A cover that was already uploaded before this screen opened swaps the cover tip for the
        // camera tip.
        if (isCoverOk == 1) {
            ivTipCamera.setVisibility(View.VISIBLE);
            ivTipCover.setVisibility(View.GONE);
        }
        MsgHelper.getInstance().registMsg(this);

    }

    /**
     * Offers album, camera or cancel. The album choice leads to request code 318 and the camera
     * choice to 319, both handled in onActivityResult.
     */
    private void doLoadPic() {
        SelectDialog dialog = new SelectDialog(context, "相册", "拍照", "取消");
        dialog.setOnSelectCallback(new SelectDialog.OnSelectCallBack() {
            @Override
            public void onSelectSecond(SelectDialog dialog) {
                onTakePhoto();
                dialog.getDialog().dismiss();
            }

            @Override
            public void onSelectFirst(SelectDialog dialog) {
               onPressPicture();
                dialog.getDialog().dismiss();
            }

            @Override
            public void onSelectCancel(SelectDialog dialog) {
                dialog.getDialog().dismiss();
            }
        });
        dialog.create().show();
    }
    public void onPressPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 318);

    }

    /**
     * The camera writes its output to the fixed APP_IMAGE_SELECT path. On Android N and later the
     * file goes out as a FileProvider content URI with read permission granted, because plain file
     * URIs are not allowed there. onActivityResult reads the same path back.
     */
    public void onTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", dir);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(dir);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, 319);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
            // For 319 the image is already at the known path. For 318 the picked URI is turned
            // into a file path, with a separate helper below KitKat. A null path is turned away in
            // loadCover.
            switch (requestCode) {
                case 319:
                    if (resultCode == Activity.RESULT_OK) {
                        loadCover(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
                    }
                    break;
                case 318:
                    if (resultCode == Activity.RESULT_OK) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            loadCover(UtilSdcard.getPath(context, data.getData()));
                        } else {
                            loadCover(UtilSdcard.Uri2Path(data.getData(), activity, context));
                        }
                    }
                    break;
        }
    }

    /**
     * Message 0 starts a verification round: it shows the countdown, runs the capture (message 1)
     * after 1.5 s and starts the per-second tick (message 2) after 1 s. Message 2 reschedules
     * itself every second, and onDestroy removes all three codes.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                btnStartLive.setText("正在进行人脸认证 " + useVerifyTime + "s");
                handler.sendEmptyMessageDelayed(1, 1500);
                handler.sendEmptyMessageDelayed(2,1000);
            } else if (msg.what == 1) {
                // Capture and compression run on a worker thread because they do file IO. Results
                // go back to the UI thread for the presenter call or for the failure path.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // The preview is read from the first child of the preview container,
                            // which is expected to be a TextureView. Its current frame is written
                            // as a JPEG under the external storage directory.
                            TextureView textureView = (TextureView) mPreviewContainer.getChildAt(0);
                            final String path = Environment.getExternalStorageDirectory() + File.separator + "quadania" + File.separator + "123.jpeg";
                            PublicLiveRecordActivity.saveJPEG(textureView.getBitmap(), Environment.getExternalStorageDirectory() + File.separator + "quadania" + File.separator, "123.jpeg");
                            // The saved file is run through Luban with a size threshold of 100,
                            // and the first result is uploaded.
                            final File file = Luban.with(context).ignoreBy(100).load(path).get().get(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.faceVerifyImg(file);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any failure, including a wrong child type or an IO error,
                                    // ends in faceVerifyResponse(null), which only dismisses the
                                    // progress dialog.
                                    faceVerifyResponse(null);
                                }
                            });
                        }
                    }
                }.start();
            } else if(msg.what==2){
                if(useVerifyTime>0){
                    useVerifyTime--;
                }
                btnStartLive.setText("正在进行人脸认证 " + useVerifyTime + "s");
                handler.sendEmptyMessageDelayed(2,1000);
            }
        }
    }

    /**
     * filePath must end with a separator, because the file name is appended to it directly.
     * Missing directories are created first. The bitmap is recycled at the end whether or not the
     * write succeeded, so callers cannot use it after this call.
     */
    public static void saveJPEG(Bitmap bitmap, String filePath, String fileName) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(filePath + fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap.recycle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_record_vip:
                // Repeated taps within 1000 ms are ignored, so only one VIP popup or guard-list
                // request is sent.
                if (!SystemHelper.isFastClick(1000)) {
                    showVipDialog();
                }
                break;
            case R.id.iv_record_guard:
                if (!SystemHelper.isFastClick(1000)) {
                    mPresenter.getGuardList();
                }
                break;
            case R.id.et_title:
                etTitle.setCursorVisible(true);
                UmengEvents.onEvent("live_title");
                break;
            case R.id.btn_chat:
                UmengEvents.onEvent("live_open_chat");
                llBottom.setVisibility(View.INVISIBLE);
                mLiveInputModule.showInputView();
                break;
            case R.id.rl_pre_record:
                etTitle.setCursorVisible(false);
                SystemHelper.hideSoftInput(etTitle);
                break;
            case R.id.btn_check_gift:
                mLiveChatModule.visibleGift();
                // Each tap flips the gift-visibility flag and passes the new value to the chat
                // module.
                isGiftShow = !isGiftShow;
                mLiveChatModule.isShowGift(isGiftShow);
                break;
            case R.id.btn_notify:
                showNotifyBtn(true);
                break;
            case R.id.btn_start_live:
                UmengEvents.onEvent("live_start");
                Logmon.onEvent(PublicLiveRecordActivity.class.getSimpleName() + ".onClick.btn_start_live", "live start");

                 // A state of 1 only repeats the instruction dialog. A state of 2 needs a title,
                 // then shows the progress dialog and runs the capture at once. Any other state
                 // goes straight to the title and cover checks and asks the presenter to prepare
                 // the performance, which ends in performOnSuccess.
                 if(verifyState==1) {
                    faceVerifyDialog(1);
                     //去认证
                }else if(verifyState==2){
                     channelTitle = etTitle.getText().toString();
                     if (TextUtils.isEmpty(channelTitle)) {
                         DuduToast.shortShow("未设置直播间标题");
                         return;
                     }
                    verifyDialog.show();
                        handler.sendEmptyMessageDelayed(1, 0);
                //认证中
                }else{
                     if (checkPre()) {
                         channelTitle = etTitle.getText().toString();
                         checkPre = true;
                         mPresenter.doReadyPerform(channelTitle, tvPosition.getText().toString());
                     }

                 }


                break;
            case R.id.btn_close_pre:
            case R.id.btn_publiclive_close:
                Logmon.onEvent("PublicLiveRecordActivit.onClick.publiclive_close", "点击关闭按钮");
                doClose();
                break;
            // Each share icon toggles on its own. Tapping the selected icon clears the choice to
            // SHARE_NULL. Tapping another icon first unselects the one the presenter still holds,
            // then selects itself, so clearShareSelect must run before the new platform is stored.
            case R.id.iv_share_moments:
                if (ivShareMoments.isSelected()) {
                    ivShareMoments.setSelected(false);
                    mPresenter.setCurrentSharePlatform(IPublicLiveEnum.SHARE_NULL);
                } else {
                    clearShareSelect();
                    ivShareMoments.setSelected(true);
                    mPresenter.setCurrentSharePlatform(IPublicLiveEnum.SHARE_MOMENTS);
                }
                break;
            case R.id.iv_share_wechat:
                if (ivShareWechat.isSelected()) {
                    ivShareWechat.setSelected(false);
                    mPresenter.setCurrentSharePlatform(IPublicLiveEnum.SHARE_NULL);
                } else {
                    clearShareSelect();
                    ivShareWechat.setSelected(true);
                    mPresenter.setCurrentSharePlatform(IPublicLiveEnum.SHARE_WECHAT);
                }
                break;
            case R.id.iv_share_weibo:
                if (ivShareWeibo.isSelected()) {
                    ivShareWeibo.setSelected(false);
                    mPresenter.setCurrentSharePlatform(IPublicLiveEnum.SHARE_NULL);
                } else {
                    clearShareSelect();
                    ivShareWeibo.setSelected(true);
                    mPresenter.setCurrentSharePlatform(IPublicLiveEnum.SHARE_WEIBO);
                }
                break;
            case R.id.iv_share_qq:
                if (ivShareQQ.isSelected()) {
                    ivShareQQ.setSelected(false);
                    mPresenter.setCurrentSharePlatform(IPublicLiveEnum.SHARE_NULL);
                } else {
                    clearShareSelect();
                    ivShareQQ.setSelected(true);
                    mPresenter.setCurrentSharePlatform(IPublicLiveEnum.SHARE_QQ);
                }
                break;
            case R.id.iv_share_qqzone:
                if (ivShareQQZone.isSelected()) {
                    ivShareQQZone.setSelected(false);
                    mPresenter.setCurrentSharePlatform(IPublicLiveEnum.SHARE_NULL);
                } else {
                    clearShareSelect();
                    ivShareQQZone.setSelected(true);
                    mPresenter.setCurrentSharePlatform(IPublicLiveEnum.SHARE_QZONE);
                }
                break;
            case R.id.iv_cur_cover:
                UmengEvents.onEvent("live_cover");
                doLoadPic();
                break;
            case R.id.rl_quanmin_anchorinfo:
                UmengEvents.onEvent("live_singer_card");
                // Tapping the header requests the singer's own card with power value 102.
                mPresenter.getUserCard(mPresenter.getSingerId(), 102);
                break;
            case R.id.tv_live_norm:
                showLiveNorm();
                break;
            // Quality chips act as a single choice: all three are cleared, then the tapped one is
            // selected. flowChoose is read later in performOnSuccess.
            case R.id.tv_flow_nd:
                cleanBg();
                tvFlowND.setSelected(true);
                flowChoose = 0;
                break;
            case R.id.tv_flow_hd:
                cleanBg();
                tvFlowHD.setSelected(true);
                flowChoose = 1;
                break;
            case R.id.tv_flow_sd:
                cleanBg();
                tvFlowSD.setSelected(true);
                flowChoose = 2;
                break;
        }
    }

    private void cleanBg() {
        tvFlowND.setSelected(false);
        tvFlowHD.setSelected(false);
        tvFlowSD.setSelected(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (recorderModule != null) {
            recorderModule.onResume();
        }
        if (sportsModule != null) {
            sportsModule.onResume();
        }
    }

    /**
     * Pauses the recorder and sports modules. When the activity is finishing, the recorder is also
     * destroyed here, since onDestroy does not touch it.
     */
    @Override
    protected void onPause() {
        if (recorderModule != null) {
            recorderModule.onPause();
        }
        if (sportsModule != null) {
            sportsModule.onPause();
        }
        if (isFinishing()) {
            if (recorderModule != null) {
                recorderModule.onDestroy();
            }
        }
        super.onPause();
    }

    /**
     * Pending countdown and capture messages are dropped, so they cannot update or capture from a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (sportsModule != null) {
            sportsModule.onDestroy();
        }
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
    }

    @Override
    public void initSocket() {

        String macAddress= "";

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        macAddress = wifiInfo.getMacAddress();

        mPresenter.initSocket(macAddress);

    }

    /**
     * Creates the notify popup once and then toggles it: a call while it is showing dismisses it.
     * It is placed above and to the left of the button. Example: a 100x40 px button gives offsets
     * of -150 and -80.
     */
    void showNotifyBtn(boolean isOpen) {
        if (liveNotifyWidget == null) {
            liveNotifyWidget = new LiveNotifyWidget(context);
            liveNotifyWidget.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            liveNotifyWidget.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // The popup gets an empty BitmapDrawable as its background.
            liveNotifyWidget.setBackgroundDrawable(new BitmapDrawable());
            liveNotifyWidget.setAnimationStyle(R.style.PopupDialogAnimScale);
            liveNotifyWidget.setOutsideTouchable(false);
        }
        if (liveNotifyWidget.isShowing()) {
            liveNotifyWidget.dismiss();
        } else {
            liveNotifyWidget.setEnable(isOpen);
            liveNotifyWidget.showAsDropDown(btnNofity, -btnNofity.getWidth() * 3 / 2, -btnNofity.getHeight() * 2);
        }
    }


    /**
     * Shows the daily and weekly rich lists held by the presenter in a full-screen popup anchored
     * to the bottom.
     */
    private void showVipDialog() {
        LiveRichWidget liveRichWidget = new LiveRichWidget(context, mPresenter.getVipDailyList(), mPresenter.getVipWeekList(), true);
        liveRichWidget.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        liveRichWidget.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        liveRichWidget.setFocusable(true);
        liveRichWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        liveRichWidget.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    void showLiveNorm() {
        LiveNormWidget normWidget = new LiveNormWidget(context);
        normWidget.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        normWidget.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        normWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        normWidget.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        // Only the last norm popup is kept in the field.
        liveNormWidget = normWidget;
    }

    /**
     * Creates the loading dialog on first use and reuses it afterwards. dismissDuduProgressDialog
     * does nothing if it was never shown.
     */
    void showDuduProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = DuduProgressDialog.makeDuduProgressDialog(activity, "请稍候...");
        }
        loadingDialog.show();
    }

    void dismissDuduProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Unselects only the icon of the platform the presenter holds as current. Any other value,
     * including SHARE_NULL, leaves all icons as they are.
     */
    void clearShareSelect() {
        int sharePlatform = mPresenter.getCurrentSharePlatform();
        switch (sharePlatform) {
            case IPublicLiveEnum.SHARE_MOMENTS:
                ivShareMoments.setSelected(false);
                break;
            case IPublicLiveEnum.SHARE_WECHAT:
                ivShareWechat.setSelected(false);
                break;
            case IPublicLiveEnum.SHARE_WEIBO:
                ivShareWeibo.setSelected(false);
                break;
            case IPublicLiveEnum.SHARE_QQ:
                ivShareQQ.setSelected(false);
                break;
            case IPublicLiveEnum.SHARE_QZONE:
                ivShareQQZone.setSelected(false);
                break;
        }
    }

    /**
     * Restores the icon selection from the "pl_share" preference. The default of 0 selects nothing
     * unless a platform constant equals 0.
     */
    void getShareSelect() {
        int sharePlatform = DuduSharePreferences.getAppSp().getInt("pl_share", 0);
        switch (sharePlatform) {
            case IPublicLiveEnum.SHARE_MOMENTS:
                ivShareMoments.setSelected(true);
                break;
            case IPublicLiveEnum.SHARE_WECHAT:
                ivShareWechat.setSelected(true);
                break;
            case IPublicLiveEnum.SHARE_WEIBO:
                ivShareWeibo.setSelected(true);
                break;
            case IPublicLiveEnum.SHARE_QQ:
                ivShareQQ.setSelected(true);
                break;
            case IPublicLiveEnum.SHARE_QZONE:
                ivShareQQZone.setSelected(true);
                break;
        }
    }

    /**
     * Both checks must pass before going live: a non-empty title and a cover known to be uploaded
     * (isCoverOk not 0). Each failure shows its own toast.
     */
    boolean checkPre() {
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            DuduToast.shortShow("未设置直播间标题");
            return false;
        }
        if (isCoverOk == 0) {
            DuduToast.shortShow("未上传直播间封面");
            return false;
        }
        return true;
    }



    /**
     * A null path, from a failed URI lookup, stops here with a toast. Otherwise the loading dialog
     * stays up until showLoadCoverResult reports the upload result.
     */
    void loadCover(String path) {
        if (path == null) {
            DuduToast.shortShow("获取图片路径失败");
            return;
        }
        showDuduProgressDialog();
        mPresenter.doLoadCover(path);
    }

    /**
     * The dark mask appears 450 ms after the summary popup is shown. The popup is built from the
     * current title, member total and fan count, and its end action closes the popup and finishes
     * the activity.
     */
    void showEndWidget() {
        llMask.postDelayed(new Runnable() {
            @Override
            public void run() {
                llMask.setVisibility(View.VISIBLE);
            }
        }, 450);
        final RecordEndWidget endWidget = new RecordEndWidget(context, mPresenter.getSingerId(), channelTitle, total, singerFans);
        endWidget.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        endWidget.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        endWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        endWidget.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        endWidget.setOnEndCallback(new RecordEndWidget.OnEndCallback() {
            @Override
            public void onEnd() {
                endWidget.dismiss();
                finish();
            }
        });
        isEndWidgetShow = true;
        recordEndWidget = endWidget;
    }

    /**
     * Back presses are handled in layers. With the summary open, back finishes the activity; with
     * the notify popup open, it only closes that popup. Otherwise it runs doClose, so a live
     * session takes two presses: one to end and show the summary, one to leave.
     */
    @Override
    public void onBackPressed() {
        Logmon.onEvent("PublicLiveRecordActivit.onBackPressed", "按下返回键");
        if (recordEndWidget != null && recordEndWidget.isShowing()) {
            recordEndWidget.dismiss();
            finish();
            return;
        }
        if (liveNotifyWidget != null && liveNotifyWidget.isShowing()) {
            liveNotifyWidget.dismiss();
            return;
        }
        doClose();
    }

    /**
     * Stops the stream before the summary is shown and before the presenter is detached. Any
     * presenter callbacks that arrive afterwards are no longer delivered to this view.
     */
    void doClose() {
        isFinish = true;
        recorderModule.stopRecord();
        showEndWidget();
        mPresenter.detachView();
    }

    @Override
    public void exit() {

    }

    /**
     * Set by showEndWidget, and used by the error path so that repeated stream failures do not
     * open a second summary.
     */
    private boolean isEndWidgetShow = false;
    /**
     * Counts recorder faults across the whole session. The counters are fields of this callback
     * object, so they persist across calls and only reset when their limit is reached.
     */
    private RecorderModuleContract.RecorderStateCallBack recorderStateCallBack = new RecorderModuleContract.RecorderStateCallBack() {
        int blockCount = 0;
        int startCount = 0;
        int muxerFailedCount = 0;
        int lastState = 0;
        // Rows are indexed by curRateIndex, which initVideo sets from the configured bitrate: row
        // 0 for 800000 and above, row 1 for 600000 up to 800000, row 2 below 600000.
        // Each row holds an upper and a lower speed threshold in bytes per second.
        int[][] speedArr = {{114 * 1024, 108 * 1024},
                {86 * 1024, 82 * 1024},
                {61 * 1024, 58 * 1024}};

        @Override
        public void onCameraError(String message) {
            Toast.makeText(PublicLiveRecordActivity.this, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPreparedFailed(String message) {
            Toast.makeText(PublicLiveRecordActivity.this, "设备故障 " + message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNetworkBlock() {
            // The instability toast appears on every third block: calls one and two raise the
            // count to 2, call three shows the toast and resets it.
            if (blockCount >= 2) {
                Toast.makeText(PublicLiveRecordActivity.this, "网络不稳定，请稍后或更换网络环境后再进行直播", Toast.LENGTH_LONG).show();
                blockCount = 0;
            } else {
                blockCount++;
            }
        }

        @Override
        public void onNetworkDisconnect() {

        }

        @Override
        public void onRecordStart() {
            // The first three start events are only counted. The fourth triggers the error close
            // and resets the count.
            if (startCount >= 3) {
                Logmon.onEvent("PublicLiveRecordActivit.onRecordStart", "触发三次重新推流后停止直播并退出直播间");
                showErrorDialogWithClose();
                startCount = 0;
            } else {
                startCount++;
            }
        }

        @Override
        public void onMuxerFailed() {
            // Nine muxer failures are only counted. The tenth triggers the error close and resets
            // the count.
            if (muxerFailedCount >= 9) {
                Logmon.onEvent("PublicLiveRecordActivit.onMuxerFailed", "触发三次IO读写失败后停止直播并退出直播间");
                showErrorDialogWithClose();
                muxerFailedCount = 0;
            } else {
                muxerFailedCount++;
            }
        }

        // Shows the speed in whole KB/s and rates it against the row for the current bitrate tier.
        // Example with row 1 (88064 and 83968): 90000 rates good, 85000 rates poor, and 83968 or
        // lower rates very poor. The label shows 85000 as "83 kb/s".
        @Override
        public void curNetworkSpeed(int speed) {
            tvNetworkSpeed.setText((speed / 1024) + " kb/s");
            int curState = 0;

            if (speed < speedArr[curRateIndex][0] && speed > speedArr[curRateIndex][1]) {
                curState = 1;
            } else if (speed <= speedArr[curRateIndex][1]) {
                curState = 2;
            }

            // The views change only when the rating changes. lastState starts at 0, so a first
            // reading that rates good leaves the layout's initial label in place.
            if (curState != lastState) {
                lastState = curState;
                switch (curState) {
                    case 0:
                        tvNetworkState.setText("优");
                        tvNetworkState.setTextColor(Color.parseColor("#24f338"));
                        ivNetworkIcon.setImageResource(R.drawable.network_signal_good);
                        break;
                    case 1:
                        tvNetworkState.setText("差");
                        tvNetworkState.setTextColor(Color.parseColor("#ff6816"));
                        ivNetworkIcon.setImageResource(R.drawable.network_signal_bad);
                        break;
                    case 2:
                        tvNetworkState.setText("极差");
                        tvNetworkState.setTextColor(Color.RED);
                        ivNetworkIcon.setImageResource(R.drawable.network_signal_poor);
                        break;
                }
            }
        }

        // Ends the session only if no summary is open yet. The toast is shown on every call.
        private void showErrorDialogWithClose() {

            if (!isEndWidgetShow) {
                doClose();
            }
            DuduToast.show("您的网络环境不稳定，无法正常直播，请更换网络环境或稍后再试。");

        }
    };

    /**
     * Type 1 only informs the user, and its OK button just dismisses. Type 2 asks the user to face
     * the screen, and its OK starts the verification countdown (message 0) after one second.
     * Cancel in either case re-enables the start button. The dialog cannot be dismissed by back or
     * by touching outside.
     */
    private void faceVerifyDialog(final int type){
        TwoButtonDialog followDialog = new TwoButtonDialog(context);
        followDialog.setTitle("主播人脸认证");

        if(type==1){
            followDialog.setButtonText("关闭","取消");
            followDialog.setMessage("\n您还没有做过人脸认证，\n请登录电脑端嘟嘟进行人脸认证。");
        }else{
            followDialog.setButtonText("认证","取消");
            followDialog.setMessage("请正面对准屏幕\n保证面部显示在屏幕中间。");
        }
        followDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog dialog) {
                dialog.dismiss();
                if(type==2){
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }

            @Override
            public void onCancel(TwoButtonDialog dialog) {
                btnStartLive.setEnabled(true);
                dialog.dismiss();
            }
        });
        Dialog dialog = followDialog.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * A failure dialog that shows the server message or a default text. Retry repeats the same
     * scheduling as message 0, so the countdown keeps counting from its current value instead of
     * starting again at 30.
     */
    private void faceVerifyAgainDialog(String msg){
        TwoButtonDialog followDialog = new TwoButtonDialog(context);
        followDialog.setButtonText("重试", "取消");
        followDialog.setTitle("人脸认证失败");
        if(TextUtils.isEmpty(msg)){
            followDialog.setMessage("人脸比对不通过，请正视屏幕再次验证。");

        }else{
            followDialog.setMessage(msg);
        }
        followDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog dialog) {
                dialog.dismiss();
                btnStartLive.setText("正在进行人脸认证 " + useVerifyTime + "s");
                handler.sendEmptyMessageDelayed(1, 1500);
                handler.sendEmptyMessageDelayed(2,1000);
            }

            @Override
            public void onCancel(TwoButtonDialog dialog) {
                dialog.dismiss();
            }
        });
        Dialog dialog = followDialog.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The card is sized to four fifths of the screen width; 1080 px gives 864 px. Its moderator
     * actions (kick, limit, grant power, power list, device kick) are forwarded unchanged to the
     * presenter. It is shown only while the activity is not finishing.
     */
    @Override
    public void showUserCard(UserCardInfo userCardInfo, int power, int cherisPower) {
        UserCardWidget userCardWidget = new UserCardWidget(context, userCardInfo,
                power, mPresenter.getSingerId(), cherisPower, 102);
        // set dialog width
        Window window = userCardWidget.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = AppContext.SCREEN_WIDTH * 4 / 5;
        window.setAttributes(windowParams);
        userCardWidget.setManagerCallback(new UserCardWidget.OnManagerCallback() {
            @Override
            public void onKick(int targetId, int pageTag, String description) {
                mPresenter.doKickUser(targetId, pageTag, description);
            }

            @Override
            public void onLimit(int targetId, int pageTag, String descripton) {
                mPresenter.doLimitUser(targetId, pageTag, descripton);
            }

            @Override
            public void onGivePower(int targetId, int power) {
                mPresenter.doGivePower(targetId, power);
            }

            @Override
            public void onPowerList() {
                mPresenter.getPowerList();
            }

            @Override
            public void onFansTask() {
            }

            @Override
            public void onKickDevice(int targetId, String DeviceOpen) {
                mPresenter.doKickDevice(targetId,DeviceOpen);
            }
        });
        if (!isFinishing()) {
            userCardWidget.show();
        }
    }

    @Override
    public void showSingerInfo(String nickname, String headPic, int fans) {
        singerFans = fans;
        tvSingerFans.setText(String.valueOf(fans));
        tvSinegerName.setText(nickname);
        ImageLoader.useGlide(activity, headPic, civSingerFace);
    }

    /**
     * Both outcomes update isCoverOk and dismiss the loading dialog, so checkPre reflects the last
     * upload. The cover image is refreshed only on success.
     */
    @Override
    public void showLoadCoverResult(boolean isSucc) {
        if (isSucc) {
            isCoverOk = 1;
            dismissDuduProgressDialog();
            ImageLoader.useNoCacheGlide(context, Urls.PL_COVER + mPresenter.getSingerId(), ivCurCover);
        } else {
            isCoverOk = 0;
            dismissDuduProgressDialog();
        }
    }

    @Override
    public void showProgressBar() {
        findViewById(R.id.pb_reconnecting).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        findViewById(R.id.pb_reconnecting).setVisibility(View.INVISIBLE);
    }

    /**
     * The progress dialog is dismissed in every case, including the null result from a failed
     * capture. A null result leaves verifyState unchanged, so the next start press captures again.
     */
    @Override
    public void faceVerifyResponse(FaceVerifyInfo res) {
        verifyDialog.dismiss();
        if (res == null) {
            return;
        }
        // Code 4 counts as verified: the state is cleared and the start continues through the same
        // title and cover checks used for unverified rooms. Any other code shows the server's
        // error message and leaves the state as it was.
        if (res.getCode()==4) {
            verifyState  = 0;
            if (checkPre()) {
                channelTitle = etTitle.getText().toString();
                checkPre = true;
                mPresenter.doReadyPerform(channelTitle, tvPosition.getText().toString());
            }
            //可以开始
        } else {
            DuduToast.shortShow(res.getErrormsg());
        }
    }

    @Override
    public void addJoinMsg(NotifyUserJoinChannelRespObj obj, int leftPower) {
        animModuleNew.onReceiveUserJoinInfo(obj);
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseWelcomeObj(obj, leftPower));
    }

    @Override
    public void addChatMsg(RecvPublicChatRespObj recvPublicChatRespObj, int bSysMsg) {
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseMsgObj(recvPublicChatRespObj, bSysMsg));
    }

    @Override
    public void addSceneMsg(RecvPresentSingerSceneRespObj sceneObj, int expireTime) {
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseGiftObj(sceneObj, expireTime));
        mLiveChatModule.visibleGift();
    }

    @Override
    public void addGuardMsg(LiveGuardInfo info) {
        mLiveChatModule.insertNewInfo(LiveChatInfo.parseGuardObj(info));
    }

    @Override
    public void addSceneAnim(LiveAnimModule.LiveSceneItem item) {
        mLiveAnimModule.onReceiveGift(item);
        // Scene id 90 runs the special animation in addition to the normal gift animation.
        if (item.sceneId == 90) {
            mLiveAnimModule.doSpecialAnim();
        }
    }

    /**
     * The adapter is built once around the first list, and later calls only notify it. Updates
     * therefore show only if the presenter changes that same list object. The click handler checks
     * the position against the list size before looking up the member.
     */
    @Override
    public void updateMember(final List<LiveMemberInfo> list) {
        if (mHorizontalListViewAdapter == null) {
            mHorizontalListViewAdapter = new HorizontalListViewAdapter(context, list);
            mHorizontalListView.setAdapter(mHorizontalListViewAdapter);
            mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if(position<list.size()){
                        UmengEvents.onEvent("live_user_card");
                        mPresenter.getUserCard(list.get(position).id, list.get(position).power);

                    }

                }
            });
        } else {
            mHorizontalListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateFansNum(int num) {
        // Stored so that the end summary can show the last member total. The null check covers
        // calls made before the views are bound.
        total = num;
        if (tvtotal != null) {
            tvtotal.setText(String.valueOf(num));
        }
    }

    @Override
    public void addFreeScene(LiveChatInfo info) {
        mLiveChatModule.insertNewInfo(info);
    }

    @Override
    public void updateSpecialNotify(RtnRecentAwardUserRespObj.RecentAwardItem item) {

    }

    @Override
    public void addFreeAnim(int freeAnimCount) {
        mLiveAnimModule.addBalloon(freeAnimCount);
    }

    @Override
    public void showFollowChangeMsg(LiveChatInfo info) {
        mLiveChatModule.insertNewInfo(info);
    }

    @Override
    public void showBroadcastMsg(NotifyPersentSceneRespObj obj) {
        animModuleNew.onReceivePersentSceneInfo(obj);
    }

    @Override
    public void addRedPacket(int code, String uName, int activityId) {
        mRedpacketModule.addRedPacket(code, uName, activityId);
    }

    @Override
    public void removeRedPacket(int activityId) {
        mRedpacketModule.removeRedPacket(activityId);
    }

    @Override
    public void showRedPacketResult(int sender, int curPower) {
        mRedpacketModule.showRedpacketResult(sender, curPower);
    }

    @Override
    public void showRewardMsg(String title) {
        OneButtonDialog oneButtonDialog = new OneButtonDialog(context);
        oneButtonDialog.setButtonText("确定");
        oneButtonDialog.setMessage(title);
        oneButtonDialog.setOnPromptDialogCallback(new OneButtonDialog.OnPromptDialogCallback() {
            @Override
            public void onOk(OneButtonDialog dialog) {
                dialog.dismiss();
            }
        });
        oneButtonDialog.setTitle("奖励信息");
        oneButtonDialog.create();
        oneButtonDialog.show();
    }

    /**
     * Reconnects to the new push URL by stopping, reconfiguring, previewing and then recording
     * again, in that order, on the same config object.
     */
    @Override
    public void streamDisconnect(String newUrl) {
        mConfig.pushUrl = newUrl;
        recorderModule.stopRecord();
        recorderModule.setVideoConfig(mConfig);
        recorderModule.startPreview();
        recorderModule.startRecord();
    }

    /**
     * Called once the presenter has accepted the start. The chosen quality is applied before
     * recording begins, then the live overlay replaces the pre-start screen. The sports config is
     * requested with the current user's id for all three arguments.
     */
    @Override
    public void performOnSuccess() {
        if (recorderModule instanceof UcloudRecorderModule) {
            ((UcloudRecorderModule) recorderModule).setPlugFlow(flowChoose);
        }
        recorderModule.startRecord();
        mRoot.setVisibility(View.VISIBLE);
        mPre.setVisibility(View.GONE);

        if (sportsModule != null) {
            int id = CurrentUserInfo.getUID();
            sportsModule.reqConfig(id, id, id);
        }
    }

    @Override
    public void updatePower() {
        if (powerListWidget != null && powerListWidget.isShowing()) {
            powerListWidget.updateUI();
        }
    }

    @Override
    public void showPowerList(int tag, List<PChannelMsg.ReturnPowerListPChannel.PowerItem> list) {
        // The new popup is stored in the field after it is shown, replacing any earlier reference.
        // Deleting an entry sets that user's power to 0 through the presenter.
        PowerListWidget powerListWidget = new PowerListWidget(context, tag, list);
        powerListWidget.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        powerListWidget.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        powerListWidget.setFocusable(true);
        powerListWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        powerListWidget.setBackgroundDrawable(new BitmapDrawable());
        powerListWidget.setOnDeletePowerCallback(new PowerListWidget.OnDeletePowerCallback() {
            @Override
            public void onDelete(int targetId) {
                mPresenter.doGivePower(targetId, 0);
            }
        });
        powerListWidget.showAtLocation(llChatContainer,
                Gravity.NO_GRAVITY, 0, 0);
        this.powerListWidget = powerListWidget;
    }

    @Override
    public void showGuardList(List<PChannelMsg.ReturnPerformerCherishSeatPChannel.CherishSeatItemInfo> list, long channelId, String singerOnline) {
        // Converts each protobuf seat entry into a GuardItem with level, user id, name and guard
        // mode. The name bytes are decoded as GBK; if that charset were unsupported, the name
        // would stay unset and the loop would continue.
        ReturnOrNotifySingerGuardListRespObj.GuardItem[] guardItems = new ReturnOrNotifySingerGuardListRespObj
                .GuardItem[list.size()];
        for (int i = 0; i < guardItems.length; i++) {
            guardItems[i] = new ReturnOrNotifySingerGuardListRespObj.GuardItem();
            guardItems[i].wdCherishLevel = list.get(i).getCherishlevel();
            guardItems[i].dwCherishId = list.get(i).getUserid();
            try {
                guardItems[i].szChannelName = list.get(i).getName().toString("gbk");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            guardItems[i].wdGuardMode = list.get(i).getGuardmode();
        }

        // The channel id is narrowed from long to int for the widget. The widget is shown full
        // width with wrap-content height at the bottom of the window.
        GuardListWidget guardListWidget = new GuardListWidget(context, guardItems, channelId, singerOnline, getWindow().getDecorView(), true, (int) mPresenter.getChannelId());
        guardListWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        guardListWidget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        guardListWidget.setBackgroundDrawable(new BitmapDrawable());
        guardListWidget.setFocusable(true);
        guardListWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        guardListWidget.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }
}
