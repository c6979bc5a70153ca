/*
 * Runs the viewer side of a public live room. The constructor subscribes to socket push messages
 * on the RxBus, and each handler turns a protobuf notice into a view model or a state change, then
 * forwards it to the View when one is still attached. The shared state is the channel id, the
 * performer id learned from the enter reply, the user's own power level, the member list and the
 * daily and weekly board lists with their id-to-name maps. The caller must call initSocket to
 * connect. The enter reply then starts the user-card, gift-list and package-list requests.
 * detachView tears everything down and nulls the socket manager and the view.
 */
package com.quadania.dudu.ui.publiclive.presenter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.entity.publiclive.LivePackageRealItem;
import com.quadania.dudu.bean.entity.publiclive.LiveSceneRealItem;
import com.quadania.dudu.bean.entity.publiclive.UserCardInfo;
import com.quadania.dudu.bean.entity.publiclive.UserSunInfo;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.http.obj.me.VerifyStateObj;
import com.quadania.dudu.bean.http.obj.publiclive.UserCardObj;
import com.quadania.dudu.bean.json.resp.im.RtnGetUserListWealthObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyHornInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnAddFansWatchTimeRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMissionProgressRespObj;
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
import com.quadania.dudu.module.emoji.DuduPackageHelper;
import com.quadania.dudu.module.emoji.DuduSceneHelper;
import com.quadania.dudu.module.video.MediaPlayerManager;
import com.quadania.dudu.ui.home.model.StarWishInfo;
import com.quadania.dudu.ui.home.module.PublicChatModule;
import com.quadania.dudu.ui.publiclive.PublicLiveWatchActivity;
import com.quadania.dudu.ui.publiclive.contract.PublicLiveWatchContract;
import com.quadania.dudu.ui.publiclive.model.LiveChatInfo;
import com.quadania.dudu.ui.publiclive.model.LiveGuardInfo;
import com.quadania.dudu.ui.publiclive.model.LiveMemberInfo;
import com.quadania.dudu.ui.publiclive.model.LiveVipInfo;
import com.quadania.dudu.ui.publiclive.model.SingerTaskInfo;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;
import com.quadania.dudu.ui.publiclive.widget.LiveGiftWidget;
import com.quadania.dudu.ui.publiclive.widget.UserCardWidget;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.config.ConfigEvent;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Besides handling pushes, the class sends socket requests through SocketManager (chat, gifts,
 * kicks, mutes, power changes, red packets) and HTTP requests through Volley (follow, user card,
 * phone-bind state). Subscriptions go to the inherited addSubscribe, and detachView ends them
 * through unSubscribe.
 */
public class PublicLiveWatchPresenter extends BaseLivePresenter implements PublicLiveWatchContract.Presenter {

    /**
     * Prefix for every Logmon event name raised here, as in TAG + ".initSocket.onInitFail". It
     * takes the activity's simple name, so these events group under the activity.
     */
    private static final String TAG = PublicLiveWatchActivity.class.getSimpleName();

    /**
     * Set to null by detachView. Most handlers and reply callbacks test it first, because socket
     * and HTTP replies can still arrive after the screen has closed.
     */
    private PublicLiveWatchContract.View mView;
    /**
     * Shared socket singleton. detachView sets it to null, so the senders that check it quietly do
     * nothing after teardown.
     */
    private SocketManager mManager;
    /**
     * Helper singletons that map a gift or package item id to its name, image URL, sort order,
     * visibility and price.
     */
    private DuduLiveSceneHelper sceneHelper = DuduLiveSceneHelper.getInstance();
    private DuduPackageHelper packageHelper = DuduPackageHelper.getInstance();

    /**
     * Room id given to the constructor. Most requests carry it, and several handlers compare
     * incoming channel ids against it to drop notices meant for other rooms.
     */
    private long channelId = 0;
    /**
     * Starts as the channel id truncated to int. The enter reply replaces it with the performer
     * id, where 0 means no one is performing. It targets gifts, follow, guard and task requests,
     * and it keeps the performer out of memberList.
     */
    private int singerId = 0;
    /**
     * Filled only by the performer-header path of getUserCard (powerFlag 0). It stays null until
     * that reply arrives.
     */
    private String singerName;
    /**
     * Stored by initSocket so that doLogin can reconnect with the same device id.
     */
    private String deviceId;

    /**
     * Sent as clientflag with the next free gift and then cleared to 0, so only the first free
     * gift of this presenter instance goes out with flag 1. The free-gift notice handler adds a
     * chat line only when clientflag is nonzero.
     */
    private int isFirstFreeScene = 1;
    /**
     * Set by checkBindPhone. When true, dropped-sun notices whose canClick is not 1 are still
     * shown.
     */
    private boolean isBindPhone = false;
    /**
     * Value passed in as invisible. At -1, myPower comes from the user's own entry notice. At 0,
     * socket init sets power 103 and sends a hidden-state request. At 1, socket init sets power
     * 103 only.
     */
    private int isCanInVisible = -1;

    /**
     * The user's own level on the scale from getPowerTypeFlag: 100 ordinary, 101 manager, 102
     * owner, 103 super or official manager. Power-change notices update it, and it is passed to
     * the card views.
     */
    private int myPower = 100;
    /**
     * Per-request counters written into each request's idx field. Each is post-incremented at its
     * send site, so the first request of a kind carries 0. Free gifts, hidden-state and red
     * packets each have their own, while paid and package gifts share sceneIndex.
     */
    private int messageIndex = 0;
    private int sceneIndex = 0;
    private int freeSceneIndex = 0;
    private int powerIndex = 0;
    private int limitIndex = 0;
    private int kickIndex = 0;
    private int powerListIndex = 0;
    private int kickDeviceIndex = 0;
    private int sunIndex = 0;
    private int guardIndex = 0;
    private int hideIndex = 0;
    private int packageIndex = 0;

    /**
     * The 5-minute watch-time timer that startWatchTime creates and stopWatchTime disposes. It
     * holds only the latest interval.
     */
    private Disposable timeSubscription;
    /**
     * The recurring task-reminder interval from sendEvent. It is kept in a field so the tick
     * itself can dispose it once the collection target is met.
     */
    private Disposable chatTaskDisposable;

    /**
     * Members other than the performer. It is rebuilt from scratch on each member notice and then
     * edited in place by the kick and power-change handlers.
     */
    private List<LiveMemberInfo> memberList;
    private List<LiveVipInfo> vipDailyList;
    private List<LiveVipInfo> vipWeekList;
    /**
     * Keyed by int user id. It is filled only from full daily-board notices and read by daily rank
     * refreshes.
     */
    private SparseArray<String> vipNameMap;
    /**
     * The weekly counterpart of vipNameMap. It is filled from full weekly-board notices and read
     * by weekly rank refreshes.
     */
    private SparseArray<String> vipWeekNameMap;
    /**
     * Public and also returned by getPackageRealList. Callers hold this one instance, which
     * getPackageList clears and refills in place.
     */
    public List<LivePackageRealItem> packageList;
    /**
     * Latest luck and gift-collection counts from the task notice. The reminder timer reads it,
     * and singer cards show it.
     */
    private SingerTaskInfo singerTaskInfo;
    /**
     * Created empty here and handed out by getStarWishInfo. Nothing in this class updates it.
     */
    private StarWishInfo starWishInfo = new StarWishInfo();

    /**
     * Sent with the gift-list request and replaced by the version in the reply. It starts at 0 for
     * the first request.
     */
    private int sceneVersion;
    /**
     * Join state for a user card, which needs both an HTTP profile and a socket sun count. These
     * fields are read and written under the presenter's monitor. cardSeq is the number of the
     * newest card request, and the flags record which half has arrived.
     */
    private int cardSun;
    private boolean isCardOk;
    private boolean isSumOk;
    private int cardSeq;
    private UserCardInfo cardInfo;
    private int targetPower;

    /**
     * The constructor creates all shared containers before registering handlers. This is needed
     * because the handlers write to them as soon as a message arrives.
     */
    public PublicLiveWatchPresenter(PublicLiveWatchContract.View mView, long channelId, int invisible) {
        this.mView = mView;
        this.channelId = channelId;
        // Provisional performer id, overwritten by the enter reply. The cast keeps only the low 32
        // bits of the channel id.
        this.singerId = (int) channelId;

        isCanInVisible = invisible;
        mManager = SocketManager.getInstance();
        vipNameMap = new SparseArray<>();
        vipWeekNameMap = new SparseArray<>();
        memberList = new ArrayList<>();

        // The board and package lists are wrapped with Collections.synchronizedList because the
        // getters hand them to other components while socket callbacks replace their contents.
        vipDailyList = Collections.synchronizedList(new ArrayList<LiveVipInfo>());
        vipWeekList = Collections.synchronizedList(new ArrayList<LiveVipInfo>());
        // Created before registerEvent and before any gift-list request, so getSceneList always
        // finds a receiver for its reply.
        sceneListDataRes = new SceneListDataResImpl();
        singerTaskInfo = new SingerTaskInfo();
        packageList = Collections.synchronizedList(new ArrayList<LivePackageRealItem>());

        // Subscriptions and timers start here, before the caller invokes initSocket. The enter
        // reply and the first pushes therefore already have handlers.
        registerEvent();
        sendEvent();
    }

    /*===============================mannager相关==========================================*/

    @Override
    public void initSocket(String devId) {
        // The state callback is set before initSocket is called, so the init result reaches it.
        this.deviceId = devId;

        mManager.setOnSocketStateCallback(new SocketManager.OnSocketStateCallback() {
            @Override
            public void onInitFail(String msg) {
                // A failed socket init closes the whole screen through detachView after showing
                // and logging the message.
                DuduToast.shortShow(msg);
                Logmon.onEvent(TAG + ".initSocket.onInitFail", msg);
                detachView();
            }

            @Override
            public void onInitSuccess() {
                // With invisible 0 the user gets power 103 and sends a hidden-state request with
                // ishidden 0. With 1 the power is set without a request. With -1 nothing happens
                // here, and the user's own entry notice sets the power later.
                if (isCanInVisible == 0) {
                    myPower = 103;
                    verifyPowerFlag();
                } else if (isCanInVisible == 1) {
                    myPower = 103;
                }
            }
        });

        // Connects for this room. The enter reply arrives later as a ReturnEnterPChannel message
        // on the bus.
        mManager.initSocket(channelId, devId);
    }

    @Override
    public void detachView() {

        Logmon.onEvent(TAG + ".doClose", "退出直播间");

        doLeaveChannel();
        unSubscribe();

        // Removes the app preference stored under the channel id as a string, for example key
        // "12345" for channel 12345.
        DuduSharePreferences.getAppSp().edit().remove(String.valueOf(channelId)).apply();

        if (null != mManager) {
            mManager.disConnect();
        }

        MediaPlayerManager.logout();

        if (mView != null) {
            mView.doFinish();
            mView = null;
        }

        mManager = null;
    }

