/*
 * Turns in-channel request events from the event bus into outgoing server requests, for things
 * like gifts, chat, fans, guards, fireworks and red packets. There are two routes. One builds a
 * protobuf message and sends it through SocketHelper with a command code. The other wraps the
 * event's fields in a request-data object and hands it to MsgHelper.jniSend. Both routes pass
 * along the event's callback. The channel and singer ids come from ChannelInnerModule and the user
 * id from CurrentUserInfo, read when each event arrives, so requests always carry the values
 * current at that moment. Instance-held counters give gift, package and chat requests increasing
 * idx values.
 */
package com.quadania.newdudu.manager.inner;

import com.google.protobuf.ByteString;
import com.quadania.dudu.bean.json.req.game.redpacket.GetRedPacketReqData;
import com.quadania.dudu.bean.json.req.game.redpacket.GiveRedPacketReqData;
import com.quadania.dudu.bean.json.req.game.redpacket.RedPacketHistoryReqData;
import com.quadania.dudu.bean.json.req.inner.AddFansWatchTimeReqData;
import com.quadania.dudu.bean.json.req.inner.BiaoBaiYanHuaContentReqData;
import com.quadania.dudu.bean.json.req.inner.BiaoBaiYanHuaGetGoldReqData;
import com.quadania.dudu.bean.json.req.inner.FansListReqData;
import com.quadania.dudu.bean.json.req.inner.GetAwardFlowerReqData;
import com.quadania.dudu.bean.json.req.inner.GetChannelInfoReqData;
import com.quadania.dudu.bean.json.req.inner.MyGuardInfoForSingerIDReqData;
import com.quadania.dudu.bean.json.req.inner.OpenGuardForSingerID;
import com.quadania.dudu.bean.json.req.inner.PhotoGiveUpReqData;
import com.quadania.dudu.bean.json.req.inner.ReportChannelReqData;
import com.quadania.dudu.bean.json.req.inner.SelectPrincessReqData;
import com.quadania.dudu.bean.json.req.inner.SingerFansChangeTodayReqData;
import com.quadania.dudu.bean.json.req.inner.SingerGuardListReqData;
import com.quadania.dudu.bean.json.req.inner.VIPSeatReqData;
import com.quadania.dudu.ui.home.socket.SocketHelper;
import com.quadania.dudu.ui.home.socket.bean.ActivityCpb;
import com.quadania.dudu.ui.home.socket.bean.BaseCpb;
import com.quadania.dudu.ui.home.socket.bean.HChannelCpb;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.bus.msg.jni.bean.inner.BobBowlReqData;
import com.quadania.newdudu.bus.msg.jni.bean.inner.GuarBillConfigReqData;
import com.quadania.newdudu.manager.BaseManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.nio.charset.Charset;

/**
 * 仅为模块内部处理socket消息的管理器
 */

public class InnerSocketManager extends BaseManager {


    /**
     * Created with the manager and passed to addComponents in the constructor; it is the only
     * component handed out through getRedpacketComponent.
     */
    private RedpacketComponent  redpacketComponent = new RedpacketComponent();
    /**
     * Created and registered alongside the red-packet component, but no accessor here exposes it.
     */
    private FulinDoorComponent fulinDoorComponent = new FulinDoorComponent();


    /*
     *  module
     */
    private ChannelInnerModule mInnerModule;

    /**
     * Singleton socket sender captured once in the constructor; every protobuf request built in
     * onRegister goes out through it.
     */
    private SocketHelper mSocketHelper;

