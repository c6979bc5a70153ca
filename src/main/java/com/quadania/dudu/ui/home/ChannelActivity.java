package com.quadania.dudu.ui.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseActivity;
import com.quadania.dudu.bean.entity.channel.ChannelInfo;
import com.quadania.dudu.bean.entity.channel.SingerInfo;
import com.quadania.dudu.bean.entity.channel.PublicChatInfo;
import com.quadania.dudu.bean.entity.app.SceneJsonObj;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;
import com.quadania.dudu.bean.json.req.inner.VIPSeatReqData;
import com.quadania.dudu.bean.json.resp.channel.EnterChannelResutlRespObj;
import com.quadania.dudu.bean.json.resp.inner.FollowSingerRespObj;
import com.quadania.dudu.bean.json.resp.inner.LuckyPrizePoolInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyCurRobBowlUserList;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyRichRankUpRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyRobBowlStartOrStop;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerPhotoList;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerSunShineNumRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifySomeOneAward;
import com.quadania.dudu.bean.json.resp.inner.NotifySunShineInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RetRobowl;
import com.quadania.dudu.bean.json.resp.reward.RtnRecentAwardUserRespObj;
import com.quadania.dudu.bean.json.resp.inner.StampItemListInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.VIPSeatRespObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.module.video.VideoView;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.home.model.FulinmenData;
import com.quadania.dudu.ui.home.model.IChannelListener;
import com.quadania.dudu.ui.home.model.StampInfo;
import com.quadania.dudu.ui.home.model.VIPInfo;
import com.quadania.dudu.ui.home.module.AnchorModule;
import com.quadania.dudu.ui.home.module.ChannelAnimModule;
import com.quadania.dudu.ui.home.module.ChannelAnimModuleNew;
import com.quadania.dudu.ui.home.module.ChannelInputModule;
import com.quadania.dudu.ui.home.module.ChannelMatchModule;
import com.quadania.dudu.ui.home.module.ChannelMemberModule;
import com.quadania.dudu.ui.home.module.ChannelVipModule;
import com.quadania.dudu.ui.home.module.LandModule;
import com.quadania.dudu.ui.home.module.PublicChatModule;
import com.quadania.dudu.ui.home.module.sports.SportsModule;
import com.quadania.dudu.ui.home.widget.BoxWidget;
import com.quadania.dudu.ui.home.widget.FlowerWidget;
import com.quadania.dudu.ui.home.widget.FuLinMenWidget;
import com.quadania.dudu.ui.home.widget.GiftWidget;
import com.quadania.dudu.ui.home.widget.RichListWidget;
import com.quadania.dudu.ui.home.widget.SealWidget;
import com.quadania.dudu.ui.home.widget.WishWidget;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.DuduScrollWidget;
import com.quadania.dudu.widget.PopupDialog;
import com.quadania.dudu.ui.publiclive.widget.ScrollTextView;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 频道房间：公聊、成员、送礼送花、盖章、宝箱、富豪榜、心愿、福临门、VIP座位、体育投票。
 * 由 MainActivity 以请求码 316 打开，extra "channel_param" 为 ChannelParam。
 * 返回 RESULT_CANCELED 时频道留在后台；返回 -111 并带 "channelId" 时换到该频道。
 */
public class ChannelActivity extends BaseActivity implements IChannelListener, View.OnClickListener {

    static final int RESULT_CHANGE_CHANNEL = -111;

    FrameLayout fl_channel_container;
    RelativeLayout rlRoot;
    View btnBack;
    RadioGroup rgMenu;
    RadioButton memberNum;
    FrameLayout flScrollMenu;
    DuduScrollWidget dsw;
    RelativeLayout llTop;
    RelativeLayout rlTop;
    RelativeLayout rlAnimContainer;
    GifImageView givGetFulinmenReward;
    VideoView videoWidget;
    FrameLayout frameLayout1;
    ImageView btnAttention;
    ImageView btnFull;
    ImageView btnShare;
    ImageView btnReport;
    ImageView ivFrame;
    ImageView ivPhotoTime;
    ImageView iv_band_notify;
    ImageView iv_sun;
    TextView tvSunNum;
    CircleImageView civSingerInfo;
    LinearLayout mMenuLayout;
    LinearLayout mInputPanel;
    RelativeLayout mChannelLand;
    LinearLayout mChannelRecommend;
    TextView mRecommendName;
    ImageView mRecommendImg;
    TextView mRecommendName2;
    ImageView mRecommendImg2;
    RelativeLayout mChannelPort;
    RelativeLayout userSendGift1;
    RelativeLayout userSendGift2;
    RelativeLayout gift_senior;
    RelativeLayout user_join;
    RelativeLayout rl_persent_scene_container;
    ScrollTextView notify_persent_scene;
    LinearLayout tvMoreGuard;
    LinearLayout tvMoreVip;
    LinearLayout tvMoreTask;
    LinearLayout tvMoreRedpacket;
    LinearLayout tvMorePhoto;
    ImageView ivMount;
    TextView tvMount;
    ImageView bowLogo;