    @Override
    public void doLogin() {
        doLeaveChannel();
        mManager.disConnect();
        initSocket(deviceId);
    }

    public void checkLogin() {
        mView.checkLogin();
    }

    public int getSingerId() {
       return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public long getChannelId() {
        return channelId;
    }

    /**
     * Returns the live synchronized list itself. Later board notices clear and refill it under the
     * caller.
     */
    public List<LiveVipInfo> getVipDailyList() {
        return vipDailyList;
    }

    public List<LiveVipInfo> getVipWeekList() {
        return vipWeekList;
    }

    public List<LivePackageRealItem> getPackageRealList() {
        return packageList;
    }

    public StarWishInfo getStarWishInfo() {
        return starWishInfo;
    }

    /**
     * Registers one handler per push type. Simple handlers use the class-plus-consumer overload of
     * addSubscribe. Handlers that sample, map or filter build their own RxBus chain and pass the
     * resulting Disposable.
     */
    private void registerEvent() {

        /*
         *
         *   登录回包
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.ReturnEnterPChannel.class)
         *
         */
        addSubscribe(PChannelMsg.ReturnEnterPChannel.class, new Consumer<PChannelMsg.ReturnEnterPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.ReturnEnterPChannel msg) throws Exception {
                // A forbidden or other-device reply detaches and stops here, so getUserCard and
                // the list requests below never run with a null mManager.
                if (msg.getRetcode() == PChannelMsg.RETURN_ENTER_PCHANNEL_CODE.JC_FORBIDDEN) {
                    DuduToast.shortShow("您被踢出了直播间，暂时无法进入");
                    Logmon.onEvent(TAG + ".singerIdPChannel", "被踢出了直播间");
                    detachView();
                    return;
                }

                if (msg.getRetcode() == PChannelMsg.RETURN_ENTER_PCHANNEL_CODE.JC_OTHERINCHANNEL) {
                    DuduToast.shortShow("其他端在直播间内");
                    Logmon.onEvent(TAG + ".singerIdPChannel", "其他端在直播间内");
                    detachView();
                    return;
                }

                // The performer id from the reply replaces the provisional value. When it is 0,
                // the header, gift list and package list are not requested.
                singerId = msg.getPerformerid();
                // For a nonzero performer, getUserCard with powerFlag 0 takes the performer-header
                // path, then the gift list and the backpack list are requested over the socket.
                if (singerId == 0) {
                    DuduToast.shortShow("当前没有主播");
                    Logmon.onEvent(TAG + ".singerIdPChannel", "当前没有主播");
                    return;
                }

                // 获取主播信息
                getUserCard(singerId,0);
                //获取礼物列表
                getSceneList();
                //获取背包列表
                getPackageList();
            }
        });

