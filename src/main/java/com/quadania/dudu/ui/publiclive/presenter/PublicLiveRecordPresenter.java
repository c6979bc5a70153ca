/*
 * Runs the broadcaster's side of a live room. The constructor ties channelId and singerId to the
 * current user and subscribes to RxBus for every channel notification the socket layer posts. Each
 * handler decodes GBK byte strings from protobuf messages, turns them into view models, and pushes
 * them to the view. It also keeps shared state that later handlers read: the member list, daily
 * and weekly VIP lists with their name maps, and the user's own role value. Outgoing actions go
 * through SocketManager, each carrying its own running index. HTTP calls go through Volley, and
 * sharing goes through ShareSDK. initSocket must run before socket requests. detachView ends the
 * session and clears mView and mManager.
 */
package com.quadania.dudu.ui.publiclive.presenter;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.mobileappsdk.sdk.Md5Util;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.entity.publiclive.FaceVerifyInfo;
import com.quadania.dudu.bean.entity.publiclive.UserCardInfo;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.http.obj.publiclive.UserCardObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyHornInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.bean.json.resp.reward.RtnRecentAwardUserRespObj;
import com.quadania.dudu.bean.json.resp.system.GetCRC32CodeRespObj;
import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.protobuf.IProtoCallback;
import com.quadania.dudu.core.protobuf.SocketManager;
import com.quadania.dudu.core.protobuf.SocketStates;
import com.quadania.dudu.module.emoji.DuduLiveSceneHelper;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.publiclive.PublicLiveRecordActivity;
import com.quadania.dudu.ui.publiclive.contract.PublicLiveRecordContract;
import com.quadania.dudu.ui.publiclive.model.IPublicLiveEnum;
import com.quadania.dudu.ui.publiclive.model.LiveChatInfo;
import com.quadania.dudu.ui.publiclive.model.LiveGuardInfo;
import com.quadania.dudu.ui.publiclive.model.LiveMemberInfo;
import com.quadania.dudu.ui.publiclive.model.LiveVipInfo;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;
import com.quadania.dudu.ui.publiclive.widget.LiveNotifyWidget;
import com.quadania.dudu.ui.publiclive.widget.UserCardWidget;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.MultipartRequest;
import com.quadania.dudu.util.PicTools;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.config.ConfigEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * addSubscribe and unSubscribe are not defined in this class. Every handler added in registerEvent
 * stays active until detachView calls unSubscribe.
 */