    ChannelParam channelParam;
    ChannelInnerModule innerModule;
    PublicChatModule publicChatModule;
    ChannelInputModule inputModule;
    ChannelMemberModule memberModule;
    AnchorModule anchorModule;
    LandModule landModule;
    ChannelAnimModule animModule;
    ChannelAnimModuleNew animModuleNew;
    SportsModule sportsModule;
    ChannelMatchModule matchModule;
    PopupDialog popupDialog;

    @Override
    protected int getLayout() {
        return R.layout.act_channel;
    }

    @Override
    protected void initEventAndData() {
        channelParam = (ChannelParam) getIntent().getSerializableExtra("channel_param");
        innerModule = ChannelInnerModule.getInstance();

        publicChatModule = new PublicChatModule(rlRoot);
        memberModule = new ChannelMemberModule(rlRoot);
        anchorModule = new AnchorModule(rlRoot);
        matchModule = new ChannelMatchModule(this, rlRoot);
        matchModule.setOnCheckLoginCallback(new ChannelMatchModule.OnCheckLoginCallback() {
            @Override
            public boolean onCheckLogin() {
                return checkLogin();
            }
        });
        animModule = new ChannelAnimModule(rlRoot);
        landModule = new LandModule(rlRoot, this);
        landModule.init();
        landModule.setOnLandCallback(new LandModule.OnLandCallback() {
            @Override
            public void onAttention() {
                followSinger();
            }

            @Override
            public void onGiveFlower() {
                showFlowerWidget();
            }

            @Override
            public void onSendScence() {
                showGiftWidget();
            }

            @Override
            public void onGetFlinmenReward() {
                innerModule.requestFulinmenAward();
            }
        });
        anchorModule.setAnchorCallback(new AnchorModule.AnchorCallback() {
            @Override
            public void onFuDaiCallback() {
                showFulinmenWidget();
            }
        });
        btnAttention.setOnClickListener(this);

        inputModule = new ChannelInputModule(rlRoot);
        inputModule.init(rlRoot);
        inputModule.setOnChannelInputCallback(new ChannelInputModule.OnChannelInputCallback() {
            @Override
            public boolean onChatMsg(String str) {
                return sendChatMsg(str);
            }

            @Override
            public void onFlower() {
                showFlowerWidget();
            }

            @Override
            public void onScence() {
                showGiftWidget();
            }

            @Override
            public void newFlowerBitmap(Bitmap bitmap) {
                landModule.updateFlowerIcon(bitmap);
            }
        });

        animModuleNew = new ChannelAnimModuleNew(this, this);
        animModuleNew.setSceneView(userSendGift1, userSendGift2);
        animModuleNew.setSpecialSceneView(gift_senior);
        animModuleNew.setUserJoinView(user_join);
        animModuleNew.setPersentSceneView(notify_persent_scene, rl_persent_scene_container);
        animModuleNew.setSuperSceneContainer(rlAnimContainer);
        animModuleNew.setMountView(ivMount, tvMount);
        animModuleNew.setFrameView(ivFrame);

        sportsModule = new SportsModule(this, rlRoot, SportsModule.RoomType.COMMON);
        innerModule.setSportsModule(sportsModule);
        sportsModule.setIsCheckLoginSport(new SportsModule.isCheckLoginSport() {
            @Override
            public void login(int singerId, String name, int rank, int ticketRate) {
                // 网页里的投票：登录后弹出投票框
                if (checkLogin()) {
                    sportsModule.sportDialogFragment.sportDialog(singerId, name, rank, ticketRate);
                }
            }
        });

        btnBack.setOnClickListener(this);
        tvMoreVip.setOnClickListener(this);
        mRecommendName.setOnClickListener(this);
        mRecommendName2.setOnClickListener(this);
        findViewById(R.id.tv_menu_seal).setOnClickListener(this);
        findViewById(R.id.tv_menu_box).setOnClickListener(this);
        findViewById(R.id.tv_menu_rich).setOnClickListener(this);
        findViewById(R.id.tv_menu_wish).setOnClickListener(this);
        findViewById(R.id.tv_menu_fulinmen).setOnClickListener(this);

        innerModule.setIsInChannelUI(true);
        innerModule.onEnterChannel(this);
    }