        /*
         *
         *   成员列表信息
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyMemberInfoPChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyMemberInfoPChannel.class, new Consumer<PChannelMsg.NotifyMemberInfoPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyMemberInfoPChannel msg) throws Exception {

                // Each member notice is a full snapshot, so the list is cleared first. The
                // performer is skipped, and each flag pair is mapped to 100–103.
                LiveMemberInfo tempInfo;
                List<PChannelMsg.NotifyMemberInfoPChannel.MemberItem> list = msg.getArryMembersList();

                memberList.clear();
                for (PChannelMsg.NotifyMemberInfoPChannel.MemberItem member : list) {
                    if (member.getUserid() != singerId) {
                        tempInfo = new LiveMemberInfo();
                        tempInfo.id = member.getUserid();
                        tempInfo.sex = member.getSex();
                        // For example, superflag eSuper_ChaoGuan gives 103 whatever the powerflag
                        // is. Otherwise ePowerType_Owner gives 102.
                        tempInfo.power = getPowerTypeFlag(member.getSuperflag(), member.getPowerflag());

                        memberList.add(tempInfo);
                    }
                }

                // The fans count uses the server's total rather than memberList.size(), because
                // the list leaves out the performer.
                if (mView != null) {
                    mView.updateMember(memberList);
                    mView.updateFansNum(msg.getTotalmembers());

                }
            }
        });

        /*
         *
         *   通知有人进入频道
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyEnterPChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyEnterPChannel.class, new Consumer<PChannelMsg.NotifyEnterPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyEnterPChannel msg) throws Exception {

                // Names arrive as GBK bytes. If decoding throws, the exception is printed and
                // channelNickName stays unset, while the numeric fields are still copied.
                NotifyUserJoinChannelRespObj recvObj = new NotifyUserJoinChannelRespObj();
                try {
                    recvObj.channelNickName = msg.getName().toString("gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                recvObj.wealthLevel = msg.getWealthlevel();
                recvObj.wealthStar = msg.getWealthstar();
                recvObj.userID = msg.getUserid();

                // The user's own entry sets myPower only in the -1 mode. In the other modes the
                // 103 set at socket init is kept.
                if (msg.getUserid() == CurrentUserInfo.getUID() && isCanInVisible == -1) {
                    myPower = getPowerTypeFlag(msg.getSuperflag(), msg.getPowerflag());
                }
                // The level is computed again for every joiner and passed with the join line, so
                // the view can style it by rank.
                int level = getPowerTypeFlag(msg.getSuperflag(), msg.getPowerflag());

                if (mView != null) {
                    mView.addJoinMsg(recvObj, level);
                }
            }
        });


        /*
         *
         *   弹幕消息
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyPublicChatPChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyPublicChatPChannel.class, new Consumer<PChannelMsg.NotifyPublicChatPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyPublicChatPChannel msg) throws Exception {

                // Builds a chat row from the push. The sender name and the text are both
                // GBK-decoded inside one try, so a failure on the name also leaves text unset.
                RecvPublicChatRespObj recvObj = new RecvPublicChatRespObj();
                recvObj.srcDuDuID = msg.getUserid();
                recvObj.srcWealthLevel = msg.getWealthLevel();
                recvObj.srcWealthStar = msg.getWealthStar();
                try {
                    recvObj.srcDisplayName = msg.getName().toString("gbk");
                    recvObj.text = msg.getText().toString("gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int level = getPowerTypeFlag(msg.getSuperflag(), msg.getPowerflag());
                if (mView != null) {
                    mView.addChatMsg(recvObj, level);
                }
            }
        });

        /*
         *
         *   礼物消息
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyPresentItemPChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyPresentItemPChannel.class, new Consumer<PChannelMsg.NotifyPresentItemPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyPresentItemPChannel msg) throws Exception {
                // Fills a chat row for a paid gift. The name lookup falls back to the general
                // scene helper when the live helper returns the literal "神秘礼物".
                RecvPresentSingerSceneRespObj recvObj = new RecvPresentSingerSceneRespObj();
                recvObj.presenterId = msg.getPresenterid();
                recvObj.srcWealthLevel = msg.getWealthlevel();
                recvObj.srcWealthStar = msg.getWealthstar();
                try {
                    recvObj.presenterName = msg.getPresenternickname().toString("gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                recvObj.sceneName = DuduLiveSceneHelper.getInstance().getLiveSceneName(msg.getItemid());
                if(recvObj.sceneName.equals("神秘礼物")){
                    recvObj.sceneName = DuduSceneHelper.getInstance().getSceneName(msg.getItemid());
                }
                recvObj.sceneId = msg.getItemid();
                recvObj.sceneNum = msg.getItemnum();
                int level = getPowerTypeFlag(msg.getSuperflag(), msg.getPowerflag());
                mView.addSceneMsg(recvObj, level);


                // The animation item checks the live helper's image URL instead of the name. When
                // that URL is null, both the URL and the name come from the general scene helper.
                LiveAnimModule.LiveSceneItem item = new LiveAnimModule.LiveSceneItem();
                item.imgUrl = DuduLiveSceneHelper.getInstance().getLiveSceneImageUrl(msg.getItemid());
                item.sceneName = DuduLiveSceneHelper.getInstance().getLiveSceneName(msg.getItemid());

                if (item.imgUrl == null) {
                    item.imgUrl = DuduSceneHelper.getInstance().getSceneImageUrl(msg.getItemid());
                    item.sceneName =  DuduSceneHelper.getInstance().getSceneName(msg.getItemid());
                }
                item.sceneId = msg.getItemid();
                item.sceneNum = msg.getItemnum();
                item.presenterId = msg.getPresenterid();
                item.hits = msg.getHits();
                try {
                    item.presenterName = msg.getPresenternickname().toString("gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //太阳(85)不播放礼物动画
                if(msg.getItemid() == 85) return;
                // The second argument is true when someone else sent the gift and false for the
                // user's own gift.
                if(mView != null) {
                    mView.addSceneAnim(item, msg.getPresenterid() != CurrentUserInfo.getUID());
                }
            }
        });

        /*
         *
         *   上麦通知
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyUserPerformPChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyUserPerformPChannel.class, new Consumer<PChannelMsg.NotifyUserPerformPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyUserPerformPChannel msg) throws Exception {
                // Performer-on and performer-off notices only toggle the view state. Their message
                // fields are not read.
                if(mView != null) {
                    mView.showPerformOn();
                }

            }
        });

        /*
         *
         *   下麦通知
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyUserUnPerformPChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyUserUnPerformPChannel.class, new Consumer<PChannelMsg.NotifyUserUnPerformPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyUserUnPerformPChannel msg) throws Exception {
                if(mView != null) {
                    mView.showPerformOff();
                }
            }
        });


        /*
         *
         *   频道拉黑
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyForbiddenPChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyForbiddenPChannel.class, new Consumer<PChannelMsg.NotifyForbiddenPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyForbiddenPChannel msg) throws Exception {

                // Only a ban on this room closes the screen. Bans on other channels are ignored.
                if (msg.getChannelid() ==channelId) {
                    DuduToast.show("抱歉,当前频道被封禁");
                    detachView();
                }
            }
        });

        /*
         *
         * 主播更换流地址
         * 会收到RxBus.getDefault().toObservable(PChannelMsg.NotifySingerChangeStreamServer.class)
         *
         * */
        addSubscribe(PChannelMsg.NotifySingerChangeStreamServer.class, new Consumer<PChannelMsg.NotifySingerChangeStreamServer>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifySingerChangeStreamServer msg) throws Exception {

                // The new stream URL is GBK-decoded and handed to the view, which reconnects the
                // player.
                if (mView!=null) {
                    mView.streamDisconnect(msg.getUrl().toString("gbk"));
                }
            }
        });

        // sample(200 ms) passes only the newest free-gift notice in each 200 ms window. In a burst
        // of five notices within 200 ms, only the last one gets a chat line or an animation. The
        // rest are dropped.
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyFreePresentItemPChannel.class)
                .sample(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PChannelMsg.NotifyFreePresentItemPChannel>() {
                    @Override
                    public void accept(@NonNull PChannelMsg.NotifyFreePresentItemPChannel msg) throws Exception {
                        // A nonzero clientflag marks a sender's first free gift and produces a
                        // chat line. The animation below does not depend on the flag.
                        if (msg.getClientflag() != 0) {
                            int level = getPowerTypeFlag(msg.getSuperflag(), msg.getPowerflag());
                            try {
                                LiveChatInfo info = LiveChatInfo.parseFreeObj(msg.getWealthlevel(), msg.getWealthstar(), msg.getPresenternickname().toString("gbk"), level);
                                if (mView != null) {
                                    mView.addFreeScene(info);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                        // Free gifts sent by this user return before the animation call.
                        if(msg.getUserid() == CurrentUserInfo.getUID()) return;
                        //send Anim
                        if(mView != null){
                            mView.addFreeAnim(msg.getFreeitemid());
                        }
                    }
                }));


        /*
         *
         *   踢人
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyKickUserWithTimePChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyKickUserWithTimePChannel.class, new Consumer<PChannelMsg.NotifyKickUserWithTimePChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyKickUserWithTimePChannel msg) throws Exception {
                // A kick aimed at this user closes the screen. The member scan below still runs
                // either way.
                if (msg.getUseridlimit() == CurrentUserInfo.getUID()) {
                    DuduToast.show("您被踢出了直播间，暂时无法再次进入");
                    detachView();
                }

                // An iterator is used so that entries can be removed during the scan. The view is
                // refreshed with null once for each entry removed.
                Iterator<LiveMemberInfo> iterator = memberList.iterator();
                while (iterator.hasNext()) {
                    LiveMemberInfo item = iterator.next();
                    if (item.id == msg.getUseridlimit()) {
                        iterator.remove();
                        if(mView != null) {
                            mView.updateMember(null);
                        }
                    }
                }
            }
        });

        /*
         *
         *   设置禁言
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifySetUserLimitStatePChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifySetUserLimitStatePChannel.class, new Consumer<PChannelMsg.NotifySetUserLimitStatePChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifySetUserLimitStatePChannel msg) throws Exception {
                // Only the muted user sees a toast, with the duration formatted by
                // UserCardWidget.transformTimeStr. Other users' mutes are not shown.
                if (msg.getUseridlimit() == CurrentUserInfo.getUID()) {
                    DuduToast.show("您被禁言" + UserCardWidget.transformTimeStr(msg.getTime()));
                }
            }
        });


        /*
         *
         *   权限变更通知
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyChangeUserPowerPChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyChangeUserPowerPChannel.class, new Consumer<PChannelMsg.NotifyChangeUserPowerPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyChangeUserPowerPChannel msg) throws Exception {
                // Only ePowerType_Manager and ePowerType_Begin are handled, mapping to 101 and
                // 100. Other power types leave myPower and member levels as they were.
                if (msg.getUserid() == CurrentUserInfo.getUID()) {
                    if (msg.getPowertype() == PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Manager) {
                        DuduToast.show("您被提升为频道管理员");
                        myPower = 101;
                    } else if (msg.getPowertype() == PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Begin) {
                        DuduToast.show("您的频道管理员被撤销");
                        myPower = 100;
                    }
                }
                // The matching member's level is updated in place and the view is refreshed with
                // null, which reuses the list it already holds.
                for (LiveMemberInfo item : memberList) {
                    if (item.id == msg.getUserid()) {
                        if (msg.getPowertype() == PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Manager) {
                            item.power = 101;
                            if(mView != null) {
                                mView.updateMember(null);
                            }
                        } else if (msg.getPowertype() == PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Begin) {
                            item.power = 100;
                            if(mView != null) {
                                mView.updateMember(null);
                            }
                        }
                    }
                }
            }
        });


        /*
         *
         *   主播有人关注或者取消关注
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifySingerFollowChangePChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifySingerFollowChangePChannel.class, new Consumer<PChannelMsg.NotifySingerFollowChangePChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifySingerFollowChangePChannel msg) throws Exception {
                // Only changes for the current performer with operationtype 0 produce a chat line.
                // Other operation types are ignored.
                if (msg.getPerformerid() == singerId) {
                    if (msg.getOperationtype() == 0) {
                        int level = getPowerTypeFlag(msg.getSuperflag(), msg.getPowerflag());
                        try {
                            if (mView != null) {
                                mView.showFollowChangeMsg(LiveChatInfo.parseFollowObj(msg.getWealthlevel(), msg.getWealthstar(), msg.getName().toString("gbk"), level));
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        });


        /*
         *
         *   退出频道
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyLeavePChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyLeavePChannel.class, new Consumer<PChannelMsg.NotifyLeavePChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyLeavePChannel msg) throws Exception {

                // A leave notice for this session is treated as another device taking over. The
                // user sees a toast and the screen closes.
                DuduToast.shortShow("其他端在直播间内");
                Logmon.onEvent(TAG + ".singerIdPChannel", "其他端在直播间内");
                detachView();
            }
        });


        /*
         *
         *   2000人房间中广
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.BroadcastPresentItem.class)
         *
         */
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.BroadcastPresentItem.class)
                .compose(RxBus.<PChannelMsg.BroadcastPresentItem>rxSchedulerHelper())
                .map(new Function<PChannelMsg.BroadcastPresentItem, NotifyPersentSceneRespObj>() {
                    @Override
                    public NotifyPersentSceneRespObj apply(@NonNull PChannelMsg.BroadcastPresentItem msg) throws Exception {
                        // Room-wide broadcast gifts are copied into the shared
                        // NotifyPersentSceneRespObj shape. There is no channel filter, so notices
                        // from other rooms also reach showBroadcastMsg, and qwChannelId goes with
                        // them.
                        NotifyPersentSceneRespObj recvObj = new NotifyPersentSceneRespObj();

                        recvObj.dwType = msg.getBroadtype();
                        recvObj.dwPresenterId = msg.getPresenterid();
                        recvObj.dwPerformerId = msg.getPerformerid();

                        try {
                            // Both names are decoded in one try. If the presenter name fails, the
                            // performer name also stays unset.
                            recvObj.strPresenterName = msg.getPresentername().toString("gbk");
                            recvObj.strPerformerName = msg.getPerformername().toString("gbk");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        recvObj.wdWealthLevel = msg.getWealthlevel();
                        recvObj.wdWealthStar = msg.getWealthstar();

                        recvObj.dwItemId = msg.getItemid();
                        recvObj.dwItemNum = msg.getItemnum();

                        recvObj.qwChannelId = msg.getChannelid();

                        return recvObj;
                    }
                })
                .subscribe(new Consumer<NotifyPersentSceneRespObj>() {
                    @Override
                    public void accept(@NonNull NotifyPersentSceneRespObj msg) throws Exception {
                        if(mView != null) {
                            mView.showBroadcastMsg(msg);

                        }
                    }
                }));


        /*
         *
         * 用户太阳数更新
         * 会收到RxBus.getDefault().toObservable(PChannelMsg.NotifyUserSunInfoPChannel.class)
         * */
       addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyUserSunInfoPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyUserSunInfoPChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyUserSunInfoPChannel, UserSunInfo>() {
                    @Override
                    public UserSunInfo apply(PChannelMsg.NotifyUserSunInfoPChannel msg) {
                        // Copies the sun-drop notice field by field into UserSunInfo. The filter
                        // below uses byDrop, and doReceiveSun later sends itemId and time back.
                        UserSunInfo info = new UserSunInfo();
                        info.userId = msg.getUserid();
                        info.channelId = msg.getChannelid();
                        info.itemId = msg.getItemid();
                        info.itemCd = msg.getItemcd();
                        info.disappearTime = msg.getDisappeartime();
                        info.byDrop = msg.getBydrop();
                        info.dropNum = msg.getDropnum();
                        info.canClick = msg.getCanclick();
                        info.time = msg.getTime();
                        return info;
                    }
                })
                .filter(new Predicate<UserSunInfo>() {
                    @Override
                    public boolean test(@NonNull UserSunInfo info) throws Exception {
                        // Only drops with nonzero byDrop continue to the display step.
                        return info.byDrop != 0;
                    }
                })
                .subscribe(new Consumer<UserSunInfo>() {
                    @Override
                    public void accept(UserSunInfo info) {
                        // A clickable drop (canClick 1) is shown to everyone. Any other canClick
                        // value is shown only once checkBindPhone has found a bound phone.
                        if (info.canClick == 1) {
                            if(mView != null) {
                                mView.showRandomSun(info);
                            }
                        }else if(isBindPhone){
                            if(mView != null) {
                                mView.showRandomSun(info);

                            }
                        }

                    }
                }));

       /*
       *
       * 主播太阳数
       * 会收到RxBus.getDefault().toObservable(PChannelMsg.NotifySingerGameTicketPChannel.class)
       * */
       addSubscribe(PChannelMsg.NotifySingerGameTicketPChannel.class, new Consumer<PChannelMsg.NotifySingerGameTicketPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifySingerGameTicketPChannel msg) throws Exception {
                // Only tickets with value 85 update the sun counter, the same id the gift handler
                // treats as the sun item.
                if (msg.getCdtime() == 85) {
                    if(mView != null) {
                        mView.showSunNum(msg.getTicketid());
                    }

                }
            }
        });

        /*
         *
         *   他频道喇叭通知
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyHornToChannel.class)
         *
         */
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyHornToChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyHornToChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyHornToChannel, NotifyPersentSceneRespObj>() {
                    @Override
                    public NotifyPersentSceneRespObj apply(PChannelMsg.NotifyHornToChannel msg) {
                        // The horn payload is GBK text holding JSON, parsed with a lenient
                        // JsonReader. Any failure is caught below, and recvObj then keeps its
                        // default fields.
                        NotifyPersentSceneRespObj recvObj = new NotifyPersentSceneRespObj();
                        try {
                            String rspjson = msg.getJson().toString("gbk");
                            Gson gson = new Gson();
                            JsonReader reader = new JsonReader(new StringReader(rspjson));
                            reader.setLenient(true);
                            NotifyHornInfoRespObj hornRecvObj = gson.fromJson(reader, NotifyHornInfoRespObj.class);

                            recvObj.dwType = hornRecvObj.type;
                            recvObj.txt = hornRecvObj.txt;
                            recvObj.strPresenterName = hornRecvObj.name;
                            recvObj.qwChannelId = hornRecvObj.channelid;
                            if(hornRecvObj.strHairycrab != null) {
                                // Only the first character of strHairycrab is parsed as the award
                                // type, for example "3xyz" gives 3. An empty string throws
                                // StringIndexOutOfBounds, and a non-digit first character throws
                                // NumberFormatException. Both are caught below, and dwItemNum
                                // keeps its default.
                                recvObj.dwItemNum = Integer.valueOf(hornRecvObj.strHairycrab.substring(0, 1));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return recvObj;
                    }
                })
                .filter(new Predicate<NotifyPersentSceneRespObj>() {
                    @Override
                    public boolean test(@NonNull NotifyPersentSceneRespObj msg) throws Exception {
                        // dwType 3 is a rank-up notice. For this room it becomes a special
                        // notification, and it is always kept out of the broadcast bar. Every
                        // other type, including 1 and a default 0 after a failed parse, passes
                        // through.
                        if (msg.dwType == 1) {
                            return true;
                        }
                        if (msg.dwType == 3) { //上榜动画
                            // For example, a type 3 horn for channel 12345 while watching 12345
                            // shows the special notice. The same horn seen in another room is
                            // dropped silently.
                            if (msg.qwChannelId == channelId) {
                                RtnRecentAwardUserRespObj.RecentAwardItem item = new RtnRecentAwardUserRespObj.RecentAwardItem();
                                item.szName = msg.strPresenterName;
                                item.dwAwardType = msg.dwItemNum;

                                if(mView != null) {
                                    mView.updateSpecialNotify(item);

                                }
                            }
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new Consumer<NotifyPersentSceneRespObj>() {
                    @Override
                    public void accept(NotifyPersentSceneRespObj msg) {
                        if (msg != null) {
                            if(mView != null) {
                                mView.showBroadcastMsg(msg);

                            }
                        }
                    }
                }));

        /*
         *
         *   守护提醒
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.ReturnNotifyGuardStatePChannel.class)
         *
         */
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.ReturnNotifyGuardStatePChannel.class)
                .compose(RxBus.<PChannelMsg.ReturnNotifyGuardStatePChannel>rxSchedulerHelper())
                .filter(new Predicate<PChannelMsg.ReturnNotifyGuardStatePChannel>() {
                    @Override
                    public boolean test(@NonNull PChannelMsg.ReturnNotifyGuardStatePChannel msg) throws Exception {
                        // Guard notices from other rooms are dropped before mapping.
                        return msg.getChannelid() == channelId;
                    }
                })
                .map(new Function<PChannelMsg.ReturnNotifyGuardStatePChannel, LiveGuardInfo>() {
                    @Override
                    public LiveGuardInfo apply(PChannelMsg.ReturnNotifyGuardStatePChannel msg) {
                        // A decode failure on the user name also leaves singerName unset, because
                        // both names sit in one try block.
                        LiveGuardInfo info = new LiveGuardInfo();
                        try {
                            info.userName = msg.getUserchannelnickname().toString("gbk");
                            info.singerName = msg.getPerformerchannelnickname().toString("gbk");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        info.wealthLevel = msg.getWealthlevel();
                        info.wealthStar = msg.getWealthstar();
                        return info;
                    }
                })
                .subscribe(new Consumer<LiveGuardInfo>() {
                    @Override
                    public void accept(LiveGuardInfo msg) {
                        if (mView != null) {
                            mView.addGuardMsg(msg);
                        }
                    }
                })
        );

        /*
         *
         *   socket链接状态
         *
         */
        addSubscribe(SocketStates.class, new Consumer<SocketStates>() {
            @Override
            public void accept(@NonNull SocketStates socketStates) throws Exception {
                // Only CONNECTED hides the spinner. RECONNECTING and every other state show it.
                if (socketStates.state == SocketStates.State.RECONNECTING) {
                    mView.showProgressBar();
                } else if (socketStates.state == SocketStates.State.CONNECTED) {
                    mView.hideProgressBar();
                } else {
                    mView.showProgressBar();
                }
            }
        });

        /*
         *
         *   日榜消息通知
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyDailyRichRednecksPChannel.class)
         *
         */
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyDailyRichRednecksPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyDailyRichRednecksPChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyDailyRichRednecksPChannel, List<LiveVipInfo>>() {
                    @Override
                    public List<LiveVipInfo> apply(PChannelMsg.NotifyDailyRichRednecksPChannel msg) {
                        // A full daily board. It rebuilds the list and its id-to-name map from the
                        // notice.
                        LiveVipInfo tmpInfo;
                        List<LiveVipInfo> vipList = new ArrayList<>();
                        // A new daily board rebuilds the id-to-name map. The rank refresh messages
                        // carry no names and look them up here. The week board keeps its own map.
                        vipNameMap.clear();
                        for (PChannelMsg.NotifyDailyRichRednecksPChannel.DailyUserInfo item : msg.getArryUserInfoList()) {
                            tmpInfo = new LiveVipInfo();
                            tmpInfo.id = item.getUserid();
                            try {
                                tmpInfo.name = item.getUsername().toString("gbk");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            tmpInfo.consume = item.getConsumedaily();
                            vipNameMap.put(tmpInfo.id, tmpInfo.name);
                            vipList.add(tmpInfo);
                        }
                        return vipList;
                    }
                })
                .subscribe(new Consumer<List<LiveVipInfo>>() {
                    @Override
                    public void accept(List<LiveVipInfo> msg) {
                        // The shared list is replaced in place, so holders of getVipDailyList see
                        // the new board. Wealth levels are then fetched for the new ids.
                        vipDailyList.clear();
                        vipDailyList.addAll(msg);
                        updateVipWealth(TYPE_DAILY);
                    }
                })
        );

        /*
         *
         *   日榜排名以及信息变更
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel.class)
         *
         */
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel, List<LiveVipInfo>>() {
                    @Override
                    public List<LiveVipInfo> apply(PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel msg) {
                        LiveVipInfo tmpInfo;
                        List<LiveVipInfo> vipList = new ArrayList<>();
                        for (PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel.DailyUserInfo item : msg.getArryUserInfoList()) {
                            tmpInfo = new LiveVipInfo();
                            tmpInfo.id = item.getUserid();
                            // Rank refreshes carry no names, so names come from vipNameMap. An id
                            // missing from the last full board gets a null name.
                            tmpInfo.name = vipNameMap.get(tmpInfo.id);
                            tmpInfo.consume = item.getConsumedaily();
                            vipList.add(tmpInfo);
                        }
                        return vipList;
                    }
                })
                .subscribe(new Consumer<List<LiveVipInfo>>() {
                    @Override
                    public void accept(List<LiveVipInfo> msg) {
                        vipDailyList.clear();
                        vipDailyList.addAll(msg);
                        updateVipWealth(TYPE_DAILY);
                    }
                })
        );


        /*
         *
         *   日榜送礼物变更
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyRefreshDailyRichRednecksPointPChannel.class)
         *
         */
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyRefreshDailyRichRednecksPointPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyRefreshDailyRichRednecksPointPChannel>rxSchedulerHelper())
                .subscribe(new Consumer<PChannelMsg.NotifyRefreshDailyRichRednecksPointPChannel>() {
                    @Override
                    public void accept(PChannelMsg.NotifyRefreshDailyRichRednecksPointPChannel msg) {
                        // A point update changes one user's consume in place. It does not re-sort
                        // the board, refresh the view or fetch wealth levels.
                        for (LiveVipInfo info : vipDailyList) {
                            if (info.id == msg.getUserid()) {
                                info.consume = msg.getConsumedaily();
                            }
                        }
                    }
                })
        );

        /*
         *
         *   周榜消息通知
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyPerformerRichRednecksPChannel.class)
         *
         */
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyPerformerRichRednecksPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyPerformerRichRednecksPChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyPerformerRichRednecksPChannel, List<LiveVipInfo>>() {
                    @Override
                    public List<LiveVipInfo> apply(PChannelMsg.NotifyPerformerRichRednecksPChannel msg) {
                        // The weekly counterpart of the daily board handler. It fills vipWeekList
                        // and vipWeekNameMap from the notice.
                        LiveVipInfo tmpInfo;
                        List<LiveVipInfo> vipList = new ArrayList<>();
                        // Cleared so that ids which dropped off the weekly board no longer resolve
                        // to names.
                        vipWeekNameMap.clear();
                        for (PChannelMsg.NotifyPerformerRichRednecksPChannel.WeekUserInfo item : msg.getArryUserInfoList()) {
                            tmpInfo = new LiveVipInfo();
                            tmpInfo.id = item.getUserid();
                            try {
                                tmpInfo.name = item.getUsername().toString("gbk");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            tmpInfo.consume = item.getConsumeweek();
                            vipWeekNameMap.put(tmpInfo.id, tmpInfo.name);
                            vipList.add(tmpInfo);
                        }
                        return vipList;
                    }
                })
                .subscribe(new Consumer<List<LiveVipInfo>>() {
                    @Override
                    public void accept(@NonNull List<LiveVipInfo> msg) throws Exception {
                        vipWeekList.clear();
                        vipWeekList.addAll(msg);
                        updateVipWealth(TYPE_WEEK);
                    }
                })
        );

        /*
         *
         *   周榜排名以及信息变更
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyRefreshRichRednecksRankPChannel.class)
         *
         */
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyRefreshRichRednecksRankPChannel.class)
                .compose(RxBus.<PChannelMsg.NotifyRefreshRichRednecksRankPChannel>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyRefreshRichRednecksRankPChannel, List<LiveVipInfo>>() {
                    @Override
                    public List<LiveVipInfo> apply(PChannelMsg.NotifyRefreshRichRednecksRankPChannel msg) {
                        LiveVipInfo tmpInfo;
                        List<LiveVipInfo> vipList = new ArrayList<>();
                        for (PChannelMsg.NotifyRefreshRichRednecksRankPChannel.WeekUserInfo item : msg.getArryUserInfoList()) {
                            tmpInfo = new LiveVipInfo();
                            tmpInfo.id = item.getUserid();
                            // Missing ids resolve to null, as with the daily refresh.
                            tmpInfo.name = vipWeekNameMap.get(tmpInfo.id);
                            tmpInfo.consume = item.getConsumeweek();
                            vipList.add(tmpInfo);
                        }
                        return vipList;
                    }
                })
                .subscribe(new Consumer<List<LiveVipInfo>>() {
                    @Override
                    public void accept(List<LiveVipInfo> msg) {
                        vipWeekList.clear();
                        vipWeekList.addAll(msg);
                        updateVipWealth(TYPE_WEEK);
                    }
                })
        );

        /*
         *
         *   周榜送礼物变更
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyRefreshRichRedneckPointPChannel.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyRefreshRichRedneckPointPChannel.class, new Consumer<PChannelMsg.NotifyRefreshRichRedneckPointPChannel>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyRefreshRichRedneckPointPChannel msg) throws Exception {
                // Updates consume for the matching weekly entry. The list order stays the same.
                for (LiveVipInfo vo : vipWeekList) {
                    if (vo.id == msg.getUserid()) {
                        vo.consume = msg.getConsumeweek();
                    }
                }
            }
        });


        /*
         *
         *   频道红包通知
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyChannelRedPacket20160428.class)
         *
         */
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyChannelRedPacket20160428.class)
                .compose(RxBus.<PChannelMsg.NotifyChannelRedPacket20160428>rxSchedulerHelper())
                .filter(new Predicate<PChannelMsg.NotifyChannelRedPacket20160428>() {
                    @Override
                    public boolean test(PChannelMsg.NotifyChannelRedPacket20160428 msg) {
                        // Red packets for other rooms are dropped.
                        return msg.getChannelid() == channelId;
                    }
                })
                .subscribe(new Consumer<PChannelMsg.NotifyChannelRedPacket20160428>() {
                    @Override
                    public void accept(PChannelMsg.NotifyChannelRedPacket20160428 msg) {

                        // A zero delay adds nothing. Otherwise the packet id, the GBK-decoded
                        // password and the delay go to the view.
                        if (msg.getDelay() != 0) {
                            try {
                                mView.addRedPacket(msg.getId(), msg.getPasswd().toString("gbk"), msg.getDelay());
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

        /*
         *
         *   巨额红包发放通知
         *   会通知 RxBus.getDefault().toObservable(PChannelMsg.NotifyChannelBigRedPacket20160428.class)
         *
         */
        addSubscribe(RxBus.getDefault().toObservable(PChannelMsg.NotifyChannelBigRedPacket20160428.class)
                .compose(RxBus.<PChannelMsg.NotifyChannelBigRedPacket20160428>rxSchedulerHelper())
                .map(new Function<PChannelMsg.NotifyChannelBigRedPacket20160428, NotifyPersentSceneRespObj>() {
                    @Override
                    public NotifyPersentSceneRespObj apply(PChannelMsg.NotifyChannelBigRedPacket20160428 msg) {
                        // The announcement is built for every big red packet, whatever the room.
                        // The red-packet entry is added only when the delay is nonzero and the
                        // channel is this one.
                        NotifyPersentSceneRespObj recvObj = new NotifyPersentSceneRespObj();
                        recvObj.qwChannelId = msg.getChannelid();
                        try {
                            recvObj.strPresenterName = msg.getName().toString("gbk");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // If name decoding failed, strPresenterName is null and the text starts
                        // with "null".
                        recvObj.txt = recvObj.strPresenterName + "在直播间送出巨额红包，快来抢啊!";
                        if (msg.getDelay() != 0 && msg.getChannelid() == channelId) {
                            try {
                                mView.addRedPacket(msg.getId(), msg.getPasswd().toString("gbk"), msg.getDelay());
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        return recvObj;
                    }
                })
                .subscribe(new Consumer<NotifyPersentSceneRespObj>() {
                    @Override
                    public void accept(NotifyPersentSceneRespObj msg) {
                        mView.showBroadcastMsg(msg);
                    }
                }));

        /*
         *
         *   红包关闭
         *   会通知 PChannelMsg.NotifyChannelRedPacketClose20160527.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyChannelRedPacketClose20160527.class, new Consumer<PChannelMsg.NotifyChannelRedPacketClose20160527>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyChannelRedPacketClose20160527 msg) throws Exception {
                // Removes the closed packet by id. Unlike the other red-packet handlers, this one
                // does not check mView.
                mView.removeRedPacket(msg.getId());
            }
        });

        /*
         *
         *   频道内红包状态 用于显示可抢的红包
         *   会通知 PChannelMsg.NotifyChannelRedPacketStatus20160428.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyChannelRedPacketStatus20160428.class, new Consumer<PChannelMsg.NotifyChannelRedPacketStatus20160428>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyChannelRedPacketStatus20160428 msg) throws Exception {
                // A status snapshot lists the packets that are currently open. Each one is added
                // with its remaining countdown as the delay, and there is no channel check.
                List<PChannelMsg.NotifyChannelRedPacketStatus20160428.redPacket> items = msg.getArrayList();
                // Logs the whole packet list at error level under the tag "ALL".
                Log.e("ALL", items.toString());
                for (PChannelMsg.NotifyChannelRedPacketStatus20160428.redPacket item : items) {
                    try {
                        mView.addRedPacket(item.getId(), item.getPasswd().toString("gbk"), item.getCountdown());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        /*
         *
         *   视频通用消息
         *   会通知 PChannelMsg.NotifyVideoMsgCommon.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyVideoMsgCommon.class, new Consumer<PChannelMsg.NotifyVideoMsgCommon>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyVideoMsgCommon notifyVideoMsgCommon) throws Exception {
                if(mView != null){
                }
            }
        });

        /*
         *
         *   用户坐骑信息, 播放进场动画
         *   会通知 PChannelMsg.NotifyUserMountInfoP.class)
         *
         */
        addSubscribe(PChannelMsg.NotifyUserMountInfoP.class, new Consumer<PChannelMsg.NotifyUserMountInfoP>() {
            @Override
            public void accept(@NonNull PChannelMsg.NotifyUserMountInfoP notifyUserMountInfoP) throws Exception {
                // An entry mount triggers the entrance animation, given the mount type and the
                // GBK-decoded nickname.
                try {
                    if(mView != null) {
                        mView.showGuardAnim(notifyUserMountInfoP.getType(), notifyUserMountInfoP.getChannelnickname().toString("gbk"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });


        /*
         *
         *   开通守护
         *   会通知 PublicChatModule.ChatGuardEvent.class)
         *
         */
        addSubscribe(PublicChatModule.ChatGuardEvent.class,new Consumer<PublicChatModule.ChatGuardEvent>() {
            @Override
            public void accept(@NonNull PublicChatModule.ChatGuardEvent event) throws Exception {

                // Fired by the chat module when a guard link is tapped. It opens the guard dialog.
                mView.showGuardDialog();
            }
        });

        /*
         *
         *   任务相关
         *   会收到 PChannelMsg.NotifySingerTaskInfoPChannel.class)
         *
         */

        addSubscribe(PChannelMsg.NotifySingerTaskInfoPChannel.class, new Consumer<PChannelMsg.NotifySingerTaskInfoPChannel>() {
            // Stores the latest task counts. The reminder timer in sendEvent and the singer card
            // read them. The method's synchronized modifier locks this consumer object, not the
            // presenter.
            @Override
            public synchronized void accept(@NonNull PChannelMsg.NotifySingerTaskInfoPChannel msg) throws Exception {
                singerTaskInfo.luckMax = msg.getLuckymax();
                singerTaskInfo.luckNum = msg.getLuck();

                singerTaskInfo.sceneMax = msg.getCollectitemmax();
                singerTaskInfo.sceneNum = msg.getSingercollectitemnum();
            }
        });

    }

    /**
     * Starts two timers at construction. A one-shot prompt fires after 3 minutes, and a task
     * reminder fires first at 1 minute and then every 3, that is at 1, 4, 7 minutes and so on.
     */
    private void sendEvent(){
        //开启守护提示
        addSubscribe(Observable.timer(3, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mView.addGuardChatMsg();
                    }
                }));

        chatTaskDisposable = Observable.interval(1,3, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Once the collected count reaches the maximum, the interval disposes
                        // itself, but this tick's reminder is still shown. Before any task notice
                        // both counts are 0, so the first tick shows one reminder and stops.
                        if(singerTaskInfo.sceneMax <= singerTaskInfo.sceneNum){
                            chatTaskDisposable.dispose();
                        }
                        mView.addTaskChatMsg(singerTaskInfo);

                    }
                });
        // Also registered with addSubscribe, so detachView ends it even when the target is never
        // reached.
        addSubscribe(chatTaskDisposable);
    }

    /*===============================网络请求相关==========================================*/

    private void verifyPowerFlag() {
        // Sends the hidden-state change with ishidden 0 and a fresh hideIndex. It is
        // fire-and-forget, with no reply callback.
        PChannelMsg.RequestChangeHiddenStatePChannel request = PChannelMsg.RequestChangeHiddenStatePChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestChangeHiddenStatePChannel)
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid(channelId)
                .setIdx(hideIndex++)
                .setIshidden(0).build();
        mManager.sendRequestMsg(request);
    }

    @Override
    public void doFollow() {
        // The follow request goes out as an HTTP GET, with uid, token, target and follow=1 in the
        // query string built by httpBuildQuery.
        Map<String, String> params = new HashMap<>();

        params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params.put("token", String.valueOf(CurrentUserInfo.getToken()));
        params.put("otherId", String.valueOf(singerId));
        params.put("follow", "1");

        GsonRequest<CommonRespObj> request;
        String url = UtilText.httpBuildQuery(Urls.PL_FOLLOW, params);
        request = new GsonRequest<>(url, CommonRespObj.class, new Response.Listener<CommonRespObj>() {
            @Override
            public void onResponse(CommonRespObj response) {
                // On success the view shows the followed state and the watch-time timer restarts.
                // Stopping first keeps a single interval running. A nonzero code shows the
                // server's error text, and network errors are ignored.
                if (response.code == 0) {
                    if(mView != null) {
                        mView.showFollowed();
                        stopWatchTime();
                        startWatchTime();
                    }

                } else {
                    DuduToast.shortShow(response.error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyUtil.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getUserCard(final int otherId, final int powerFlag) {
        // The sequence bump and the flag reset happen under the same lock as the two reply
        // handlers. A reply that arrives later can then compare against the newest number.
        final int seq;
        synchronized (this) {
            seq = ++cardSeq;
            isCardOk = false;
            isSumOk = false;
        }
        // The socket sun-count request starts first. Its reply and the HTTP reply below race, and
        // the flags join them. Replies for an older request are ignored.
        getPerformerSunNum(otherId);
        Map<String, String> params = new HashMap<>();

        params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params.put("token", String.valueOf(CurrentUserInfo.getToken()));
        params.put("otherId", String.valueOf(otherId));

        GsonRequest<UserCardObj> request;
        String url = UtilText.httpBuildQuery(Urls.PL_USER_CARD, params);
        request = new GsonRequest<>(url, UserCardObj.class, new Response.Listener<UserCardObj>() {
            @Override
            public void onResponse(UserCardObj response) {
                if (response.code == 0) {

                    // A nonzero powerFlag means a user card: it stores the profile and waits for
                    // the sun count. Zero means the performer header, shown at once with no
                    // sequence check.
                    if (powerFlag != 0) {// 用户名片
                        synchronized (PublicLiveWatchPresenter.this) {
                            if (seq != cardSeq) return;
                            cardInfo = response.data;
                            targetPower = powerFlag;
                            isCardOk = true;
                            if (isSumOk) {
                                // Both halves are present, so the flags are cleared for the next
                                // card and the view picks the performer or the user layout.
                                isCardOk = false;
                                isSumOk = false;
                                if(mView != null) {
                                    // The performer's card also carries singerTaskInfo. Any other
                                    // user gets the plain card.
                                    if (cardInfo.userId == singerId) {
                                        mView.showSingerCard(cardInfo, cardSun, targetPower, myPower, singerTaskInfo);
                                    } else {
                                        mView.showUserCard(cardInfo, cardSun, targetPower, myPower);
                                    }
                                }
                            }
                        }

                    } else {// 主播信息
                        // Caches the performer's nick for getSingerName and the guard list. If the
                        // user already follows, the watch-time timer starts.
                        singerName = response.data.nick;
                        if(mView != null) {
                            mView.showSingerInfo(response.data.nick, response.data.faceUrl, response.data.isFollow);
                            if (response.data.isFollow == 1) {
                                stopWatchTime();
                                startWatchTime();
                            }
                        }

                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyUtil.getInstance().getRequestQueue().add(request);
    }

    private void getPerformerSunNum(int otherId) {
        // Reads the number getUserCard has just assigned. For example, if the first call gets 1
        // and a second call gets 2 before any reply, replies tagged 1 are discarded.
        final int seq = cardSeq;
        PChannelMsg.ReqPerformerSunNum request = PChannelMsg.ReqPerformerSunNum.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eReqPerformerSunNum)
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid(channelId)
                .setPerformerid(otherId).build();

        mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eReqPerformerSunNum, new IProtoCallback() {
            @Override
            public void callback(byte[] b) {
                try {
                    PChannelMsg.RtnPerformerSunNum response = PChannelMsg.RtnPerformerSunNum.parseFrom(b);
                    synchronized (PublicLiveWatchPresenter.this) {
                        if (seq != cardSeq) return;
                        // Stores the performer's sun count for the card and marks the socket half
                        // as done.
                        cardSun = response.getSunnum();
                        isSumOk = true;
                        // This is the other half of the join in getUserCard. It also fires on the
                        // singer-header path (powerFlag 0). In that case isCardOk stays false, so
                        // nothing is shown.
                        if (isCardOk) {
                            isCardOk = false;
                            isSumOk = false;
                            if(mView != null) {
                                if (cardInfo.userId == singerId) {
                                    mView.showSingerCard(cardInfo, cardSun, targetPower, myPower, singerTaskInfo);
                                } else {
                                    mView.showUserCard(cardInfo, cardSun, targetPower, myPower);
                                }
                            }
                        }
                    }

                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void checkBindPhone() {
        // Asks the HTTP auth-state endpoint whether a phone is bound. The result is saved in
        // isBindPhone, and the bind prompt appears only when it is false.
        Map<String, String> params = new HashMap<>();

        params.put("uid", "" + CurrentUserInfo.getUID());
        params.put("token", "" + CurrentUserInfo.getToken());

        GsonRequest<VerifyStateObj> request;
        String url = UtilText.httpBuildQuery(Urls.AUTH_STATE, params);
        request = new GsonRequest<>(url, VerifyStateObj.class, new Response.Listener<VerifyStateObj>() {
            @Override
            public void onResponse(VerifyStateObj response) {
                if (response.code == 0) {
                    isBindPhone = response.data.isBind;
                    if (!isBindPhone) {
                        if(mView != null) {
                            mView.showBindPhone();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyUtil.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void doSendChat(String sendText) {
        // The chat text is sent as GBK bytes. The reply only matters when its code is
        // RETURN_FAILED_FORBID, which shows a muted toast. Other results show nothing.
        PChannelMsg.RequestPublicChatPChannel request = null;
        try {
            request = PChannelMsg.RequestPublicChatPChannel.newBuilder()
                    .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPublicChatPChannel)
                    .setUserid(CurrentUserInfo.getUID())
                    .setChannelid(channelId)
                    .setIdx(messageIndex++)
                    .setText(ByteString.copyFrom(sendText.getBytes("gbk")))
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eRequestPublicChatPChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] b) {
                try {
                    PChannelMsg.ReturnPublicChatPChannel response = PChannelMsg.ReturnPublicChatPChannel.parseFrom(b);
                    if(response.getRetcode() == PChannelMsg.RETURN_COMMON_CODE.RETURN_FAILED_FORBID) {
                        DuduToast.shortShow("禁言中");
                    }

                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doSendScene(int itemId, int itemNum) {
        // An item id of 0 shows the "no performer" toast and sends nothing. Otherwise the gift
        // goes to the current performer, paid with Dudu coins.
        if(itemId == 0){
            DuduToast.shortShow("当前无主播");
        }else {
            PChannelMsg.RequestPresentItemPChannel request = PChannelMsg.RequestPresentItemPChannel.newBuilder()
                    .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemPChannel)
                    .setPerformerid(singerId)
                    .setItemid(itemId)
                    .setItemnum(itemNum)
                    .setPayway(PChannelMsg.PAY_MODE_PCHANNEL_CODE.ePayMode_DuduCoin)
                    .setUserid(CurrentUserInfo.getUID())
                    .setChannelid(channelId)
                    .setIdx(sceneIndex++)
                    .build();
            mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemPChannel, new IProtoCallback() {
                @Override
                public void callback(byte[] b) {
                    try {
                        PChannelMsg.ReturnPresentItemPChannel response = PChannelMsg.ReturnPresentItemPChannel.parseFrom(b);

                        // Any code other than eReturnPresentI_Okay shows one generic failure
                        // toast. On success the view gets the remaining coin balance.
                        if (response.getRetCode() != PChannelMsg.RETURN_PRESENT_ITEM_CODE.eReturnPresentI_Okay) {
                            DuduToast.shortShow("赠送失败");
                        } else {
                            if(mView != null) {
                                mView.showSendResult(response.getRemaincoin());

                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void doSendPackage(int itemId, int itemNum) {
        // Same request shape as doSendScene but paid from the free package. It shares the
        // sceneIndex counter and has no reply callback.
        if(itemId == 0){
            DuduToast.shortShow("当前无主播");
        }else {
            PChannelMsg.RequestPresentItemPChannel request = PChannelMsg.RequestPresentItemPChannel.newBuilder()
                    .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemPChannel)
                    .setPerformerid(singerId)
                    .setItemid(itemId)
                    .setItemnum(itemNum)
                    .setPayway(PChannelMsg.PAY_MODE_PCHANNEL_CODE.ePayMode_FreePackage)
                    .setUserid(CurrentUserInfo.getUID())
                    .setChannelid(channelId)
                    .setIdx(sceneIndex++)
                    .build();

            if (mManager != null) {
                mManager.sendRequestMsg(request);
            }
        }
    }

    @Override
    public synchronized void doSendFree(int freeSceneId) {
        PChannelMsg.RequestFreePresentItemPChannel request = PChannelMsg.RequestFreePresentItemPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestFreePresentItemPChannel)
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid(channelId)
                .setIdx(freeSceneIndex++)
                .setFreeitemid(freeSceneId)
                .setClientflag(isFirstFreeScene)
                .build();
        // From here on, free gifts go out with clientflag 0, so other viewers see no chat line for
        // them.
        isFirstFreeScene = 0;
        if (mManager != null) {
            mManager.sendRequestMsg(request);
        }

    }

    @Override
    public void doKickDevice(final int targetId, final String nickname) {
        // The device ban goes out with Integer.MAX_VALUE as its time. The toast uses the nickname
        // captured by the caller, and retcode 0 means success.
        PChannelMsg.RequestForbidDevicePChannel request = PChannelMsg.RequestForbidDevicePChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestForbidDevicePChannel)
                .setIdx(kickDeviceIndex++)
                .setChannelid(channelId)
                .setUseridoperator(CurrentUserInfo.getUID())
                .setUseridlimit(targetId)
                .setTime(Integer.MAX_VALUE)
                .build();

        if (mManager != null) {
            mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eRequestForbidDevicePChannel, new IProtoCallback() {
                @Override
                public void callback(byte[] b) {
                    try {
                        PChannelMsg.ReturnForbidDevicePChannel response = PChannelMsg.ReturnForbidDevicePChannel.parseFrom(b);
                        if (response.getRetcode() == 0) {
                            DuduToast.shortShow("踢出 " + nickname + " 成功");
                        } else {
                            DuduToast.shortShow("操作失败");
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public void doKickUser(final int targetId, int time, final String nickname) {
        // Kicks the target for the given time. The reply shows success only when retcode is 0. The
        // kick notice handler then removes the target from memberList.
        PChannelMsg.RequestKickUserWithTimePChannel request = PChannelMsg.RequestKickUserWithTimePChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestKickUserWithTimePChannel)
                .setIdx(kickIndex++)
                .setChannelid(channelId)
                .setUseridoperator(CurrentUserInfo.getUID())
                .setUseridlimit(targetId)
                .setTime(time)
                .build();

        if (mManager != null) {
            mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eRequestKickUserWithTimePChannel, new IProtoCallback() {
                @Override
                public void callback(byte[] b) {
                    try {
                        PChannelMsg.ReturnKickUserWithTimePChannel response = PChannelMsg.ReturnKickUserWithTimePChannel.parseFrom(b);
                        if (response.getRetcode() == 0) {
                            DuduToast.shortShow("踢出 " + nickname + " 成功");
                        } else {
                            DuduToast.shortShow("操作失败");
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void doLimitUser(final int targetId, int time, final String nickname) {

        // Mutes the target for the given time. The muted user learns of it through the limit-state
        // notice handler.
        PChannelMsg.RequestSetUserLimitStatePChannel request = PChannelMsg.RequestSetUserLimitStatePChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestSetUserLimitStatePChannel)
                .setIdx(limitIndex++)
                .setChannelid(channelId)
                .setUseridoperator(CurrentUserInfo.getUID())
                .setUseridlimit(targetId)
                .setTime(time)
                .build();

        if (mManager != null) {
            mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eRequestSetUserLimitStatePChannel, new IProtoCallback() {
                @Override
                public void callback(byte[] b) {
                    try {
                        PChannelMsg.ReturnSetUserLimitStatePChannel response = PChannelMsg.ReturnSetUserLimitStatePChannel.parseFrom(b);
                        if (response.getRetcode() == 0) {
                            DuduToast.shortShow("禁言 " + nickname + " 成功");
                        } else {
                            DuduToast.shortShow("操作失败");
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void doGivePower(final int userId, int show) {
        // Sets or removes manager rights, with the operatetype taken from show. A success within
        // 1000 ms of a previous one, as judged by SystemHelper.isFastClick, skips the toast and
        // the view refresh.
        PChannelMsg.RequestChangeUserPowerPChannel request = PChannelMsg.RequestChangeUserPowerPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestChangeUserPowerPChannel)
                .setIdx(powerIndex++)
                .setChannelid(channelId)
                .setUserid(CurrentUserInfo.getUID())
                .setTargetuserid(userId)
                .setPowertype(PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Manager)
                .setOperatetype(show).build();

        mManager.sendRequestMsg(request,
                BaseMsgOuterClass.MSG_TYPE.eRequestChangeUserPowerPChannel, new IProtoCallback() {
                    @Override
                    public void callback(byte[] b) {
                        try {
                            PChannelMsg.ReturnChangeUserPowerPChannel response = PChannelMsg.ReturnChangeUserPowerPChannel.parseFrom(b);
                            if (response.getRetcode() == PChannelMsg.RETURN_CHANGE_USER_POWER_CODE.eReturnChangeUserPower_success) {
                                if (!SystemHelper.isFastClick(1000)) {
                                    DuduToast.shortShow("操作成功");
                                    if(mView != null) {
                                        mView.updatePower();
                                    }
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
        // Requests the room's power list and passes the total and the items to the view when
        // retcode is 0.
        PChannelMsg.RequestPowerListPChannel request = PChannelMsg.RequestPowerListPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPowerListPChannel)
                .setIdx(powerListIndex++)
                .setChannelid(channelId)
                .setUserid(CurrentUserInfo.getUID()).build();

        mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eRequestPowerListPChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] b) {
                try {
                    PChannelMsg.ReturnPowerListPChannel response = PChannelMsg.ReturnPowerListPChannel.parseFrom(b);
                    if (response.getRetcode() == 0) {
                        if(mView != null) {
                            mView.showPowerList(response.getTotalnumber(), response.getArryPowerItemsList());
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getSceneList() {
        // Sends the cached sceneVersion, then builds the visible gift list from the reply. Only
        // items the live scene helper has an image for are kept.
        PChannelMsg.RequestPresentItemInfoListPChannel request = PChannelMsg.RequestPresentItemInfoListPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemInfoListPChannel)
                .setUserid(CurrentUserInfo.getUID())
                .setVersion(sceneVersion).build();

        mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemInfoListPChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] b) {
                try {
                    PChannelMsg.ReturnPresentItemInfoListPChannel response = PChannelMsg.ReturnPresentItemInfoListPChannel.parseFrom(b);
                    if (response.getArryItemInfosList() == null) {
                        DuduToast.shortShow("获取礼物列表失败");
                        return;
                    }

                    List<PChannelMsg.ReturnPresentItemInfoListPChannel.ItemInfo> list = response.getArryItemInfosList();
                    // The reply's version becomes the one sent with the next request.
                    sceneVersion = response.getVersion();
                    List<LiveSceneRealItem> liveScenes = new ArrayList<>();
                    // nowTime is in seconds. The comparison below treats item start and end times
                    // as seconds too.
                    long nowTime = System.currentTimeMillis() / 1000;
                    for (PChannelMsg.ReturnPresentItemInfoListPChannel.ItemInfo item : list) {
                        if (sceneHelper.getLiveSceneImageUrl(item.getItemid()) != null) {
                            LiveSceneRealItem liveScene = new LiveSceneRealItem();
                            liveScene.id = item.getItemid();
                            liveScene.name = sceneHelper.getLiveSceneItem(item.getItemid()).sceneName;
                            liveScene.price = item.getPrice();
                            liveScene.url = sceneHelper.getLiveSceneItem(item.getItemid()).sceneImage;
                            liveScene.sort = sceneHelper.getLiveSceneItem(item.getItemid()).sort;
                            liveScene.visible = sceneHelper.getLiveSceneItem(item.getItemid()).visible;
                            liveScene.startTime = item.getStarttime();
                            liveScene.endTime = item.getEndtime();

                            //前台统一通过开始时间 结束时间 和 visible 用于控制礼物显示和隐藏
                            //开始时间为0 以及 结束时间为0显示
                            //时间范围内显示
                            //其余隐藏
                            if (liveScene.visible && (liveScene.startTime <= nowTime && liveScene.endTime >= nowTime
                                    || (liveScene.startTime == 0 && liveScene.endTime == 0))) {
                                liveScenes.add(liveScene);
                            }

                            //刷新单项（礼物） 价格
                            DuduLiveSceneHelper.getInstance().addLiveScenePrice(item.getItemid(), item.getPrice());
                        }
                    }

                    // The gift panel reads this list through sceneListDataRes. An empty result
                    // still replaces the old one, because only null is ignored.
                    if (sceneListDataRes != null) {
                        sceneListDataRes.setDataRes(liveScenes);
                    }

                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void getPackageList() {
        // Asks for the backpack in this room. The channel id is cast to int for this message's
        // field.
        PChannelMsg.QueryPackageInfoPChannel request = PChannelMsg.QueryPackageInfoPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eQueryPackageInfoPChannel)
                .setIdx(packageIndex++)
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid((int) channelId).build();

        mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eQueryPackageInfoPChannel, new IProtoCallback() {
            @Override
            public void callback(byte[] b) {
                try {
                    PChannelMsg.ReturnPackageInfoPChannel response = PChannelMsg.ReturnPackageInfoPChannel.parseFrom(b);
                    List<PChannelMsg.ReturnPackageInfoPChannel.OpPackageInfo> items = response.getArryOpPackageInfoList();
                    // The shared list is emptied and refilled in place. Names and image URLs come
                    // from the package helper by package id.
                    packageList.clear();
                    for (PChannelMsg.ReturnPackageInfoPChannel.OpPackageInfo item : items) {
                        LivePackageRealItem packageItem = new LivePackageRealItem();
                        packageItem.id = item.getPackageid();
                        packageItem.name = packageHelper.getPackageName(item.getPackageid());
                        packageItem.num = item.getCurpackagenum();
                        packageItem.time = item.getExpiretime();
                        packageItem.url = packageHelper.getPackageImageUrl(item.getPackageid());
                        packageList.add(packageItem);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getGuardList(final boolean isShow) {

        // Fetches the performer's guard seats. With isShow true and a view attached, the list
        // dialog opens. Otherwise the seats are posted to the bus as LiveGiftWidget.GuardData.
        PChannelMsg.RequestPerformerCherishSeatPChannel request = PChannelMsg.RequestPerformerCherishSeatPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPerformerCherishSeatPChannel)
                .setPerformerid(singerId)
                .setUserid(CurrentUserInfo.getUID())
                .setIdx(guardIndex++).build();

        if (mManager != null) {
            mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eRequestPerformerCherishSeatPChannel, new IProtoCallback() {
                @Override
                public void callback(byte[] b) {
                    try {
                        PChannelMsg.ReturnPerformerCherishSeatPChannel response = PChannelMsg.ReturnPerformerCherishSeatPChannel.parseFrom(b);
                        if (response.getRetcode() == 0) {
                            if(mView != null && isShow) {
                                mView.showGuardList(response.getArryItemInfosList(), singerId, singerName);
                            }else {
                                RxBus.getDefault().post(new LiveGiftWidget.GuardData(response.getArryItemInfosList()));
                            }

                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void doLeaveChannel() {
        // Fire-and-forget leave request. It is skipped once detachView has cleared mManager.
        PChannelMsg.RequestLeavePChannel request = PChannelMsg.RequestLeavePChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestLeavePChannel)
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid(channelId).build();

        if (mManager != null) {
            mManager.sendRequestMsg(request);
        }
    }

    @Override
    public void doSendSun(String sendText) {
        // Presents the sun item (85) once to the room as a free item.
        PChannelMsg.RequestPresentFreeItemPChannel request = PChannelMsg.RequestPresentFreeItemPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestPresentFreeItemPChannel)
                .setIdx(sunIndex++)
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid(channelId)
                .setFreeitemid(85)
                .setItemnum(1).build();

        mManager.sendRequestMsg(request);

    }

    @Override
    public void doReceiveSun(UserSunInfo userSunInfo) {
        // Claims a dropped sun by sending back the item id and time from the drop notice.
        PChannelMsg.ReqIncrbySunPChannel request = PChannelMsg.ReqIncrbySunPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eReqIncrbySunPChannel)
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid(channelId)
                .setItemid(userSunInfo.itemId)
                .setTime(userSunInfo.time).build();
                mManager.sendRequestMsg(request);
    }

    @Override
    public void doShareSuccess() {
        // A share reward sends the sun item with addnum 10.
        PChannelMsg.ReqIncrbySunPChannel request = PChannelMsg.ReqIncrbySunPChannel.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eReqIncrbySunPChannel)
                .setUserid(CurrentUserInfo.getUID())
                .setChannelid(channelId)
                .setItemid(85)
                .setAddnum(10).build();
        mManager.sendRequestMsg(request);
    }

    @Override
    public void doGiveRedpacket(int count, int cost, String passwd) {
        // The password is GBK-encoded. The red packet is sent as type 1 with flag 0 and carries
        // this room as the sender's channel.
        PChannelMsg.ReqGiveChannelRedPacket20160428 request = null;
        try {
            request = PChannelMsg.ReqGiveChannelRedPacket20160428.newBuilder()
                    .setMsg(BaseMsgOuterClass.MSG_TYPE.eReqGiveChannelRedPacket20160428)
                    .setCoin(cost).setCount(count).setFlag(0).setType(1)
                    .setPasswd(ByteString.copyFrom(passwd.getBytes("gbk")))
                    .setSelfuserid(CurrentUserInfo.getUID())
                    .setSelfchannelid((int) channelId)
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eReqGiveChannelRedPacket20160428, new IProtoCallback() {
            @Override
            public void callback(byte[] b) {
                try {
                    PChannelMsg.RtnGiveChannelRedPacketPro response = PChannelMsg.RtnGiveChannelRedPacketPro.parseFrom(b);
                    // Codes 1–9 each map to a specific toast, code 0 shows nothing, and any other
                    // code shows the generic failure.
                    if (response.getRtncode() == 0) {

                    } else if (response.getRtncode() == 1) {
                        DuduToast.shortShow("没有足够的嘟币");
                    } else if (response.getRtncode() == 2) {
                        DuduToast.shortShow("频道没有足够的成员");
                    } else if (response.getRtncode() == 3) {
                        DuduToast.shortShow("红包份数超过最大值");
                    } else if (response.getRtncode() == 4) {
                        DuduToast.shortShow("红包份数少于最小值");
                    } else if (response.getRtncode() == 5) {
                        DuduToast.shortShow("红包总嘟币超过最大值");
                    } else if (response.getRtncode() == 6) {
                        DuduToast.shortShow("红包总嘟币不足最小值");
                    } else if (response.getRtncode() == 7) {
                        DuduToast.shortShow("频道需要密码");
                    } else if (response.getRtncode() == 8) {
                        DuduToast.shortShow("小额红包太频繁");
                    } else if (response.getRtncode() == 9) {
                        DuduToast.shortShow("不是跑骚团成员");
                    } else {
                        DuduToast.shortShow("发送红包失败");
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void doGetRedpacket(int id, String passwd) {
        // The time is in seconds. The same value goes into the CRC32 request and into the grab
        // request, so the server can check one against the other.
        final int time = (int) (System.currentTimeMillis() / 1000);
        // The checksum comes from a bus request that takes the user id, the time and a fixed
        // string. The grab request is sent only when that succeeds.
        RxBus.getDefault().post(new ConfigEvent.ReqCRC32DataEvent(CurrentUserInfo.getUID(), time, "CRC32_SALT_PLACEHOLDER", new EventCallback<GetCRC32CodeRespObj>(GetCRC32CodeRespObj.class) {
            @Override
            public void onSuccess(@Nullable GetCRC32CodeRespObj obj) {
                getRedpacket(id, passwd, time, (int) obj.dwCRC32Code);
            }
        }));
    }

    private void getRedpacket(int id, String passwd, int time, int crc32) {
        // The packet leaves the view before the request is sent, so it disappears even when the
        // grab fails.
        mView.removeRedPacket(id);
        PChannelMsg.ReqGetChannelRedPacket20160825 request = null;
        try {
            request = PChannelMsg.ReqGetChannelRedPacket20160825.newBuilder()
                    .setMsg(BaseMsgOuterClass.MSG_TYPE.eReqGetChannelRedPacket20160825)
                    .setId(id).setFlag(0).setChannelid(channelId)
                    .setPasswd(ByteString.copyFrom(passwd.getBytes("gbk")))
                    .setType(1)
                    .setTime(time).setCrc32(crc32)
                    .setSelfchannelid((int) channelId)
                    .setSelfuserid(CurrentUserInfo.getUID())
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eReqGetChannelRedPacket20160825, new IProtoCallback() {
            @Override
            public void callback(byte[] b) {
                try {
                    PChannelMsg.RtnGetChannelRedPacket20160527 response = PChannelMsg.RtnGetChannelRedPacket20160527.parseFrom(b);
                    // Code 0 shows the result only when coins are above 0. Codes 1–8 map to
                    // specific toasts, and anything else shows the generic "missed it" toast.
                    if (response.getRtncode() == 0) {
                        if (mView != null && response.getCoin()>0) {
                            mView.showRedPacketResult(response.getCoin(), response.getTime());
                        }
                    } else if (response.getRtncode() == 1) {
                        DuduToast.shortShow("红包未开启");
                    } else if (response.getRtncode() == 2) {
                        DuduToast.shortShow("红包已关闭");
                    } else if (response.getRtncode() == 3) {
                        DuduToast.shortShow("红包已被抢完");
                    } else if (response.getRtncode() == 4) {
                        DuduToast.shortShow("已抢过该红包");
                    } else if (response.getRtncode() == 5) {
                        DuduToast.shortShow("获取抢红包结果失败");
                    } else if (response.getRtncode() == 6) {
                        DuduToast.shortShow("红包口令不对");
                    } else if (response.getRtncode() == 7) {
                        DuduToast.shortShow("不是粉丝或粉丝等级不足");
                    } else if (response.getRtncode() == 8) {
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
    public void doGetRedpacketInfo(int id) {
        // Requests a red packet's details by id for this room. The reply is parsed, but neither
        // result code leads to any action.
        PChannelMsg.ReqChannelRedPacketDetail20160204 request = PChannelMsg.ReqChannelRedPacketDetail20160204.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eReqChannelRedPacketDetail20160204)
                .setId(id)
                .setChannelid(channelId)
                .setSelfuserid(CurrentUserInfo.getUID())
                .setSelfchannelid((int) channelId)
                .build();
        mManager.sendRequestMsg(request, BaseMsgOuterClass.MSG_TYPE.eReqChannelRedPacketDetail20160204, new IProtoCallback() {
            @Override
            public void callback(byte[] b) {
                try {
                    PChannelMsg.RtnChannelRedPacketDetail response = PChannelMsg.RtnChannelRedPacketDetail.parseFrom(b);
                    if (response.getRtncode() == 0) {

                    } else {

                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取主播和观众专属任务相关
     */
    @Override
    public void getTaskProgress() {
        // Asks for task progress through the bus with the performer id and 0, then shows the
        // result in the task dialog.
        RxBus.getDefault().post(new InnerEvent.ReqMissionInfoEvent(singerId, 0, new EventCallback<ReturnMissionProgressRespObj>(ReturnMissionProgressRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnMissionProgressRespObj obj) {
                if(mView != null){
                    mView.showTaskDialog(obj);
                }

            }
        }));
    }

    @Override
    public void archive5min() {
        // Each watch-time tick reports 300 for the performer. Once the returned dwTotalTime
        // reaches 1800000, the timer stops.
        RxBus.getDefault().post(new InnerEvent.ReqAddFansWatchTimeEvent(singerId, 300, new EventCallback<ReturnAddFansWatchTimeRespObj>(ReturnAddFansWatchTimeRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnAddFansWatchTimeRespObj obj) {
                if (obj.dwTotalTime >= 1800000) {
                    stopWatchTime();
                }
            }
        }));
    }

    private void updateTotalValue() {
        // Adds up consume over the weekly board and passes the sum to the view. The long
        // accumulator keeps large totals from wrapping.
        long sum = 0;
        for (LiveVipInfo info : vipWeekList) {
            sum += info.consume;
        }
        if(mView != null) {
            mView.updateTotalValue(sum);
        }
    }

    private void startWatchTime() {
        // The first tick comes 5 minutes after the start. The handle is overwritten each time, so
        // callers stop the old one first, as doFollow and getUserCard do.
        timeSubscription = Observable.interval(5, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        archive5min();
                    }
                });

        // Registered so that detachView also ends the timer.
        addSubscribe(timeSubscription);
    }

    private void stopWatchTime() {
        if (timeSubscription != null) timeSubscription.dispose();
    }

    /* 周榜 */
    private static final int TYPE_WEEK = 1;
    /* 日榜 */
    private static final int TYPE_DAILY = 0;

    /*================================对内部使用的方法,不暴露接口==========================================*/

    private int getPowerTypeFlag(PChannelMsg.SUPER_TYPE_PCHANNEL superType, PChannelMsg.POWER_TYPE_PCHANNEL powerType) {
        // Superflag takes priority. eSuper_ChaoGuan or eSuper_OfficialManager gives 103. Otherwise
        // Manager gives 101, Owner gives 102 and anything else gives 100.
        if (superType == PChannelMsg.SUPER_TYPE_PCHANNEL.eSuper_ChaoGuan || superType == PChannelMsg.SUPER_TYPE_PCHANNEL.eSuper_OfficialManager) {
            return 103;
        } else {
            if (powerType == PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Manager) {
                return 101;
            } else if (powerType == PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Owner) {
                return 102;
            } else {
                return 100;
            }
        }
    }

    /**
     * 获取榜单用户的财富等级
     */
    private void updateVipWealth(final int type) {
        // Returns early when the chosen board is empty, so no empty wealth request is sent.
        if (type == TYPE_DAILY ? vipDailyList.size() == 0 : vipWeekList.size() == 0) {
            return;
        }

        // The ids are collected in board order. The reply is matched back by position, so the i-th
        // wealth entry belongs to the i-th board entry.
        ArrayList<Long> userIds = new ArrayList<>();
        if (type == TYPE_DAILY) {
            for (int i = 0; i < vipDailyList.size(); i++) {
                userIds.add(Long.valueOf(vipDailyList.get(i).id));
            }
        } else {
            for (int i = 0; i < vipWeekList.size(); i++) {
                userIds.add(Long.valueOf(vipWeekList.get(i).id));
            }
        }

        RxBus.getDefault().post(new UserInfoEvent.ReqUserWealthListEvent(userIds, new EventCallback<RtnGetUserListWealthObj>(RtnGetUserListWealthObj.class) {
            @Override
            public void onSuccess(@Nullable RtnGetUserListWealthObj response) {
                // Writes wealth level and star into the existing entries. The size checks skip
                // positions that a newer board notice has already shortened away.
                final RtnGetUserListWealthObj.UserWealthItem[] userList = response.userList;

                for (int i = 0; i < userList.length; i++) {
                    if (type == TYPE_DAILY && vipDailyList.size() > i) {
                        vipDailyList.get(i).wealthLevel = userList[i].dwWealthLevel;
                        vipDailyList.get(i).wealthStar = userList[i].dwWealthStar;
                    } else {
                        if (vipWeekList.size() > i) {
                            vipWeekList.get(i).wealthLevel = userList[i].dwWealthLevel;
                            vipWeekList.get(i).wealthStar = userList[i].dwWealthStar;
                        }
                    }
                }
            }
        }));
    }

    /**
     * Gift-list holder shared with the view. getSceneList writes to it, and the gift panel reads
     * from it.
     */
    public PublicLiveWatchContract.Presenter.SceneListDataRes sceneListDataRes;

    /**
     * Holds the last non-null gift list. A read from an empty holder starts a new getSceneList
     * request, so callers get null or an empty list until that reply arrives.
     */
    public class SceneListDataResImpl implements PublicLiveWatchContract.Presenter.SceneListDataRes {
        List<LiveSceneRealItem> res;

        @Override
        public boolean isSceneListDataNotNull() {
            // A null or empty list starts a socket fetch and reports false. A later read returns
            // the fetched list.
            if (res == null || res.size() <= 0) {
                getSceneList();
                return false;
            }
            return true;
        }

        @Override
        public List<LiveSceneRealItem> getSceneListData() {
            // Called only for its fetch side effect. The current list is returned even when it is
            // null or empty.
            isSceneListDataNotNull();
            return res;
        }

        @Override
        public void setDataRes(List<LiveSceneRealItem> res) {
            // A null argument is ignored, so the previous list stays.
            if (res != null) this.res = res;
        }
    }
}