public class PublicLiveRecordPresenter extends BaseLivePresenter implements
        PublicLiveRecordContract.Presenter {

    /**
     * Uses the activity's simple name, so every Logmon event key sent from here is prefixed with
     * the activity's name rather than the presenter's.
     */
    private static final String TAG = PublicLiveRecordActivity.class.getSimpleName();

    /**
     * Set to null by detachView. Callbacks that test for null skip their view update once the
     * session has been torn down.
     */
    private PublicLiveRecordContract.View mView;
    /**
     * App-wide preferences. doShare records the last chosen platform here under "pl_share", and
     * detachView removes the entry keyed by the channel id.
     */
    private SharedPreferences sp = DuduSharePreferences.getAppSp();

    /**
     * Filled only when getUserCard runs with flag 0. Until then doNotifyLive falls back to the
     * account nickname, and getGuardList passes the current value unchanged.
     */
    private String singerName;
    /**
     * cardInfo, isCardOk, isSumOk, cardFlag and cardSun form a rendezvous between the HTTP
     * user-card reply and the socket sun-number reply. They are only touched while holding the
     * presenter's monitor, and whichever reply arrives second shows the card.
     */
    private UserCardInfo cardInfo;
    private boolean isCardOk;
    private boolean isSumOk;
    private int cardFlag;
    private int cardSun;
    /**
     * The current user's role on the 100–103 scale produced by getPowerTypeFlag. It is set by the
     * join and power-change handlers and passed to addJoinMsg.
     */
    private int powerFlag;
    /**
     * Base of the share link; getShareContent appends the channel id to it.
     */
    private static final String SHARE_URL = "http://live.example/share/index/";
    /**
     * Starts as SHARE_NULL, which matches no case in doShare. The automatic share after a
     * successful perform does nothing until setCurrentSharePlatform picks a platform.
     */
    private int currentSharePlatform = IPublicLiveEnum.SHARE_NULL;
    /**
     * Sent with getSceneList and replaced by the version in each reply. It starts at 0.
     */
    private int sceneVersion;
    /**
     * Both ids are set to the current user's id in the constructor, so the broadcaster's channel
     * is identified by their own user id.
     */
    private long channelId = 0L;
    private int singerId = 0;
    /**
     * Each request type keeps its own counter. A counter is post-incremented when its request is
     * built, so the first request of each kind carries idx 0, the next 1, and so on.
     */
    private int performIndex = 0;
    private int unPerformIndex = 0;
    private int messageIndex = 0;
    private int kickIndex = 0;
    private int limitIndex = 0;
    private int powerIndex = 0;
    private int powerListIndex = 0;
    private int notifyIndex = 0;
    private int kickDeviceIndex = 0;
    private int guardIndex = 0;
    /**
     * Shared singleton connection. detachView disconnects it and sets this field to null, and
     * checkSocketIsInit treats that null as "socket not ready".
     */
    private SocketManager mManager;

    /**
     * User id to display name, rebuilt from each full daily ranking. Refresh-rank messages carry
     * only ids and amounts, so their names are looked up here; vipWeekNameMap does the same for
     * the weekly ranking.
     */
    private SparseArray<String> vipNameMap;
    private SparseArray<String> vipWeekNameMap;
    /**
     * Everyone in the channel except the singer. The member handler rebuilds it, and the kick and
     * power handlers edit it in place.
     */
    private List<LiveMemberInfo> memberList;
    /**
     * Replaced wholesale by ranking messages and edited in place by point messages. The getters
     * below hand out these same instances.
     */
    private List<LiveVipInfo> vipDailyList;
    private List<LiveVipInfo> vipWeekList;

    /**
     * One listener is reused for every platform, so the share result toast is the same whichever
     * service was used.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            DuduToast.shortShow("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            DuduToast.shortShow("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            DuduToast.shortShow("取消分享");
        }
    };

    /**
     * registerEvent runs last so that the maps and lists it writes to already exist when the first
     * message arrives.
     */
    public PublicLiveRecordPresenter(PublicLiveRecordContract.View view) {
        mView = view;
        singerId = CurrentUserInfo.getUID();
        channelId = singerId;
        // 102 is the value getPowerTypeFlag gives an owner. The broadcaster starts with that role
        // until a join or power notice about themselves changes it.
        powerFlag = 102;
        mManager = SocketManager.getInstance();
        vipNameMap = new SparseArray<>();
        vipWeekNameMap = new SparseArray<>();
        memberList = new ArrayList<>();
        vipDailyList = new ArrayList<>();
        vipWeekList = new ArrayList<>();
        registerEvent();
    }

    /**
     * Registers every incoming-message handler. Short forms use addSubscribe(Class, Consumer).
     * Handlers that reshape data use a full RxBus pipeline with rxSchedulerHelper, a map step and
     * a final consumer.
     */
    private void registerEvent() {
        addSubscribe(PChannelMsg.ReturnEnterPChannel.class, new Consumer<PChannelMsg.ReturnEnterPChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.ReturnEnterPChannel returnEnterPChannel) throws Exception {
                // Only the forbidden and other-client return codes end the session; any other
                // entry result is ignored here.
                if (returnEnterPChannel.getRetcode() == PChannelMsg.RETURN_ENTER_PCHANNEL_CODE.JC_FORBIDDEN) {
                    DuduToast.shortShow("您被踢出了直播间，暂时无法进入");
                    Logmon.onEvent(TAG + ".singerIdPChannel", "被踢出了直播间");

                    detachView();
                }
                if (returnEnterPChannel.getRetcode() == PChannelMsg.RETURN_ENTER_PCHANNEL_CODE.JC_OTHERINCHANNEL) {
                    DuduToast.shortShow("其他端在直播间内");
                    Logmon.onEvent(TAG + ".singerIdPChannel", "其他端在直播间内");

                    detachView();
                }
            }
        });

        addSubscribe(PChannelMsg.NotifyMemberInfoPChannel.class, new Consumer<PChannelMsg.NotifyMemberInfoPChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyMemberInfoPChannel notifyMemberInfoPChannel) throws Exception {
                // The server sends the complete member list each time, so the local list is
                // cleared and refilled rather than merged.
                List<PChannelMsg.NotifyMemberInfoPChannel.MemberItem> listMember
                        = notifyMemberInfoPChannel.getArryMembersList();
                memberList.clear();
                for(PChannelMsg.NotifyMemberInfoPChannel.MemberItem item : listMember){
                    // The singer is left out of the audience list. For example, members {self, 7,
                    // 9} become entries for 7 and 9 only.
                    if(item.getUserid() != singerId){
                        LiveMemberInfo info = new LiveMemberInfo();
                        info.id = item.getUserid();
                        info.sex = item.getSex();
                        info.power = getPowerTypeFlag(item.getSuperflag(), item.getPowerflag());
                        memberList.add(info);
                    }
                }
                // The view receives the live list instance, which later kick and power handlers
                // mutate before calling updateMember(null).
                mView.updateMember(memberList);
                // The fan count comes straight from the server's total, not from the size of the
                // filtered list.
                mView.updateFansNum(notifyMemberInfoPChannel.getTotalmembers());
            }
        });

        // Join notices are converted on the way in. When the joining user is the current user,
        // their server-side flags also refresh powerFlag.
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyEnterPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyEnterPChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyEnterPChannel, NotifyUserJoinChannelRespObj>() {
                    @Override
                    public NotifyUserJoinChannelRespObj apply(PChannelMsg.NotifyEnterPChannel notifyEnterPChannel) {
                        NotifyUserJoinChannelRespObj respObj = new NotifyUserJoinChannelRespObj();
                        try {
                            // Names arrive as GBK bytes. If decoding fails, channelNickName stays
                            // unset and the join line is still shown.
                            respObj.channelNickName = notifyEnterPChannel.getName().toString("gbk");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        respObj.wealthLevel = notifyEnterPChannel.getWealthlevel();
                        respObj.wealthStar = notifyEnterPChannel.getWealthstar();
                        respObj.userID = notifyEnterPChannel.getUserid();
                        int power = getPowerTypeFlag(notifyEnterPChannel.getSuperflag(),
                                notifyEnterPChannel.getPowerflag());
                        if (notifyEnterPChannel.getUserid() == CurrentUserInfo.getUID())                        {
                            powerFlag = power;
                        }

                        return respObj;
                    }
                })
                .subscribe(new Consumer<NotifyUserJoinChannelRespObj>() {
                    @Override
                    public void accept(NotifyUserJoinChannelRespObj obj) {
                        // The value handed to the view is the stored powerFlag, which the map step
                        // changes only when the joiner is the current user.
                        mView.addJoinMsg(obj, powerFlag);
                    }
                }));

        addSubscribe(PChannelMsg.NotifyPublicChatPChannel.class, new Consumer<PChannelMsg.NotifyPublicChatPChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyPublicChatPChannel notifyPublicChatPChannel) throws Exception {
                // Builds a chat line from the sender's id, wealth level, star, name and text. The
                // sender's role is worked out separately and passed alongside.
                RecvPublicChatRespObj obj = new RecvPublicChatRespObj();
                obj.srcDuDuID = notifyPublicChatPChannel.getUserid();
                obj.srcWealthLevel = notifyPublicChatPChannel.getWealthLevel();
                obj.srcWealthStar = notifyPublicChatPChannel.getWealthStar();
                try {
                    obj.srcDisplayName = notifyPublicChatPChannel.getName().toString("gbk");
                    obj.text = notifyPublicChatPChannel.getText().toString("gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                int power = getPowerTypeFlag(notifyPublicChatPChannel.getSuperflag(),
                        notifyPublicChatPChannel.getPowerflag());
                mView.addChatMsg(obj, power);
            }
        });

        addSubscribe(PChannelMsg.NotifyPresentItemPChannel.class, new Consumer<PChannelMsg
                .NotifyPresentItemPChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyPresentItemPChannel notifyPresentItemPChannel) throws Exception {
                // A paid present produces two outputs: a line in the chat list and an animation
                // item, both keyed by the present's item id.
                RecvPresentSingerSceneRespObj respObj = new RecvPresentSingerSceneRespObj();
                respObj.presenterId = notifyPresentItemPChannel.getPresenterid();
                respObj.srcWealthLevel = notifyPresentItemPChannel.getWealthlevel();
                respObj.srcWealthStar = notifyPresentItemPChannel.getWealthstar();
                try {
                    respObj.presenterName = notifyPresentItemPChannel.getPresenternickname().toString("gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The present name and image are looked up locally by item id, so they depend on
                // the scene catalogue that getSceneList loads.
                respObj.sceneName = DuduLiveSceneHelper.getInstance().getLiveSceneName(
                        notifyPresentItemPChannel.getItemid());
                respObj.sceneId = notifyPresentItemPChannel.getItemid();
                respObj.sceneNum = notifyPresentItemPChannel.getItemnum();

                int power = getPowerTypeFlag(notifyPresentItemPChannel.getSuperflag(),
                        notifyPresentItemPChannel.getPowerflag());
                mView.addSceneMsg(respObj, power);

                LiveAnimModule.LiveSceneItem animItem = new LiveAnimModule.LiveSceneItem();
                animItem.imgUrl = DuduLiveSceneHelper.getInstance().getLiveSceneImageUrl(notifyPresentItemPChannel.getItemid());
                animItem.sceneId = notifyPresentItemPChannel.getItemid();
                animItem.sceneName = DuduLiveSceneHelper.getInstance().getLiveSceneName(notifyPresentItemPChannel.getItemid());
                animItem.sceneNum = notifyPresentItemPChannel.getItemnum();
                animItem.presenterId = notifyPresentItemPChannel.getPresenterid();
                // Only the animation item carries hits, the combo count reported by the server.
                animItem.hits = notifyPresentItemPChannel.getHits();
                try {
                    animItem.presenterName = notifyPresentItemPChannel.getPresenternickname().toString("gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mView.addSceneAnim(animItem);
            }
        });

        addSubscribe(PChannelMsg.NotifyForbiddenPChannel.class, new Consumer<PChannelMsg.NotifyForbiddenPChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyForbiddenPChannel notifyForbiddenPChannel) throws Exception {
                // Ban notices for other channels are ignored; only a ban on this broadcaster's
                // channel ends the session.
                if (notifyForbiddenPChannel.getChannelid() == channelId) {
                    DuduToast.show("抱歉,当前频道被封禁");
                    detachView();
                }
            }
        });

        // sample keeps only the newest free-present notice in each 200 ms window and drops the
        // rest. A burst of ten within one window yields a single chat line and a single animation.
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyFreePresentItemPChannel.class)
                .sample(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PChannelMsg.NotifyFreePresentItemPChannel>() {
                    @Override
                    public void accept(PChannelMsg.NotifyFreePresentItemPChannel obj) {
                        // A nonzero clientflag adds a chat line. The animation is decided
                        // separately below.
                        if (obj.getClientflag() != 0) {
                            int power = getPowerTypeFlag(obj.getSuperflag(),
                                    obj.getPowerflag());

                            try {
                                LiveChatInfo chatInfo = LiveChatInfo.parseFreeObj(
                                        obj.getWealthlevel(),
                                        obj.getWealthstar(),
                                        obj.getPresenternickname().toString("gbk"),
                                        power);
                                mView.addFreeScene(chatInfo);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // The animation is skipped when the sender is the current user.
                        if(obj.getUserid() != CurrentUserInfo.getUID()){
                            mView.addFreeAnim(obj.getFreeitemid());
                        }
                    }
                }));

        addSubscribe(PChannelMsg.NotifyKickUserWithTimePChannel.class, new Consumer<PChannelMsg.NotifyKickUserWithTimePChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyKickUserWithTimePChannel notifyKickUserWithTimePChannel) throws Exception {
                // If the kicked user is the current user, the session ends. The loop below still
                // runs on the member list afterwards.
                if (notifyKickUserWithTimePChannel.getUseridlimit() == CurrentUserInfo.getUID()) {
                    DuduToast.show("您被踢出了直播间，暂时无法再次进入");
                    detachView();
                }
                // The iterator is used so the entry can be removed while looping; removing through
                // the list inside a for-each would throw ConcurrentModificationException.
                for(Iterator<LiveMemberInfo> it = memberList.iterator(); it.hasNext();){
                    LiveMemberInfo member = it.next();
                    if(member.id == notifyKickUserWithTimePChannel.getUseridlimit()){
                        it.remove();
                        // Called with null rather than the list. The instance the view received
                        // earlier is the one just edited.
                        mView.updateMember(null);
                    }
                }
            }
        });

        addSubscribe(PChannelMsg.NotifySetUserLimitStatePChannel.class, new Consumer<PChannelMsg.NotifySetUserLimitStatePChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifySetUserLimitStatePChannel notifySetUserLimitStatePChannel) throws Exception {
                // Only the muted user sees this toast. The duration is formatted by
                // UserCardWidget.transformTimeStr from the server's time value.
                if (notifySetUserLimitStatePChannel.getUseridlimit() == CurrentUserInfo.getUID()) {
                    DuduToast.show("您被禁言" + UserCardWidget.transformTimeStr(notifySetUserLimitStatePChannel.getTime()));
                }
            }
        });

        addSubscribe(PChannelMsg.NotifySingerChangeStreamServer.class, new Consumer<PChannelMsg.NotifySingerChangeStreamServer>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifySingerChangeStreamServer notifySingerChangeStreamServer) throws Exception {
                // The new stream address is decoded from GBK and handed to the view, guarded
                // because the notice can arrive after detachView.
                if (mView != null) {
                    mView.streamDisconnect(notifySingerChangeStreamServer.getUrl().toString("gbk"));
                }
            }
        });

        addSubscribe(PChannelMsg.NotifyChangeUserPowerPChannel.class, new Consumer<PChannelMsg.NotifyChangeUserPowerPChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyChangeUserPowerPChannel notifyChangeUserPowerPChannel) throws Exception {
                // For the current user, Manager raises powerFlag to 101 and Begin drops it to 100.
                // Any other power type leaves it unchanged.
                if (notifyChangeUserPowerPChannel.getUserid() == CurrentUserInfo.getUID()) {
                    if (notifyChangeUserPowerPChannel.getPowertype() == PChannelMsg.POWER_TYPE_PCHANNEL
                            .ePowerType_Manager) {
                        DuduToast.show("您被提升为频道管理员");
                        powerFlag = 101;
                    } else {
                        if (notifyChangeUserPowerPChannel.getPowertype() == PChannelMsg
                                .POWER_TYPE_PCHANNEL.ePowerType_Begin) {
                            DuduToast.show("您的频道管理员被撤销");
                            powerFlag = 100;
                        }
                    }
                }
                // The same mapping is applied to the matching audience entry, so a member promoted
                // to manager shows 101 and one reverted to Begin shows 100.
                for(LiveMemberInfo member : memberList){
                    if(member.id == notifyChangeUserPowerPChannel.getUserid()){
                        if (notifyChangeUserPowerPChannel.getPowertype() == PChannelMsg
                                .POWER_TYPE_PCHANNEL.ePowerType_Manager) {
                            member.power = 101;
                            mView.updateMember(null);
                        } else {
                            if (notifyChangeUserPowerPChannel.getPowertype() == PChannelMsg
                                    .POWER_TYPE_PCHANNEL.ePowerType_Begin) {
                                member.power = 100;
                                mView.updateMember(null);
                            }
                        }
                    }
                }
            }
        });

        addSubscribe(PChannelMsg.NotifySingerFollowChangePChannel.class, new Consumer<PChannelMsg.NotifySingerFollowChangePChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifySingerFollowChangePChannel notifySingerFollowChangePChannel) throws Exception {
                // Only follow events for this singer with operation type 0 produce a chat line;
                // other operation types are ignored.
                if(notifySingerFollowChangePChannel.getPerformerid() == singerId
                        && notifySingerFollowChangePChannel.getOperationtype() == 0){
                    int power = getPowerTypeFlag(notifySingerFollowChangePChannel.getSuperflag(),
                            notifySingerFollowChangePChannel.getPowerflag());

                    try {
                        LiveChatInfo chatInfo = LiveChatInfo.parseFollowObj(
                                notifySingerFollowChangePChannel.getWealthlevel(),
                                notifySingerFollowChangePChannel.getWealthstar(),
                                notifySingerFollowChangePChannel.getName().toString("gbk"),
                                power);
                        mView.showFollowChangeMsg(chatInfo);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        addSubscribe(PChannelMsg.NotifyLeavePChannel.class, new Consumer<PChannelMsg.NotifyLeavePChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyLeavePChannel notifyLeavePChannel) throws Exception {
                // Every leave notice ends the session; no user or channel id is compared.
                DuduToast.shortShow("其他端在直播间内");
                Logmon.onEvent(TAG + ".singerIdPChannel", "其他端在直播间内");

                detachView();
            }
        });

        addSubscribe(LiveNotifyWidget.LiveNotifyEvent.class, new Consumer<LiveNotifyWidget.LiveNotifyEvent>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull LiveNotifyWidget.LiveNotifyEvent requestInviteEvent) throws Exception {
                // A tap in the notify widget arrives as an event and turns into an invite-fans
                // request.
                doNotifyLive();
            }
        });

        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.BroadcastPresentItem.class)
                .compose(RxBus.<PChannelMsg.BroadcastPresentItem>rxSchedulerHelper())
                .map(new Function<PChannelMsg.BroadcastPresentItem, NotifyPersentSceneRespObj>() {
                    @Override
                    public NotifyPersentSceneRespObj apply(PChannelMsg.BroadcastPresentItem broadcastPresentItem) {
                        // Gift broadcasts are copied field by field into the shared broadcast
                        // object the view renders as a banner.
                        NotifyPersentSceneRespObj obj = new NotifyPersentSceneRespObj();
                        obj.dwType = broadcastPresentItem.getBroadtype();
                        obj.dwPresenterId = broadcastPresentItem.getPresenterid();
                        obj.dwPerformerId = broadcastPresentItem.getPerformerid();
                        try {
                            obj.strPresenterName = broadcastPresentItem.getPresentername().toString("gbk");
                            obj.strPerformerName = broadcastPresentItem.getPerformername().toString("gbk");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        obj.wdWealthLevel = broadcastPresentItem.getWealthlevel();
                        obj.wdWealthStar = broadcastPresentItem.getWealthstar();
                        obj.dwItemId = broadcastPresentItem.getItemid();
                        obj.dwItemNum = broadcastPresentItem.getItemnum();
                        obj.qwChannelId = broadcastPresentItem.getChannelid();

                        return obj;
                    }
                })
                .subscribe(new Consumer<NotifyPersentSceneRespObj>() {
                    @Override
                    public void accept(NotifyPersentSceneRespObj obj) {
                        mView.showBroadcastMsg(obj);
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyHornToChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyHornToChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyHornToChannel, NotifyPersentSceneRespObj>() {
                    @Override
                    public NotifyPersentSceneRespObj apply(PChannelMsg.NotifyHornToChannel notifyHornToChannel) {
                        NotifyPersentSceneRespObj obj = new NotifyPersentSceneRespObj();
                        try {
                            // The horn payload is JSON in GBK bytes. A lenient JsonReader lets
                            // Gson accept loosely formed input such as unquoted names.
                            String hornJson = notifyHornToChannel.getJson().toString("gbk");
                            Gson gson = new Gson();
                            JsonReader reader = new JsonReader(new StringReader(hornJson));
                            reader.setLenient(true);
                            NotifyHornInfoRespObj respHoonObj = gson.fromJson(reader,
                                    NotifyHornInfoRespObj.class);
                            obj.dwType = respHoonObj.type;
                            obj.txt = respHoonObj.txt;
                            obj.strPresenterName = respHoonObj.name;
                            obj.qwChannelId = respHoonObj.channelid;
                            // Only the first character is read as a number. For example, "2…"
                            // gives dwItemNum 2, while a non-digit first character throws
                            // NumberFormatException, which the catch below absorbs.
                            if(respHoonObj.strHairycrab != null) {
                                obj.dwItemNum = Integer.valueOf(
                                        respHoonObj.strHairycrab.substring(0, 1));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return obj;
                    }
                })
                .filter(new Predicate<NotifyPersentSceneRespObj>() {
                    @Override
                    public boolean test(NotifyPersentSceneRespObj respObj) {
                        // Type 1 always passes. Type 3 updates the special notice for this channel
                        // only and is never shown as a banner. Any other type passes.
                        if (respObj.dwType == 1) {
                            return true;
                        } else if (respObj.dwType == 3) {
                            if (respObj.qwChannelId == channelId) {
                                RtnRecentAwardUserRespObj.RecentAwardItem item = new RtnRecentAwardUserRespObj
                                        .RecentAwardItem();
                                item.szName = respObj.strPresenterName;
                                item.dwAwardType = respObj.dwItemNum;
                                mView.updateSpecialNotify(item);
                            }

                            //此消息不进屏幕公告
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<NotifyPersentSceneRespObj>() {
                    @Override
                    public void accept(NotifyPersentSceneRespObj obj) {
                        if (obj != null) {
                            mView.showBroadcastMsg(obj);
                        }
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.ReturnNotifyGuardStatePChannel.class)
                .compose(RxBus.<PChannelMsg.ReturnNotifyGuardStatePChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.ReturnNotifyGuardStatePChannel, LiveGuardInfo>() {
                    @Override
                    public LiveGuardInfo apply(PChannelMsg.ReturnNotifyGuardStatePChannel obj) {
                        // Guard notices carry both the user's and the performer's channel
                        // nicknames plus the user's wealth level and star.
                        LiveGuardInfo guardInfo = new LiveGuardInfo();
                        try {
                            guardInfo.userName = obj.getUserchannelnickname().toString("gbk");
                            guardInfo.singerName = obj.getPerformerchannelnickname().toString("gbk");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        guardInfo.wealthLevel = obj.getWealthlevel();
                        guardInfo.wealthStar = obj.getWealthstar();
                        return guardInfo;
                    }
                })
                .subscribe(new Consumer<LiveGuardInfo>() {
                    @Override
                    public void accept(LiveGuardInfo liveGuardInfo) {
                        mView.addGuardMsg(liveGuardInfo);
                    }
                }));

        addSubscribe(SocketStates.class, new Consumer<SocketStates>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull SocketStates socketStates) throws Exception {
                // Only CONNECTED hides the progress bar; RECONNECTING and every other state show
                // it.
                if(socketStates.state == SocketStates.State.RECONNECTING){
                    mView.showProgressBar();
                } else if(socketStates.state == SocketStates.State.CONNECTED){
                    mView.hideProgressBar();
                } else {
                    mView.showProgressBar();
                }
            }
        });

        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyDailyRichRednecksPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyDailyRichRednecksPChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyDailyRichRednecksPChannel, List<LiveVipInfo>>() {
                    @Override
                    public List<LiveVipInfo> apply(PChannelMsg.NotifyDailyRichRednecksPChannel obj) {

                        List<LiveVipInfo> modelList = new ArrayList<>();
                        // The name map is rebuilt alongside the list so later refresh-rank
                        // messages can resolve names by id.
                        vipNameMap.clear();

                        for (PChannelMsg.NotifyDailyRichRednecksPChannel.DailyUserInfo info
                                : obj.getArryUserInfoList()) {
                            LiveVipInfo model = new LiveVipInfo();
                            model.id = info.getUserid();
                            try {
                                model.name = info.getUsername().toString("gbk");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            model.consume = info.getConsumedaily();
                            vipNameMap.put(model.id, model.name);
                            modelList.add(model);
                        }
                        return modelList;
                    }
                })
                .subscribe(new Consumer<List<LiveVipInfo>>() {
                    @Override
                    public void accept(List<LiveVipInfo> liveVipInfos) {
                        // The list is cleared and refilled in place rather than reassigned, so
                        // anyone holding getVipDailyList keeps seeing current data.
                        vipDailyList.clear();
                        vipDailyList.addAll(liveVipInfos);
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel, List<LiveVipInfo>>() {
                    @Override
                    public List<LiveVipInfo> apply(PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel obj) {

                        List<LiveVipInfo> modelList = new ArrayList<>();

                        for (PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel.DailyUserInfo info
                                : obj.getArryUserInfoList()) {
                            LiveVipInfo model = new LiveVipInfo();
                            model.id = info.getUserid();
                            // Names come from the last full ranking; an id that was not in it gets
                            // a null name.
                            model.name = vipNameMap.get(model.id);
                            model.consume = info.getConsumedaily();
                            modelList.add(model);
                        }
                        return modelList;
                    }
                })
                .subscribe(new Consumer<List<LiveVipInfo>>() {
                    @Override
                    public void accept(List<LiveVipInfo> liveVipInfos) {
                        vipDailyList.clear();
                        vipDailyList.addAll(liveVipInfos);
                    }
                }));

        addSubscribe(PChannelMsg.NotifyRefreshDailyRichRednecksPointPChannel.class,
                new Consumer<PChannelMsg.NotifyRefreshDailyRichRednecksPointPChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyRefreshDailyRichRednecksPointPChannel notifyRefreshDailyRichRednecksPointPChannel) throws Exception {
                // Points update matching entries in place. Ids not in the list are ignored, and
                // the order is not changed.
                for(Iterator<LiveVipInfo> it = vipDailyList.iterator(); it.hasNext();){
                    LiveVipInfo vipInfo = it.next();
                    if(vipInfo.id == notifyRefreshDailyRichRednecksPointPChannel.getUserid()){
                        vipInfo.consume = notifyRefreshDailyRichRednecksPointPChannel.getConsumedaily();
                    }
                }
            }
        });

        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyPerformerRichRednecksPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyPerformerRichRednecksPChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyPerformerRichRednecksPChannel, List<LiveVipInfo>>() {
                    @Override
                    public List<LiveVipInfo> apply(PChannelMsg.NotifyPerformerRichRednecksPChannel obj) {

                        List<LiveVipInfo> modelList = new ArrayList<>();
                        // Weekly counterpart of the daily ranking: the name map and vipWeekList
                        // are rebuilt from the full list.
                        vipWeekNameMap.clear();

                        for (PChannelMsg.NotifyPerformerRichRednecksPChannel.WeekUserInfo info
                                : obj.getArryUserInfoList()) {
                            LiveVipInfo model = new LiveVipInfo();
                            model.id = info.getUserid();
                            try {
                                model.name = info.getUsername().toString("gbk");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            model.consume = info.getConsumeweek();
                            vipWeekNameMap.put(model.id, model.name);
                            modelList.add(model);
                        }
                        return modelList;
                    }
                })
                .subscribe(new Consumer<List<LiveVipInfo>>() {
                    @Override
                    public void accept(List<LiveVipInfo> liveVipInfos) {
                        vipWeekList.clear();
                        vipWeekList.addAll(liveVipInfos);
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyRefreshRichRednecksRankPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyRefreshRichRednecksRankPChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyRefreshRichRednecksRankPChannel, List<LiveVipInfo>>() {
                    @Override
                    public List<LiveVipInfo> apply(PChannelMsg.NotifyRefreshRichRednecksRankPChannel obj) {

                        List<LiveVipInfo> modelList = new ArrayList<>();

                        for (PChannelMsg.NotifyRefreshRichRednecksRankPChannel.WeekUserInfo info
                                : obj.getArryUserInfoList()) {
                            LiveVipInfo model = new LiveVipInfo();
                            model.id = info.getUserid();
                            // Names come from the last full weekly ranking; unknown ids get null.
                            model.name = vipWeekNameMap.get(model.id);
                            model.consume = info.getConsumeweek();
                            modelList.add(model);
                        }
                        return modelList;
                    }
                })
                .subscribe(new Consumer<List<LiveVipInfo>>() {
                    @Override
                    public void accept(List<LiveVipInfo> liveVipInfos) {
                        vipWeekList.clear();
                        vipWeekList.addAll(liveVipInfos);
                    }
                }));

        addSubscribe(PChannelMsg.NotifyRefreshRichRedneckPointPChannel.class,
                new Consumer<PChannelMsg.NotifyRefreshRichRedneckPointPChannel>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyRefreshRichRedneckPointPChannel notifyRefreshRichRedneckPointPChannel) throws Exception {
                // Weekly points change matching entries in place without reordering.
                for(Iterator<LiveVipInfo> it = vipWeekList.iterator(); it.hasNext();){
                    LiveVipInfo vipInfo = it.next();
                    if(vipInfo.id == notifyRefreshRichRedneckPointPChannel.getUserid()){
                        vipInfo.consume = notifyRefreshRichRedneckPointPChannel.getConsumeweek();
                    }
                }
            }
        });

        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyChannelRedPacket20160428.class)
                .compose(RxBus.<PChannelMsg.NotifyChannelRedPacket20160428>rxSchedulerHelper())
                .filter(new Predicate<PChannelMsg.NotifyChannelRedPacket20160428>() {
                    @Override
                    public boolean test(PChannelMsg.NotifyChannelRedPacket20160428 notifyChannelRedPacket20160428) {
                        // Red packets for other channels are dropped here, before any view work.
                        return notifyChannelRedPacket20160428.getChannelid() == channelId;
                    }
                })
                .subscribe(new Consumer<PChannelMsg.NotifyChannelRedPacket20160428>() {
                    @Override
                    public void accept(PChannelMsg.NotifyChannelRedPacket20160428 obj) {
                        // A delay of 0 adds nothing. For example, delay 30 adds the packet with
                        // its password and a 30-unit countdown.
                        if(obj.getDelay() != 0) {
                            try {
                                mView.addRedPacket(obj.getId(),
                                        obj.getPasswd().toString("gbk"),
                                        obj.getDelay());
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyChannelBigRedPacket20160428.class)
                .compose(RxBus.<PChannelMsg.NotifyChannelBigRedPacket20160428>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyChannelBigRedPacket20160428, NotifyPersentSceneRespObj>() {
                    @Override
                    public NotifyPersentSceneRespObj apply(PChannelMsg.NotifyChannelBigRedPacket20160428 obj) {
                        NotifyPersentSceneRespObj respObj = new NotifyPersentSceneRespObj();
                        respObj.qwChannelId = obj.getChannelid();
                        try {
                            respObj.strPresenterName = obj.getName().toString("gbk");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The banner text is built for every big red packet, whatever its channel,
                        // and is always shown.
                        respObj.txt = respObj.strPresenterName + "在直播间送出巨额红包，快来抢啊!";
                        // The packet itself is added only for this channel with a nonzero delay.
                        // This happens as a side effect of the map step.
                        if(obj.getDelay() != 0 && obj.getChannelid() == channelId) {
                            try {
                                mView.addRedPacket(obj.getId(),
                                        obj.getPasswd().toString("gbk"),
                                        obj.getDelay());
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        return respObj;
                    }
                })
                .subscribe(new Consumer<NotifyPersentSceneRespObj>() {
                    @Override
                    public void accept(NotifyPersentSceneRespObj respObj) {
                        mView.showBroadcastMsg(respObj);
                    }
                }));

        addSubscribe(PChannelMsg.NotifyChannelRedPacketClose20160527.class,
                new Consumer<PChannelMsg.NotifyChannelRedPacketClose20160527>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyChannelRedPacketClose20160527 notifyChannelRedPacketClose20160527) throws Exception {
                // Removal is by packet id alone; no channel is checked.
                mView.removeRedPacket(notifyChannelRedPacketClose20160527.getId());
            }
        });

        addSubscribe(PChannelMsg.NotifyChannelRedPacketStatus20160428.class,
                new Consumer<PChannelMsg.NotifyChannelRedPacketStatus20160428>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifyChannelRedPacketStatus20160428 obj) throws Exception {
                // A status snapshot adds every listed packet with its remaining countdown, without
                // a channel filter.
                for (PChannelMsg.NotifyChannelRedPacketStatus20160428.redPacket info
                        : obj.getArrayList()) {
                    try {
                        mView.addRedPacket(info.getId(),
                                info.getPasswd().toString("gbk"),
                                info.getCountdown());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        addSubscribe(PChannelMsg.NotifySingerReward.class, new Consumer<PChannelMsg.NotifySingerReward>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull PChannelMsg.NotifySingerReward notifySingerReward) throws Exception {
                // Each reward becomes one line, "<label> * <count>" followed by tab and newline.
                // Type 2 with count 3 gives "100嘟币券 * 3"; an empty list shows an empty string.
                StringBuilder sb = new StringBuilder();
                for(PChannelMsg.NotifySingerReward.rewardlist item : notifySingerReward.getArrayList()){
                    sb.append(parseAwardType(item.getType()));
                    sb.append(" * ");
                    sb.append(item.getNum());
                    sb.append("\t\n");
                }
                mView.showRewardMsg(sb.toString());
            }
        });
    }

    @Override
    public void getUserCard(final int otherId, final int flag) {
        // Both halves are reset under the lock before either request starts, so replies for this
        // call begin from a clean state.
        synchronized (this) {
            isCardOk = false;
            isSumOk = false;
        }
        // The socket request is started before the HTTP one, so either reply may arrive first; the
        // flags make the order irrelevant.
        getPerformerSunNum(otherId);

        HashMap<String, String> param = new HashMap<>();
        param.put("uid", "" + CurrentUserInfo.getUID());
        param.put("token", "" + CurrentUserInfo.getToken());
        param.put("otherId", String.valueOf(otherId));

        GsonRequest<UserCardObj> request = new GsonRequest<>(
                UtilText.httpBuildQuery(Urls.PL_USER_CARD, param), UserCardObj.class,
                new Response.Listener<UserCardObj>() {

                    @Override
                    public void onResponse(UserCardObj userCardObj) {
                        if (userCardObj.code == 0) {
                            // flag 0 loads the singer's own info, anything else a user card
                            if (flag != 0) {
                                synchronized (PublicLiveRecordPresenter.this) {
                                    // If the sun number already arrived, this reply completes the
                                    // pair. Both flags are cleared before showing, ready for the
                                    // next card.
                                    cardInfo = userCardObj.data;
                                    cardFlag = flag;
                                    isCardOk = true;
                                    if (isSumOk) {
                                        isCardOk = false;
                                        isSumOk = false;
                                        if (mView != null) {
                                            mView.showUserCard(cardInfo, cardSun, cardFlag);
                                        }
                                    }
                                }
                            } else {
                                // The flag-0 path never sets isCardOk, so the sun reply that
                                // follows only stores cardSun and shows nothing.
                                singerName = userCardObj.data.nick;
                                if (mView != null) {
                                    mView.showSingerInfo(userCardObj.data.nick,
                                            userCardObj.data.faceUrl, userCardObj.data.myFansNum);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        VolleyUtil.getInstance().getRequestQueue().add(request);
    }

    private void getPerformerSunNum(int performerId) {

        PChannelMsg.ReqPerformerSunNum reqPerformerSunNum = PChannelMsg.ReqPerformerSunNum.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eReqPerformerSunNum)
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid(channelId)
                .setPerformerid(performerId)
                .build();
        mManager.sendRequestMsg(reqPerformerSunNum, BaseMsgOuterClass.MSG_TYPE.eReqPerformerSunNum, new IProtoCallback() {
            @Override
            public void callback(byte[] body) {
                try {
                    PChannelMsg.RtnPerformerSunNum rtn = PChannelMsg.RtnPerformerSunNum.parseFrom(body);

                    // Second half of the rendezvous. If the card arrived first, the card is shown
                    // now with this sun count.
                    synchronized (PublicLiveRecordPresenter.this) {
                        cardSun = rtn.getSunnum();
                        isSumOk = true;
                        if (isCardOk) {
                            isCardOk = false;
                            isSumOk = false;
                            mView.showUserCard(cardInfo, cardSun, cardFlag);
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doLoadCover(String filePath) {

        // The picked image is prepared under the name face<uid>.jpg, and the returned path becomes
        // the multipart file sent as "coverImage".
        String url = PicTools.dealPicToUpload(filePath, "face" + CurrentUserInfo.getUID() + ".jpg");
        File newFile = new File(url);

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "" + CurrentUserInfo.getUID());
        params.put("token", "" + CurrentUserInfo.getToken());

        MultipartRequest request = new MultipartRequest(Urls.PL_LOAD_COVER, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DuduToast.shortShow("上传封面失败");
                mView.showLoadCoverResult(false);
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                // The reply is parsed as a common response. Code 0 counts as success and logs an
                // analytics event; otherwise the server's error text is toasted.
                CommonRespObj obj = gson.fromJson(s, CommonRespObj.class);
                if (obj.code == 0) {
                    DuduToast.shortShow("上传封面成功");
                    mView.showLoadCoverResult(true);
                    UmengEvents.onEvent("live_cover_success");
                } else {
                    DuduToast.shortShow(obj.error);
                    mView.showLoadCoverResult(false);
                }
            }
        }, "coverImage", newFile, params);

        VolleyUtil.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sets the title and position over HTTP first. The perform request goes out only after the
     * server returns code 0.
     */
    @Override
    public void doReadyPerform(String title, String position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "" + CurrentUserInfo.getUID());
        params.put("token", "" + CurrentUserInfo.getToken());
        params.put("title", title);
        params.put("position", position);

        GsonRequest<CommonRespObj> request = new GsonRequest<>(
                UtilText.httpBuildQuery(Urls.PL_SET_TITLE, params), CommonRespObj.class,
                new Response.Listener<CommonRespObj>() {
                    @Override
                    public void onResponse(CommonRespObj commonRespObj) {
                        if (commonRespObj.code == 0) {
                            doPerform();
                        } else {
                            DuduToast.shortShow(commonRespObj.error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });

        VolleyUtil.getInstance().getRequestQueue().add(request);

    }

    @Override
    public void doPerform() {
        // The idx is taken before the socket check, so the counter advances even when nothing is
        // sent.
        PChannelMsg.RequestPerformPChannel request = PChannelMsg.RequestPerformPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPerformPChannel)
                .setChannelid(channelId)
                .setUserid(CurrentUserInfo.getUID())
                .setIdx(performIndex++)
                .build();
        if(checkSocketIsInit()) {
            mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eRequestPerformPChannel, new
                    IProtoCallback() {
                        @Override
                        public void callback(byte[] body) {
                            try {
                                PChannelMsg.ReturnPerformPChannel result = PChannelMsg.ReturnPerformPChannel
                                        .parseFrom(body);
                                // On success the view is told and a share is attempted with the
                                // chosen platform; SHARE_NULL falls through doShare without
                                // sharing.
                                if (result.getRetcode() == PChannelMsg.RETURN_PERFORM_PCHANNEL_CODE.emPerform_Success) {
                                    mView.performOnSuccess();
                                    doShare(currentSharePlatform);
                                }
                            } catch (InvalidProtocolBufferException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void doUnPerform() {
        PChannelMsg.RequestUnPerformPChannel request = PChannelMsg.RequestUnPerformPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestUnPerformPChannel)
                .setChannelid(channelId)
                .setUserid(CurrentUserInfo.getUID())
                .setIdx(unPerformIndex++)
                .build();
        // A repeated detachView reaches this after mManager was cleared, so the null test prevents
        // a second send.
        if(mManager != null) {
            mManager.sendRequestMsg(request);
        }
    }

    @Override
    public void doSendChat(String text) {
        // The text is encoded as GBK and sent without a callback.
        UmengEvents.onEvent("live_send_chat");
        PChannelMsg.RequestPublicChatPChannel channel = null;
        try {
            channel = PChannelMsg.RequestPublicChatPChannel.newBuilder()
                    .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPublicChatPChannel)
                    .setUserid(CurrentUserInfo.getUID())
                    .setChannelid(channelId)
                    .setIdx(messageIndex++)
                    .setText(ByteString.copyFrom(text.getBytes("gbk")))
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mManager.sendRequestMsg(channel);
    }

    @Override
    public void doKickDevice(final int userId, final String name) {
        PChannelMsg.RequestForbidDevicePChannel channel = PChannelMsg.RequestForbidDevicePChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestForbidDevicePChannel)
                .setIdx(kickDeviceIndex++)
                .setChannelid(channelId)
                .setUseridoperator(CurrentUserInfo.getUID())
                .setUseridlimit(userId)
                .setTime(Integer.MAX_VALUE)
                .build();

        mManager.sendRequestMsg(channel, BaseMsgOuterClass.MSG_TYPE.eRequestForbidDevicePChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] body) {
                try {
                    PChannelMsg.ReturnForbidDevicePChannel result = PChannelMsg.ReturnForbidDevicePChannel.parseFrom(body);
                    int code = result.getRetcode();
                    // Retcode 0 confirms the kick by name; any other code shows a generic failure.
                    if (code == 0) {
                        DuduToast.shortShow("踢出 " + name + " 成功");
                    } else {
                        DuduToast.shortShow("操作失败");
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doKickUser(final int userId, final int time, final String name) {
        PChannelMsg.RequestKickUserWithTimePChannel channel = PChannelMsg.RequestKickUserWithTimePChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestKickUserWithTimePChannel)
                .setIdx(kickIndex++)
                .setChannelid(channelId)
                .setUseridoperator(singerId)
                .setUseridlimit(userId)
                .setTime(time)
                .build();

        mManager.sendRequestMsg(channel, BaseMsgOuterClass.MSG_TYPE.eRequestKickUserWithTimePChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] body) {
                try {
                    PChannelMsg.ReturnKickUserWithTimePChannel result = PChannelMsg.ReturnKickUserWithTimePChannel.parseFrom(body);
                    // Only success is reported; failed kicks show nothing.
                    if (result.getRetcode() == 0) {
                        DuduToast.shortShow("踢出 " + name + " 成功");
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doLimitUser(final int userId, final int time, final String name) {
        PChannelMsg.RequestSetUserLimitStatePChannel channel = PChannelMsg.RequestSetUserLimitStatePChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestSetUserLimitStatePChannel)
                .setIdx(limitIndex++)
                .setChannelid(channelId)
                .setUseridoperator(singerId)
                .setUseridlimit(userId)
                .setTime(time)
                .build();

        mManager.sendRequestMsg(channel, BaseMsgOuterClass.MSG_TYPE.eRequestSetUserLimitStatePChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] body) {
                try {
                    PChannelMsg.ReturnSetUserLimitStatePChannel result = PChannelMsg.ReturnSetUserLimitStatePChannel.parseFrom(body);
                    // Only a successful mute shows a toast; other codes are silent.
                    if (result.getRetcode() == 0) {
                        DuduToast.shortShow("禁言 " + name + " 成功");
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doGivePower(final int userId, final int type) {
        PChannelMsg.RequestChangeUserPowerPChannel channel = PChannelMsg.RequestChangeUserPowerPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestChangeUserPowerPChannel)
                .setIdx(powerIndex++)
                .setChannelid(channelId)
                .setUserid(CurrentUserInfo.getUID())
                .setTargetuserid(userId)
                .setPowertype(PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Manager)
                .setOperatetype(type)
                .build();
        mManager.sendRequestMsg(channel, BaseMsgOuterClass.MSG_TYPE.eRequestChangeUserPowerPChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] body) {
                try {
                    PChannelMsg.ReturnChangeUserPowerPChannel result = PChannelMsg.ReturnChangeUserPowerPChannel.parseFrom(body);
                    if (result.getRetcode() == PChannelMsg.RETURN_CHANGE_USER_POWER_CODE
                            .eReturnChangeUserPower_success) {
                        DuduToast.shortShow("操作成功");
                        // The audience entry is updated separately by the power-change notice
                        // handler.
                        mView.updatePower();
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void doNotifyLive() {
        PChannelMsg.RequestInviteFansPChannel channel = null;
        try {
            channel = PChannelMsg.RequestInviteFansPChannel.newBuilder()
                    .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestInviteFansPChannel)
                    .setIdx(notifyIndex++)
                    .setChannelid(channelId)
                    .setUserid(singerId)
                    .setNickname(ByteString.copyFrom((singerName != null ? singerName : CurrentUserInfo.getNickname()).getBytes("gbk")))
                    .setInvitemsg(ByteString.copyFrom("我开启了手机直播,小伙伴们快来玩吧~~~".getBytes
                            ("gbk")))
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mManager.sendRequestMsg(channel, BaseMsgOuterClass.MSG_TYPE.eRequestInviteFansPChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] body) {
                try {
                    PChannelMsg.ReturnInviteFansPChannel result = PChannelMsg.ReturnInviteFansPChannel.parseFrom(body);
                    // Three outcomes: success, the resend interval not yet reached, and any other
                    // code as a generic failure.
                    if (result.getRetcode() == PChannelMsg.RETURN_INVITEFANS_CODE
                            .eReturnInviteFansPChannel_success) {
                        DuduToast.shortShow("通知成功");
                    } else {
                        if (result.getRetcode() == PChannelMsg.RETURN_INVITEFANS_CODE
                                .eReturnInviteFansPChannel_errottime) {
                            DuduToast.shortShow("通知时间间隔没到");
                        } else {
                            DuduToast.shortShow("操作失败");
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getPowerList() {
        PChannelMsg.RequestPowerListPChannel channel = PChannelMsg.RequestPowerListPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPowerListPChannel)
                .setIdx(powerListIndex++)
                .setChannelid(channelId)
                .setUserid(CurrentUserInfo.getUID())
                .build();
        mManager.sendRequestMsg(channel, BaseMsgOuterClass.MSG_TYPE.eRequestPowerListPChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] body) {
                try {
                    PChannelMsg.ReturnPowerListPChannel result = PChannelMsg.ReturnPowerListPChannel.parseFrom(body);
                    if (result.getRetcode() == 0) {
                        // On retcode 0 the view gets the server's total count and the item list;
                        // other codes show nothing.
                        mView.showPowerList(result.getTotalnumber(), result.getArryPowerItemsList());
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getGuardList() {
        PChannelMsg.RequestPerformerCherishSeatPChannel channel = PChannelMsg.RequestPerformerCherishSeatPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPerformerCherishSeatPChannel)
                .setPerformerid(singerId)
                .setUserid(CurrentUserInfo.getUID())
                .setIdx(guardIndex++)
                .build();
        // Unlike most senders, this one checks the socket first; with no manager it asks the view
        // to reconnect instead of sending.
        if(checkSocketIsInit()) {
            mManager.sendRequestMsg(channel, BaseMsgOuterClass.MSG_TYPE
                    .eRequestPerformerCherishSeatPChannel, new IProtoCallback() {
                @Override
                public void callback(byte[] body) {
                    try {
                        PChannelMsg.ReturnPerformerCherishSeatPChannel result = PChannelMsg.ReturnPerformerCherishSeatPChannel
                                .parseFrom(body);
                        if (result.getRetcode() == 0) {
                            // The list is shown with singerName, which may still be null if the
                            // singer's own card has not loaded.
                            mView.showGuardList(result.getArryItemInfosList(), singerId, singerName);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void getSceneList() {
        PChannelMsg.RequestPresentItemInfoListPChannel channel = PChannelMsg.RequestPresentItemInfoListPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemInfoListPChannel)
                .setUserid(CurrentUserInfo.getUID())
                .setVersion(sceneVersion)
                .build();
        mManager.sendRequestMsg(channel, BaseMsgOuterClass.MSG_TYPE
                .eRequestPresentItemInfoListPChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] body) {
                try {
                    PChannelMsg.ReturnPresentItemInfoListPChannel result = PChannelMsg.ReturnPresentItemInfoListPChannel
                            .parseFrom(body);

                    if (result.getArryItemInfosList() != null) {
                        List<PChannelMsg.ReturnPresentItemInfoListPChannel.ItemInfo> list = result
                                .getArryItemInfosList();
                        // An empty item list still stores the new version and clears all prices,
                        // leaving the catalogue empty.
                        sceneVersion = result.getVersion();
                        DuduLiveSceneHelper.getInstance().clearPriceList();
                        for (PChannelMsg.ReturnPresentItemInfoListPChannel.ItemInfo info : list) {
                            DuduLiveSceneHelper.getInstance().addLiveScenePrice(info.getItemid(),
                                    info.getPrice());
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doLeaveChannel() {
        PChannelMsg.RequestLeavePChannel requestLeavePChannel = PChannelMsg.RequestLeavePChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestLeavePChannel)
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid(channelId)
                .build();

        // Null-tested for the same reason as doUnPerform: detachView may run after mManager was
        // cleared.
        if(mManager != null) {
            mManager.sendRequestMsg(requestLeavePChannel);
        }
    }

    @Override
    public void doGetRedpacket(final int id, final String pw) {
        // Seconds since the epoch, truncated to int. The same value goes into the CRC request and
        // into the grab request so both carry one timestamp.
        final int timeStamp = (int) (System.currentTimeMillis() / 1000);
        RxBus.getDefault().post(
                new ConfigEvent.ReqCRC32DataEvent(CurrentUserInfo.getUID(),
                        timeStamp, "CRC32_KEY_PLACEHOLDER",
                        new EventCallback<GetCRC32CodeRespObj>(
                                GetCRC32CodeRespObj.class) {
                            @Override
                            public void onSuccess(@Nullable GetCRC32CodeRespObj resp) {
                                // The grab is sent only after the CRC reply arrives. Casting the
                                // code to int keeps its low 32 bits, so values above
                                // Integer.MAX_VALUE become negative.
                                getRedpacket(id, pw, timeStamp, (int)resp.dwCRC32Code);
                            }
                        }));
    }

    private void getRedpacket(final int id, String passwd, int time, int crc32) {
        // The packet leaves the view before the result is known, so failed grabs also remove it.
        mView.removeRedPacket(id);
        PChannelMsg.ReqGetChannelRedPacket20160825 request = null;
        try {
            request = PChannelMsg.ReqGetChannelRedPacket20160825.newBuilder()
                    .setMsg(BaseMsgOuterClass.MSG_TYPE.eReqGetChannelRedPacket20160825)
                    .setId(id)
                    .setFlag(0)
                    .setChannelid(channelId)
                    .setPasswd(ByteString.copyFrom(passwd.getBytes("gbk")))
                    .setType(1)
                    .setTime(time)
                    .setCrc32(crc32)
                    .setSelfchannelid((int) channelId)
                    .setSelfuserid(CurrentUserInfo.getUID())
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mManager.sendRequestMsg(request,
                BaseMsgOuterClass.MSG_TYPE.eReqGetChannelRedPacket20160825, new IProtoCallback() {
                    @Override
                    public void callback(byte[] body) {
                        try {
                            PChannelMsg.RtnGetChannelRedPacket20160527 result
                                    = PChannelMsg.RtnGetChannelRedPacket20160527.parseFrom(body);
                            if (result.getRtncode() == 0) {
                                if (mView != null) {
                                    // Only a positive coin amount is shown; a success code with
                                    // zero coins displays nothing.
                                    if (result.getCoin() > 0) {
                                        mView.showRedPacketResult(result.getCoin(),
                                                result.getTime());
                                    }
                                }
                            } else if (result.getRtncode() == 1) {
                                DuduToast.shortShow("红包未开启");
                            } else if (result.getRtncode() == 2) {
                                DuduToast.shortShow("红包已关闭");
                            } else if (result.getRtncode() == 3) {
                                DuduToast.shortShow("红包已被抢完");
                            } else if (result.getRtncode() == 4) {
                                DuduToast.shortShow("已抢过该红包");
                            } else if (result.getRtncode() == 5) {
                                DuduToast.shortShow("获取抢红包结果失败");
                            } else if (result.getRtncode() == 6) {
                                DuduToast.shortShow("红包口令不对");
                            } else if (result.getRtncode() == 7) {
                                DuduToast.shortShow("不是粉丝或粉丝等级不足");
                            } else if (result.getRtncode() == 8) {
                                DuduToast.shortShow("不是此跑骚团成员");
                            } else {
                                DuduToast.shortShow("没有抢到哦~");
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initSocket(String address) {
        // The callback is installed before initSocket so the first success or failure is not
        // missed.
        mManager.setOnSocketStateCallback(new SocketManager.OnSocketStateCallback() {
            @Override
            public void onInitFail(String msg) {
                DuduToast.shortShow(msg);
                Logmon.onEvent(TAG + ".initSocket.onInitFail", msg);
                detachView();
            }

            @Override
            public void onInitSuccess() {
                // A successful connection immediately loads the present catalogue that present and
                // animation lookups depend on.
                getSceneList();
            }
        });

        mManager.initSocket(channelId, address);
    }

    @Override
    public void askPerformOff() {
        // Stops performing and leaves the channel, both sent without waiting for any reply.
        Logmon.onEvent(TAG + ".doClose", "退出直播间");
        doUnPerform();
        doLeaveChannel();
    }

    @Override
    public void detachView() {
        // The stop and leave requests must go out while mManager is still set; after disconnect
        // and clearing they would be skipped.
        askPerformOff();
        unSubscribe();

        // Drops the preference entry keyed by this channel's id.
        DuduSharePreferences.getAppSp().edit().remove(String.valueOf(channelId)).apply();

        if(mManager != null)
            mManager.disConnect();
        // Clearing both fields makes checkSocketIsInit report false and lets null-guarded
        // callbacks skip the view.
        mView = null;
        mManager = null;
    }

    @Override
    public void faceVerifyImg(File file) {
        // The request key is the MD5 of a fixed string joined with this seconds timestamp, and the
        // timestamp is sent too so the server can rebuild the key.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", time);
        params.put("userid", String.valueOf(singerId));
        String key = Md5Util.strMD5("FACE_COMPARE_SECRET_PLACEHOLDER" + time);
        params.put("key", key);

        MultipartRequest request = new MultipartRequest("http://face.example:24001/facecompare",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        DuduToast.shortShow("网络错误，请稍后再试");
                        // A network failure reports null to the view; a reply that Gson cannot
                        // parse is swallowed and reports nothing.
                        mView.faceVerifyResponse(null);
                    }
                }, jsonObject -> {
                        try {
                            Gson gson = new Gson();
                            FaceVerifyInfo info = gson.fromJson(jsonObject, FaceVerifyInfo.class);
                            mView.faceVerifyResponse(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
        },
                "myfile",
                file,
                params);
        VolleyUtil.getInstance().getRequestQueue().add(request);
    }

    /**
     * Default streaming settings: 20 fps, audio 64000, video 600000, bounded by 400000 and
     * 1500000. videoSize and plugFlow have no defaults.
     */
    public static class VideoConfig implements Serializable {
        public String pushUrl = "rtmp://video-center.alivecdn.com/mobile/123?vhost=stream.example";
        public int videoSize;
        public int audioBitRate = 64000;
        public int fps = 20;
        public int videoBitRate = 600000;
        public int videoMaxBitRate = 1500000;
        public int videoMinBitRate = 400000;

        public List<Integer> plugFlow;
    }

    /**
     * Super types win over channel roles: eSuper_ChaoGuan or eSuper_OfficialManager gives 103 even
     * for an owner. Otherwise Manager gives 101, Owner gives 102, and everything else gives 100.
     */
    private int getPowerTypeFlag(PChannelMsg.SUPER_TYPE_PCHANNEL superType, PChannelMsg.POWER_TYPE_PCHANNEL
            powerType) {
        if (superType == PChannelMsg.SUPER_TYPE_PCHANNEL.eSuper_ChaoGuan || superType == PChannelMsg
                .SUPER_TYPE_PCHANNEL.eSuper_OfficialManager) {
            return 103;
        }

        if (powerType == PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Manager) {
            return 101;
        }

        if (powerType == PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Owner) {
            return 102;
        }

        return 100;
    }


    // =========================== 分享相关 =========================
    @Override
    public void doShare(int platformType) {
        // The platform is saved to preferences before the switch, even for values that match no
        // case.
        UmengEvents.onEvent("live_record_share");
        sp.edit().putInt("pl_share", platformType).apply();
        // Each case fetches the service, attaches the shared listener and sends identical content
        // from getShareContent.
        switch (platformType) {
            case IPublicLiveEnum.SHARE_MOMENTS:
                Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                moments.setPlatformActionListener(shareListener);
                moments.share(getShareContent());
                break;
            case IPublicLiveEnum.SHARE_WECHAT:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(shareListener);
                wechat.share(getShareContent());
                break;
            case IPublicLiveEnum.SHARE_WEIBO:
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                sina.setPlatformActionListener(shareListener);
                sina.share(getShareContent());
                break;
            case IPublicLiveEnum.SHARE_QQ:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(shareListener);
                qq.share(getShareContent());
                break;
            case IPublicLiveEnum.SHARE_QZONE:
                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                qZone.setPlatformActionListener(shareListener);
                qZone.share(getShareContent());
                break;
            default:
        }
    }

    Platform.ShareParams getShareContent() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("我在嘟嘟直播，快来给我捧场吧~！");
        // Title link and text both end with the channel id; for channel 12345 the link is the
        // share base followed by "12345".
        sp.setTitleUrl(SHARE_URL + channelId);
        sp.setText("我在嘟嘟直播，快来给我捧场吧~！   " + SHARE_URL + channelId);
        sp.setImageUrl(Urls.PL_COVER + channelId);
        // SHARE_IMAGE makes the cover image, fetched from the cover URL plus the channel id, the
        // main shared item.
        sp.setShareType(Platform.SHARE_IMAGE);
        return sp;
    }

    boolean checkSocketIsInit() {
        boolean ret = true;
        // A null manager means detachView already ran or initialisation failed. The view is asked
        // to set the socket up again, and the caller must not send.
        if(mManager == null){
            if(mView != null) {
                mView.initSocket();
            }
            DuduToast.shortShow("网络异常稍后再试");
            ret = false;
        }
        return ret;
    }

    public int getCurrentSharePlatform() {
        return currentSharePlatform;
    }

    public void setCurrentSharePlatform(int currentSharePlatform) {
        this.currentSharePlatform = currentSharePlatform;
    }

    public int getSingerId() {
        return singerId;
    }

    public long getChannelId() {
        return channelId;
    }

    /**
     * Returns the live list, not a copy; ranking and point handlers keep changing it after the
     * call.
     */
    public List<LiveVipInfo> getVipDailyList() {
        return vipDailyList;
    }

    public List<LiveVipInfo> getVipWeekList() {
        return vipWeekList;
    }

    /**
     * Types 1, 2 and 4 have their own voucher labels. Type 3 and any unknown value fall back to
     * the type-1 label, so type 7 shows "20嘟币券".
     */
    private String parseAwardType(int type){
        String awardStr;
        switch (type){
            case 1:
                awardStr = "20嘟币券";
                break;
            case 2:
                awardStr = "100嘟币券";
                break;
            case 4:
                awardStr = "500嘟币券";
                break;
            default:
                awardStr = "20嘟币券";
                break;
        }
        return awardStr;
    }
}