    /**
     * 检查是否已经登录，未登录时打开登录
     */
    public boolean checkLogin() {
        boolean isLogin = UIHelper.checkLogin();
        if (!isLogin) {
            UIHelper.gotoLogin(this);
        }
        return isLogin;
    }

    boolean sendChatMsg(String str) {
        if (str == null || str.trim().length() == 0 || !checkLogin()) {
            return false;
        }
        int textCount = UtilText.countStringAndEmoji(str).get(0);
        int emojiCount = UtilText.countStringAndEmoji(str).get(1);
        RxBus.getDefault().post(new InnerEvent.ReqSendChatMsgEvent(str, textCount, emojiCount, null));
        return true;
    }

    void showPopup(View widget) {
        popupDialog = new PopupDialog(this);
        popupDialog.setContentView((com.quadania.dudu.widget.BasePopupDialogWidget) widget);
        popupDialog.show(Gravity.BOTTOM, 0, 0);
    }

    int lastSceneId = -1, lastCount = 1, lastGroup = 1;

    void showGiftWidget() {
        if (!checkLogin()) {
            return;
        }
        GiftWidget widget = new GiftWidget(this, lastSceneId, lastCount, lastGroup);
        widget.setActivity(this);
        widget.setOnGiftCallback(new GiftWidget.OnGiftCallback() {
            @Override
            public void onCallback(int sceneId, int count, int group) {
                // -1：去充值
                if (sceneId == -1) {
                    popupDialog.dismiss();
                    return;
                }
                lastSceneId = sceneId;
                lastCount = count;
                lastGroup = group;
            }

            @Override
            public void onDismiss() {
            }
        });
        showPopup(widget);
    }

    void showFlowerWidget() {
        if (!checkLogin()) {
            return;
        }
        FlowerWidget widget = new FlowerWidget(this);
        widget.setOnFlowerCallback(new FlowerWidget.OnFlowerCallback() {
            @Override
            public void onCallback(int count) {
                RxBus.getDefault().post(new InnerEvent.ReqPresentFlowerEvent(count, null));
                popupDialog.dismiss();
            }
        });
        showPopup(widget);
    }

    /**
     * 向服务器请求一条频道数据（命令字见 Cmds），应答交给 callback
     */
    void reqInner(final int major, final int minor, OnCmdAccptCallback2 callback) {
        Java2Cpp.getInstance().sendJsonObj(new BaseJsonReqData() {
            @Override
            protected int[] getCmds() {
                return new int[]{major, minor};
            }
        }.makeReqJson(), callback);
    }