    /**
     * Shared by the single-gift and gift-hit handlers, so both draw from one sequence;
     * post-increment means the first gift gets idx 0, the next 1, and so on, wrapping to negative
     * past Integer.MAX_VALUE.
     */
    private int giftIndex;
    /**
     * Per-instance sequence for public chat messages, advanced once per chat request in the same
     * post-increment way as giftIndex.
     */
    private int chatIndex;
    /**
     * Per-instance sequence for package presents, independent of giftIndex, so a gift and a
     * package can carry the same idx value.
     */
    private int packageIndex;
    /**
     * Used as the idx of channel-member requests; unlike the other three counters, the handler
     * only reads it and does not post-increment it.
     */
    private int memberIndex;
    /**
     * Returns the single shared manager; the first call triggers loading of InstanceHolder, which
     * builds it.
     */
    public static InnerSocketManager getInstance(){
       return   InstanceHolder.instance;
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this class lazily and only once, giving
     * a lazily built singleton without explicit locking.
     */
    private static class InstanceHolder {
        public static InnerSocketManager instance =  new InnerSocketManager();
    }

    /**
     * Private so that only InstanceHolder can construct it; grabs the socket helper and channel
     * module singletons before registering both components.
     */
    private InnerSocketManager(){
        mSocketHelper = SocketHelper.getInstance();
        mInnerModule = ChannelInnerModule.getInstance();
        addComponents(redpacketComponent,fulinDoorComponent);

    }

    /**
     * Wires each request event class to a handler; every handler takes its data from the event and
     * the current channel state at the moment the event fires, not at registration time.
     */
    @Override
    protected void onRegister() {

        // Sends a channel-info request with a null callback, so no reply handler is tied to this
        // particular call.
        addSubscribe(InnerEvent.ReqCurrentChannelInfoEvent.class, new Consumer<InnerEvent.ReqCurrentChannelInfoEvent>() {
            @Override
            public void accept(InnerEvent.ReqCurrentChannelInfoEvent reqCurrentChannelInfoEvent) {
                MsgHelper.jniSend(new GetChannelInfoReqData(),null);
            }
        });

        addSubscribe(InnerEvent.ReqPresentSceneEvent.class, new Consumer<InnerEvent.ReqPresentSceneEvent>() {
            @Override
            public void accept(InnerEvent.ReqPresentSceneEvent event) {
                // Performer and channel are the ones currently open in ChannelInnerModule, and the
                // gift count comes from the event's sceneNum.
                HChannelCpb.RequestPresentItemHChannel mRequestPresentItemHChannel = HChannelCpb.RequestPresentItemHChannel.newBuilder().
                        setPerformerid(mInnerModule.getCurrentSingerId()).
                        setItemid(event.sceneId).
                        setItemnum(event.sceneNum).
                        setUserid(CurrentUserInfo.getUID()).
                        setChannelid(mInnerModule.getCurrentChannelId()).
                        setIdx(giftIndex++).
                        build();
                // The event's callback is passed to the socket helper together with the command
                // code that identifies the message type.
                mSocketHelper.sendRequestMsg(mRequestPresentItemHChannel, BaseCpb.CPB_CMD_CODE.eRequestPresentItemHChannel,event.callback);
            }
        });

        addSubscribe(InnerEvent.ReqPresentPackageEvent.class, new Consumer<InnerEvent.ReqPresentPackageEvent>() {
            @Override
            public void accept(InnerEvent.ReqPresentPackageEvent event) {
                // Presenter is the current user and receiver is the current singer; idx comes from
                // packageIndex rather than the gift counter.
                HChannelCpb.RequestPresentPackage mRequestPresentPackage = HChannelCpb.RequestPresentPackage.newBuilder().
                        setPresenterid(CurrentUserInfo.getUID()).
                        setReceiverid(mInnerModule.getCurrentSingerId()).
                        setChannelid(mInnerModule.getCurrentChannelId()).
                        setPackageid(event.packageId).
                        setPackagenum(event.packageNum).
                        setIdx(packageIndex++).
                        build();
                mSocketHelper.sendRequestMsg(mRequestPresentPackage, BaseCpb.CPB_CMD_CODE.eRequestPresentPackage,event.callback);
            }
        });

        // Builds the gift message once, so giftIndex advances by one per event no matter how many
        // repeats follow.
        addSubscribe(InnerEvent.ReqGiftsHitsEvent.class, new Consumer<InnerEvent.ReqGiftsHitsEvent>() {
            @Override
            public void accept(InnerEvent.ReqGiftsHitsEvent reqGiftsHitsEvent) {
                HChannelCpb.RequestPresentItemHChannel mRequestPresentItemHChannel = HChannelCpb.RequestPresentItemHChannel.newBuilder().
                        setPerformerid(mInnerModule.getCurrentSingerId()).
                        setItemid(reqGiftsHitsEvent.sceneId).
                        setItemnum(reqGiftsHitsEvent.sceneNum).
                        setUserid(CurrentUserInfo.getUID()).
                        setChannelid(mInnerModule.getCurrentChannelId()).
                        setIdx(giftIndex++).
                        build();
                // Sends the same built message, with the same idx, continueNum times; for example
                // continueNum 3 sends three identical requests, and 0 or a negative value sends
                // none. Each send reuses the event's callback.
                for (int i = 0; i < reqGiftsHitsEvent.continueNum; i++) {
                    mSocketHelper.sendRequestMsg(mRequestPresentItemHChannel, BaseCpb.CPB_CMD_CODE.eRequestPresentItemHChannel,reqGiftsHitsEvent.callback);
                }
            }
        });

        addSubscribe(InnerEvent.ReqPresentFlowerEvent.class, new Consumer<InnerEvent.ReqPresentFlowerEvent>() {
            @Override
            public void accept(InnerEvent.ReqPresentFlowerEvent reqPresentFlowerEvent) {
                // Flower count comes from the event's num; unlike gift requests, this message sets
                // no idx.
                HChannelCpb.RequestSendFlower mRequestSendFlower = HChannelCpb.RequestSendFlower.newBuilder().
                        setChannelid(mInnerModule.getCurrentChannelId()).
                        setSingerid(mInnerModule.getCurrentSingerId()).
                        setUserid(CurrentUserInfo.getUID()).
                        setFlowers(reqPresentFlowerEvent.num).
                        build();
                mSocketHelper.sendRequestMsg(mRequestSendFlower, BaseCpb.CPB_CMD_CODE.eRequestSendFlower,reqPresentFlowerEvent.callback);
            }
        });

        // Award-flower request takes no parameters from the event, only its callback.
        addSubscribe(InnerEvent.ReqAwardFlowerEvent.class, new Consumer<InnerEvent.ReqAwardFlowerEvent>() {
            @Override
            public void accept(InnerEvent.ReqAwardFlowerEvent reqAwardFlowerEvent) {
                MsgHelper.jniSend(new GetAwardFlowerReqData(),reqAwardFlowerEvent.callback);
            }
        });

        // The event's type is the only field sent with the report request.
        addSubscribe(InnerEvent.ReqReportChannelEvent.class, new Consumer<InnerEvent.ReqReportChannelEvent>() {
            @Override
            public void accept(InnerEvent.ReqReportChannelEvent reqReportChannelEvent) {
                MsgHelper.jniSend(new ReportChannelReqData(reqReportChannelEvent.type),reqReportChannelEvent.callback);
            }
        });

        addSubscribe(InnerEvent.ReqFollowSingerEvent.class, new Consumer<InnerEvent.ReqFollowSingerEvent>() {
            @Override
            public void accept(InnerEvent.ReqFollowSingerEvent event) {
                // The boolean maps to an int, so isFollow true sends operationtype 1 and false
                // sends 0, with no other values possible from this handler.
                HChannelCpb.FollowSingerIDOperationHChannel mFollowSingerIDOperationHChannel=    HChannelCpb.FollowSingerIDOperationHChannel.newBuilder().
                        setUserid(CurrentUserInfo.getUID()).
                        setPerformerid(mInnerModule.getCurrentSingerId()).
                        setOperationtype(event.isFollow ? 1 : 0).
                        build();
                mSocketHelper.sendRequestMsg(mFollowSingerIDOperationHChannel, BaseCpb.CPB_CMD_CODE.eFollowSingerIDOperationHChannel,event.callback);
            }
        });

        addSubscribe(InnerEvent.ReqSendChatMsgEvent.class, new Consumer<InnerEvent.ReqSendChatMsgEvent>() {
            @Override
            public void accept(InnerEvent.ReqSendChatMsgEvent reqSendChatMsgEvent) {
                // Chat text is encoded as GBK bytes and copied into a ByteString; characters with
                // no GBK mapping are replaced by the charset's default replacement bytes during
                // getBytes.
                HChannelCpb.RequestPublicChatHChannel mRequestPublicChatHChannel = HChannelCpb.RequestPublicChatHChannel.newBuilder().
                        setChannelid(mInnerModule.getCurrentChannelId()).
                        setUserid(CurrentUserInfo.getUID()).
                        setIdx(chatIndex++).
                        setText(ByteString.copyFrom(reqSendChatMsgEvent.text.getBytes(Charset.forName("gbk")))).
                        build();
                mSocketHelper.sendRequestMsg(mRequestPublicChatHChannel, BaseCpb.CPB_CMD_CODE.eRequestPublicChatHChannel,reqSendChatMsgEvent.callback);
            }
        });


        // Mission-info request is built with no fields set, so only the command code and callback
        // identify it.
        addSubscribe(InnerEvent.ReqMissionInfoEvent.class, new Consumer<InnerEvent.ReqMissionInfoEvent>() {
            @Override
            public void accept(InnerEvent.ReqMissionInfoEvent reqMissionInfoEvent) {
                ActivityCpb.RequestFansMissionInfo mRequestFansMissionInfo = ActivityCpb.RequestFansMissionInfo.newBuilder().build();
                mSocketHelper.sendRequestMsg(mRequestFansMissionInfo, BaseCpb.CPB_CMD_CODE.eRequestFansMissionInfo,reqMissionInfoEvent.callback);
            }
        });

        addSubscribe(InnerEvent.ReqMissionAwardEvent.class, new Consumer<InnerEvent.ReqMissionAwardEvent>() {
            @Override
            public void accept(InnerEvent.ReqMissionAwardEvent reqMissionAwardEvent) {
                // Takes the performer from the event's singerId, not from the current singer in
                // ChannelInnerModule, while the channel is still the current one.
                ActivityCpb.RequestMissionExp mRequestMissionExp = ActivityCpb.RequestMissionExp.newBuilder().
                        setUserid(CurrentUserInfo.getUID()).
                        setPerformerid(reqMissionAwardEvent.singerId).
                        setChannelid(mInnerModule.getCurrentChannelId()).
                        setId(reqMissionAwardEvent.id).
                        build();
                mSocketHelper.sendRequestMsg(mRequestMissionExp, BaseCpb.CPB_CMD_CODE.eRequestMissionExp,reqMissionAwardEvent.callback);
            }
        });

        // Fans-list request is keyed by the singer id carried in the event.
        addSubscribe(InnerEvent.ReqFansListEvent.class, new Consumer<InnerEvent.ReqFansListEvent>() {
            @Override
            public void accept(InnerEvent.ReqFansListEvent reqFansListEvent) {
                MsgHelper.jniSend(new FansListReqData(reqFansListEvent.singerId),reqFansListEvent.callback);
            }
        });
        // Passes both the singer id and the amount of watch time to add, exactly as given by the
        // event.
        addSubscribe(InnerEvent.ReqAddFansWatchTimeEvent.class, new Consumer<InnerEvent.ReqAddFansWatchTimeEvent>() {
            @Override
            public void accept(InnerEvent.ReqAddFansWatchTimeEvent event) {
                MsgHelper.jniSend(new AddFansWatchTimeReqData(event.singerId,event.addTimes),event.callback);
            }
        });


        // Today's fan-change query for the singer id carried in the event.
        addSubscribe(InnerEvent.ReqSingerFansChangeTodyEvent.class, new Consumer<InnerEvent.ReqSingerFansChangeTodyEvent>() {
            @Override
            public void accept(InnerEvent.ReqSingerFansChangeTodyEvent reqSingerFansChangeTodyEvent) {
                MsgHelper.jniSend(new SingerFansChangeTodayReqData(reqSingerFansChangeTodyEvent.singerId),reqSingerFansChangeTodyEvent.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqGetSunshineEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqGetSunshineEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqGetSunshineEvent reqGetSunshineEvent) {
                // Item id and add count are fixed in this handler, and only the time comes from
                // the event.
                HChannelCpb.RequestIncrbySunHChannel mRequestIncrbySunHChannel = HChannelCpb.RequestIncrbySunHChannel.newBuilder().
                        setUserid(CurrentUserInfo.getUID()).
                        setChannelid(mInnerModule.getCurrentChannelId()).
                        setItemid(85).
                        setTime(reqGetSunshineEvent.time).
                        setAddnum(1).
                        build();
                mSocketHelper.sendRequestMsg(mRequestIncrbySunHChannel, BaseCpb.CPB_CMD_CODE.eRequestIncrbySunHChannel,reqGetSunshineEvent.callback);
            }
        });

        // Looks up the current user's guard info for the singer id in the event.
        addSubscribe(InnerEvent.ReqGetMyGuardInfoEvent.class, new Consumer<InnerEvent.ReqGetMyGuardInfoEvent>() {
            @Override
            public void accept(InnerEvent.ReqGetMyGuardInfoEvent reqGetMyGuardInfoEvent) {
                MsgHelper.jniSend(new MyGuardInfoForSingerIDReqData(reqGetMyGuardInfoEvent.singerId),reqGetMyGuardInfoEvent.callback);
            }
        });

        // Guard bill configuration request takes nothing from the event but its callback.
        addSubscribe(InnerEvent.ReqGuardBillConfigEvent.class, new Consumer<InnerEvent.ReqGuardBillConfigEvent>() {
            @Override
            public void accept(InnerEvent.ReqGuardBillConfigEvent reqGuardBillConfigEvent) {
                MsgHelper.jniSend(new GuarBillConfigReqData(),reqGuardBillConfigEvent.callback);
            }
        });

        // Guard list for the singer id in the event.
        addSubscribe(InnerEvent.ReqSingerGuardListEvent.class, new Consumer<InnerEvent.ReqSingerGuardListEvent>() {
            @Override
            public void accept(InnerEvent.ReqSingerGuardListEvent reqSingerGuardListEvent) {
                MsgHelper.jniSend(new SingerGuardListReqData(reqSingerGuardListEvent.singerId),reqSingerGuardListEvent.callback);
            }
        });
        // Request data is built from the event's type alone.
        addSubscribe(InnerEvent.ReqLandlordListEvent.class, new Consumer<InnerEvent.ReqLandlordListEvent>() {
            @Override
            public void accept(InnerEvent.ReqLandlordListEvent reqLandlordListEvent) {
                MsgHelper.jniSend(new VIPSeatReqData(reqLandlordListEvent.type),reqLandlordListEvent.callback);
            }
        });

        // Its accept declares throws Exception, which RxJava's Consumer interface allows.
        addSubscribe(InnerEvent.ReqPhotoLikeEvent.class, new Consumer<InnerEvent.ReqPhotoLikeEvent>() {
            @Override
            public void accept(@NonNull InnerEvent.ReqPhotoLikeEvent reqPhotoLikeEvent) throws Exception {
                MsgHelper.jniSend(new PhotoGiveUpReqData(reqPhotoLikeEvent.photoId),reqPhotoLikeEvent.callback);
            }
        });
        addSubscribe(InnerEvent.ReqChannelMemListEvent.class, new Consumer<InnerEvent.ReqChannelMemListEvent>() {
            @Override
            public void accept(InnerEvent.ReqChannelMemListEvent reqChannelMemListEvent) {
                // Page index is the integer quotient start / num: start 40 with num 20 gives page
                // 2, and start 45 with num 20 also gives 2 because the remainder is dropped. num 0
                // throws ArithmeticException.
                HChannelCpb.RequestChannelMember mRequestChannelMember = HChannelCpb.RequestChannelMember.newBuilder().
                        setPageindex(reqChannelMemListEvent.start/reqChannelMemListEvent.num).
                        setIdx(memberIndex).
                        build();
                mSocketHelper.sendRequestMsg(mRequestChannelMember, BaseCpb.CPB_CMD_CODE.eRequestChannelMember,reqChannelMemListEvent.callback);
            }
        });
        // Forwards the firework content text from the event unchanged.
        addSubscribe(InnerEvent.InnerGameEvent.ReqSendFireworkContentEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqSendFireworkContentEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqSendFireworkContentEvent reqSendFireworkContentEvent) {
                MsgHelper.jniSend(new BiaoBaiYanHuaContentReqData(reqSendFireworkContentEvent.content),reqSendFireworkContentEvent.callback);
            }
        });

        // Gold-claim request for the firework game with no event fields.
        addSubscribe(InnerEvent.InnerGameEvent.ReqFireworkGetGoldEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqFireworkGetGoldEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqFireworkGetGoldEvent reqFireworkGetGoldEvent) {
                MsgHelper.jniSend(new BiaoBaiYanHuaGetGoldReqData(),reqFireworkGetGoldEvent.callback);;
            }
        });

        // Parameterless game request, like the gold claim above it.
        addSubscribe(InnerEvent.InnerGameEvent.ReqBobBowlEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqBobBowlEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqBobBowlEvent reqBobBowlEvent) {
                MsgHelper.jniSend(new BobBowlReqData(),reqBobBowlEvent.callback);;
            }
        });

        // Claiming a red packet sends both its id and the password from the event.
        addSubscribe(InnerEvent.InnerGameEvent.ReqGetRedpacketEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqGetRedpacketEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqGetRedpacketEvent reqGetRedpacketEvent) {
                MsgHelper.jniSend(new GetRedPacketReqData(reqGetRedpacketEvent.redpacketId,reqGetRedpacketEvent.password),reqGetRedpacketEvent.callback);
            }
        });

        // Red-packet history is selected by the event's type.
        addSubscribe(InnerEvent.InnerGameEvent.ReqRedpacketHistoryEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqRedpacketHistoryEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqRedpacketHistoryEvent reqRedpacketHistoryEvent) {
                MsgHelper.jniSend(new RedPacketHistoryReqData(reqRedpacketHistoryEvent.type),reqRedpacketHistoryEvent.callback);
            }
        });
        // Count, total coins, packet type and password are passed through in that order, as the
        // GiveRedPacketReqData constructor takes them.
        addSubscribe(InnerEvent.InnerGameEvent.ReqGiveRedpacketEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqGiveRedpacketEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqGiveRedpacketEvent reqGiveRedpacketEvent) {
                MsgHelper.jniSend(new GiveRedPacketReqData(reqGiveRedpacketEvent.dwCountNum,reqGiveRedpacketEvent.dwTotalCoins,reqGiveRedpacketEvent.dwPacketType,reqGiveRedpacketEvent.password),reqGiveRedpacketEvent.callback);
            }
        });
        // Selection is sent as the event's type value.
        addSubscribe(InnerEvent.InnerGameEvent.ReqSelectPrincessEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqSelectPrincessEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqSelectPrincessEvent reqSelectPrincessEvent) {
                MsgHelper.jniSend(new SelectPrincessReqData(reqSelectPrincessEvent.type),reqSelectPrincessEvent.callback);
            }
        });

        // All six guard-opening parameters pass straight from the event, with no check or
        // defaulting in this handler.
        addSubscribe(InnerEvent.ReqOpenGuardEvent.class, new Consumer<InnerEvent.ReqOpenGuardEvent>() {
            @Override
            public void accept(InnerEvent.ReqOpenGuardEvent event) {
                MsgHelper.jniSend(new OpenGuardForSingerID(
                    event.dwSingerID,
                    event.dwKnightDredgeDays,
                    event.dwAngelDredgeDays,
                    event.dwUpgradeDredgeDays,
                    event.payModel,
                    event.byPayWay
                ),event.callback);
            }
        });

    }



    /**
     * Exposes the same component instance that the constructor registered, so callers share its
     * state with the manager.
     */
    public RedpacketComponent getRedpacketComponent() {
        return redpacketComponent;
    }
}