    void showSealWidget() {
        if (!checkLogin()) {
            return;
        }
        // 盖章价格表：ToCore_ReqStampItemListInfo
        reqInner(107, 50, new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (!respJson.isSuccess()) {
                    return;
                }
                StampItemListInfoRespObj obj = DuduJsonUtils.respJson2JsonObj(respJson, StampItemListInfoRespObj.class);
                StampInfo[] stamps = new StampInfo[80];
                for (int i = 0; i < stamps.length; i++) {
                    stamps[i] = new StampInfo();
                }
                if (obj != null && obj.StampItemList != null) {
                    for (int i = 0; i < obj.StampItemList.length && i < stamps.length; i++) {
                        stamps[i].setItemId(obj.StampItemList[i].itemId);
                        stamps[i].setPrice30Min(obj.StampItemList[i].price30Min);
                        stamps[i].setPrice60Min(obj.StampItemList[i].price60Min);
                    }
                }
                SealWidget seal = new SealWidget(ChannelActivity.this, stamps);
                seal.setcurrentUserID(innerModule.getCurrentSingerId());
                seal.setduduID(String.valueOf(innerModule.getCurrentSingerId()));
                seal.show();
            }
        });
    }

    void showBoxWidget() {
        // 宝箱奖池：ToCore_ReqLuckyPrizePoolInfo
        reqInner(103, 46, new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (!respJson.isSuccess()) {
                    return;
                }
                LuckyPrizePoolInfoRespObj obj = DuduJsonUtils.respJson2JsonObj(respJson, LuckyPrizePoolInfoRespObj.class);
                BoxWidget box = new BoxWidget(ChannelActivity.this, obj.dwCurPrizePoolMoney, obj.dwCurKeyNumber, obj.bCanLottery);
                box.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * 富豪榜：先取日榜，再打开榜单
     */
    void showRichList() {
        Java2Cpp.getInstance().sendJsonObj(new VIPSeatReqData(0).makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (!respJson.isSuccess()) {
                    return;
                }
                VIPSeatRespObj obj = DuduJsonUtils.respJson2JsonObj(respJson, VIPSeatRespObj.class);
                int n = obj == null || obj.VIPSeatList == null ? 0 : obj.VIPSeatList.length;
                VIPInfo[] vips = new VIPInfo[n];
                for (int i = 0; i < n; i++) {
                    vips[i] = new VIPInfo();
                    vips[i].strNickName = obj.VIPSeatList[i].strNickName;
                    vips[i].dwRichNum = obj.VIPSeatList[i].dwRichNum;
                    vips[i].dwWeathLevel = obj.VIPSeatList[i].dwWeathLevel;
                }
                new RichListWidget(ChannelActivity.this, vips).showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    FuLinMenWidget fulinmenWidget;

    void showFulinmenWidget() {
        final FuLinMenWidget widget = new FuLinMenWidget(this, innerModule.getDataList());
        fulinmenWidget = widget;
        widget.setActivity(this);
        widget.setOnCallback(new FuLinMenWidget.OnFulinmenCallback() {
            @Override
            public void onCallback() {
                popupDialog.dismiss();
            }

            @Override
            public void onDismissCallback() {
            }
        });
        showPopup(widget);
    }

    /**
     * 关注或取消关注当前主播
     */
    void followSinger() {
        if (!checkLogin() || innerModule.getCurrentSingerInfo() == null) {
            return;
        }
        final SingerInfo singer = innerModule.getCurrentSingerInfo();
        RxBus.getDefault().post(new InnerEvent.ReqFollowSingerEvent(singer.duDuId, singer.isFollow != 1, new EventCallback<FollowSingerRespObj>(FollowSingerRespObj.class) {
            @Override
            public void onSuccess(@Nullable FollowSingerRespObj obj) {
                innerModule.onSingerFolloewChange(singer.duDuId, obj.isFollow);
            }
        }));
    }

    void showVipSeat() {
        View view = View.inflate(this, R.layout.vip_list, null);
        new ChannelVipModule(view);
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ll_top_attention:
                followSinger();
                break;
            case R.id.ll_channel_more_vip:
                showVipSeat();
                break;
            case R.id.living_recommend_name:
            case R.id.living_recommend_name2:
                // 推荐的频道：换到该频道
                if (v.getTag() instanceof Integer) {
                    setResult(RESULT_CHANGE_CHANNEL, new Intent().putExtra("channelId", (Integer) v.getTag()));
                    finish();
                }
                break;
            case R.id.tv_menu_seal:
                showSealWidget();
                break;
            case R.id.tv_menu_box:
                showBoxWidget();
                break;
            case R.id.tv_menu_rich:
                showRichList();
                break;
            case R.id.tv_menu_wish:
                new WishWidget(this, innerModule.getStarWishInfo()).show();
                break;
            case R.id.tv_menu_fulinmen:
                showFulinmenWidget();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 频道留在后台，MainActivity 显示后台音频条
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        landModule.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        matchModule.doResume();
        landModule.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        matchModule.doPause();
        landModule.onPause();
    }

    @Override
    protected void onDestroy() {
        innerModule.setIsInChannelUI(false);
        innerModule.onPauseChannel();
        super.onDestroy();
    }

    // ---- IChannelListener ----

    @Override
    public void onEnterChannel() {
        ChannelInfo info = innerModule.getCurrentChannelInfo();
        if (info != null && info.channelId != 0) {
            sportsModule.reqConfig(info.channelId, innerModule.getCurrentSingerId(), CurrentUserInfo.getUID());
        }
        memberModule.updateUI();
    }

    @Override
    public void onSetVideoPath(String videoPath) {
    }

    @Override
    public void onUpdateUser() {
        memberModule.updateUI();
    }

    @Override
    public void onUpdateChannelInfo() {
        ChannelInfo info = innerModule.getCurrentChannelInfo();
        if (info != null) {
            memberNum.setText(String.valueOf(info.onLineSize));
        }
    }

    @Override
    public void onUpdateGiftsClick(int method, int subMethod, int giftId) {
    }

    @Override
    public void onReceiveSpecialScene(RecvPresentSingerSceneRespObj res) {
        animModuleNew.onReceiveSpecialScene(res);
    }

    @Override
    public void onReceiveNewPhoto(NotifySingerPhotoList.PhotosItem res) {
    }

    @Override
    public void onReceiveSingerSunShineNum(NotifySingerSunShineNumRespObj res) {
    }

    @Override
    public void onReceiveSunShineInfo(NotifySunShineInfoRespObj res) {
    }

    @Override
    public void onReceiveCurBowlUserList(NotifyCurRobBowlUserList res) {
    }

    @Override
    public void onReceiveBowlStartOrStop(NotifyRobBowlStartOrStop res) {
    }

    @Override
    public void onReceiveBowlRetBowlId(RetRobowl res) {
    }

    @Override
    public void onReceiveBowlSomeOneAward(NotifySomeOneAward res) {
    }

    @Override
    public void onReceivePersentSceneInfo(NotifyPersentSceneRespObj res) {
        animModuleNew.onReceivePersentSceneInfo(res);
    }

    @Override
    public void onReceivePresentSceneFail(int giftId) {
    }

    @Override
    public void onReceiveBroadcastCommon(NotifyPersentSceneRespObj res) {
        animModuleNew.onReceivePersentSceneInfo(res);
    }

    @Override
    public void onReceiveBroadcastAct(RtnRecentAwardUserRespObj.RecentAwardItem res) {
    }

    @Override
    public void onReceiveSceneInfo(RecvPresentSingerSceneRespObj res) {
        animModuleNew.onReceiveSceneInfo(res);
    }

    @Override
    public void onReceiveUserJoinInfo(NotifyUserJoinChannelRespObj res) {
        animModuleNew.onReceiveUserJoinInfo(res);
    }

    @Override
    public void onUpdateGlobalChallengeInfo() {
    }

    @Override
    public void onRichRankUp(NotifyRichRankUpRespObj res) {
    }

    @Override
    public void onUpdateSingerInfo() {
        anchorModule.updateUI();
        memberModule.updateSingerName();
    }

    @Override
    public void onUpdateSingerTime() {
    }

    @Override
    public void onUpdateTask() {
    }

    @Override
    public void onUpdateEffect(SceneJsonObj.SceneListItem item) {
    }

    @Override
    public void onUpdateTasKComplete() {
    }

    @Override
    public void onUpdatePackage() {
    }

    @Override
    public void onFulinmenAward(int step) {
    }

    @Override
    public void onFulinmenState() {
        anchorModule.updateFulinmenState(innerModule.getFulinmenStateRespObj());
    }

    @Override
    public void onFulinmenRemind(List<FulinmenData> lists) {
        if (fulinmenWidget != null) {
            fulinmenWidget.updateUI(lists);
        }
    }

    @Override
    public void onFulinmenOpenOrClose() {
    }

    @Override
    public void onUpdateChatInfo(boolean needRefreshBottom) {
        publicChatModule.updateUI(needRefreshBottom);
    }

    @Override
    public void onUpdateMarquee(PublicChatInfo info) {
        animModule.startMarqee(info, true);
    }

    @Override
    public void onClearChatInfo() {
        publicChatModule.clearUI();
    }

    @Override
    public void onUpdateMicList() {
    }

    @Override
    public void onEnterPublicLiveChannel(EnterChannelResutlRespObj resp) {
    }

    @Override
    public void onFlackFlower() {
    }

    @Override
    public void onPrincess() {
    }

    @Override
    public void onFlowerCountChange() {
        inputModule.onFlowerCountChange(innerModule.isVideoChannel(), false);
        landModule.onFlowerCountChange();
    }
}
