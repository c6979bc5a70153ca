/*
 * Process-wide singleton that turns in-channel bus request events into request objects for the
 * native layer. On registration it subscribes one handler per event type. Each handler copies the
 * event's fields into the matching request data and hands it, with the event's callback, to
 * MsgHelper.jniSend, so this class keeps no request state. The red packet and Fulindoor components
 * are attached in the constructor. The get, give and history red packet requests are subscribed
 * here rather than in RedpacketComponent.
 */
package com.quadania.newdudu.manager.inner;

import com.quadania.dudu.bean.json.req.game.redpacket.GetRedPacketReqData;
import com.quadania.dudu.bean.json.req.game.redpacket.GiveRedPacketReqData;
import com.quadania.dudu.bean.json.req.game.redpacket.RedPacketHistoryReqData;
import com.quadania.dudu.bean.json.req.inner.AddFansWatchTimeReqData;
import com.quadania.dudu.bean.json.req.inner.BiaoBaiYanHuaContentReqData;
import com.quadania.dudu.bean.json.req.inner.BiaoBaiYanHuaGetGoldReqData;
import com.quadania.dudu.bean.json.req.inner.ChannelGiftsReqData;
import com.quadania.dudu.bean.json.req.inner.ChannelMemListReqData;
import com.quadania.dudu.bean.json.req.inner.ChannelSunshineReqData;
import com.quadania.dudu.bean.json.req.inner.FansListReqData;
import com.quadania.dudu.bean.json.req.inner.FollowSingerReqData;
import com.quadania.dudu.bean.json.req.inner.GetAwardFlowerReqData;
import com.quadania.dudu.bean.json.req.inner.GetAwardReqData;
import com.quadania.dudu.bean.json.req.inner.GetChannelInfoReqData;
import com.quadania.dudu.bean.json.req.inner.MissionProgressReqData;
import com.quadania.dudu.bean.json.req.inner.MyGuardInfoForSingerIDReqData;
import com.quadania.dudu.bean.json.req.inner.OpenGuardForSingerID;
import com.quadania.dudu.bean.json.req.inner.PhotoGiveUpReqData;
import com.quadania.dudu.bean.json.req.inner.PresentFlowerReqData;
import com.quadania.dudu.bean.json.req.inner.PresentPackageReqData;
import com.quadania.dudu.bean.json.req.inner.PresentSceneReqData;
import com.quadania.dudu.bean.json.req.inner.ReportChannelReqData;
import com.quadania.dudu.bean.json.req.inner.SelectPrincessReqData;
import com.quadania.dudu.bean.json.req.inner.SendPublicChatMsgReqData;
import com.quadania.dudu.bean.json.req.inner.SingerFansChangeTodayReqData;
import com.quadania.dudu.bean.json.req.inner.SingerGuardListReqData;
import com.quadania.dudu.bean.json.req.inner.SportVoteReqData;
import com.quadania.dudu.bean.json.req.inner.VIPSeatReqData;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.bus.msg.jni.bean.inner.BobBowlReqData;
import com.quadania.newdudu.bus.msg.jni.bean.inner.GuarBillConfigReqData;
import com.quadania.newdudu.manager.BaseManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class InnerManager extends BaseManager {


    /**
     * Touching InstanceHolder here triggers its class initialization, which the JVM performs once
     * and thread-safely, so the manager is built lazily on first call without explicit locking.
     */
    public static InnerManager getInstance() {
        return InstanceHolder.instance;
    }
    /**
     * Private, so getInstance is the only way to obtain the manager. Field initializers run before
     * the constructor body, so both components already exist when they are passed to
     * addComponents, even though they are declared further down.
     */
    private InnerManager() {
        addComponents(redpacketComponent, fulinDoorComponent);
    }

    /**
     * Holder idiom: the instance is created only when this nested class is first used, not when
     * InnerManager itself is loaded.
     */
    private static class InstanceHolder {
        public static InnerManager instance = new InnerManager();
    }

    /**
     * Kept in a field as well as added as a component, so getRedpacketComponent can return this
     * same instance.
     */
    private RedpacketComponent redpacketComponent = new RedpacketComponent();

    private FulinDoorComponent fulinDoorComponent = new FulinDoorComponent();

    @Override
    protected void onRegister() {
        addSubscribe(InnerEvent.ReqCurrentChannelInfoEvent.class, new Consumer<InnerEvent.ReqCurrentChannelInfoEvent>() {
            @Override
            public void accept(InnerEvent.ReqCurrentChannelInfoEvent requestEvent) {
                // Unlike every other handler here, this one passes null instead of a callback, so
                // nothing is handed over to receive a reply for this request.
                MsgHelper.jniSend(new GetChannelInfoReqData(), null);
            }
        });

        addSubscribe(InnerEvent.ReqPresentSceneEvent.class, new Consumer<InnerEvent.ReqPresentSceneEvent>() {
            @Override
            public void accept(InnerEvent.ReqPresentSceneEvent requestEvent) {
                // A gift is described by scene id and count; the package and hit requests below
                // extend this with a user type or a continuation count.
                MsgHelper.jniSend(new PresentSceneReqData(requestEvent.sceneId, requestEvent.sceneNum), requestEvent.callback);
            }
        });

        addSubscribe(InnerEvent.ReqPresentPackageEvent.class, new Consumer<InnerEvent.ReqPresentPackageEvent>() {
            @Override
            public void accept(InnerEvent.ReqPresentPackageEvent requestEvent) {
                MsgHelper.jniSend(new PresentPackageReqData(requestEvent.packageId, requestEvent.packageNum, requestEvent.userType), requestEvent.callback);
            }
        });

        addSubscribe(InnerEvent.ReqGiftsHitsEvent.class, new Consumer<InnerEvent.ReqGiftsHitsEvent>() {
            @Override
            public void accept(InnerEvent.ReqGiftsHitsEvent requestEvent) {
                // continueNum comes third, after the same scene id and count that a plain present
                // uses.
                MsgHelper.jniSend(new ChannelGiftsReqData(requestEvent.sceneId, requestEvent.sceneNum, requestEvent.continueNum), requestEvent.callback);
            }
        });

        addSubscribe(InnerEvent.ReqPresentFlowerEvent.class, new Consumer<InnerEvent.ReqPresentFlowerEvent>() {
            @Override
            public void accept(InnerEvent.ReqPresentFlowerEvent requestEvent) {
                // Only the flower count is sent.
                MsgHelper.jniSend(new PresentFlowerReqData(requestEvent.num), requestEvent.callback);
            }
        });

        addSubscribe(InnerEvent.ReqAwardFlowerEvent.class, new Consumer<InnerEvent.ReqAwardFlowerEvent>() {
            @Override
            public void accept(InnerEvent.ReqAwardFlowerEvent requestEvent) {
                // Claiming flowers sends an empty request; only the callback comes from the event.
                MsgHelper.jniSend(new GetAwardFlowerReqData(), requestEvent.callback);
            }
        });

        addSubscribe(InnerEvent.ReqReportChannelEvent.class, new Consumer<InnerEvent.ReqReportChannelEvent>() {
            @Override
            public void accept(InnerEvent.ReqReportChannelEvent requestEvent) {
                MsgHelper.jniSend(new ReportChannelReqData(requestEvent.type), requestEvent.callback);
            }
        });

        addSubscribe(InnerEvent.ReqFollowSingerEvent.class, new Consumer<InnerEvent.ReqFollowSingerEvent>() {
            @Override
            public void accept(InnerEvent.ReqFollowSingerEvent requestEvent) {
                // isFollow is encoded after the singer id as 1 for true and 0 for false.
                MsgHelper.jniSend(new FollowSingerReqData(requestEvent.singerId, requestEvent.isFollow ? 1 : 0), requestEvent.callback);
            }
        });

        addSubscribe(InnerEvent.ReqSendChatMsgEvent.class, new Consumer<InnerEvent.ReqSendChatMsgEvent>() {
            @Override
            public void accept(InnerEvent.ReqSendChatMsgEvent requestEvent) {
                // The text goes out with the text and face counts supplied by the caller; nothing
                // here recomputes those counts from the text.
                MsgHelper.jniSend(new SendPublicChatMsgReqData(requestEvent.text, requestEvent.textNum, requestEvent.faceNum), requestEvent.callback);
            }
        });

        addSubscribe(InnerEvent.ReqMissionInfoEvent.class, new Consumer<InnerEvent.ReqMissionInfoEvent>() {
            @Override
            public void accept(InnerEvent.ReqMissionInfoEvent requestEvent) {
                MsgHelper.jniSend(new MissionProgressReqData(requestEvent.singerId, requestEvent.type), requestEvent.callback);
            }
        });


        addSubscribe(InnerEvent.ReqMissionAwardEvent.class, new Consumer<InnerEvent.ReqMissionAwardEvent>() {
            @Override
            public void accept(InnerEvent.ReqMissionAwardEvent requestEvent) {
                // The award request adds the mission id between the singer id and the type used by
                // the progress query above.
                MsgHelper.jniSend(new GetAwardReqData(requestEvent.singerId, requestEvent.id, requestEvent.type), requestEvent.callback);
            }
        });


        addSubscribe(InnerEvent.ReqFansListEvent.class, new Consumer<InnerEvent.ReqFansListEvent>() {
            @Override
            public void accept(InnerEvent.ReqFansListEvent event) {
                MsgHelper.jniSend(new FansListReqData(event.singerId), event.callback);
            }
        });


        addSubscribe(InnerEvent.ReqAddFansWatchTimeEvent.class, new Consumer<InnerEvent.ReqAddFansWatchTimeEvent>() {
            @Override
            public void accept(InnerEvent.ReqAddFansWatchTimeEvent event) {
                // addTimes is sent for the given singer exactly as the event supplies it.
                MsgHelper.jniSend(new AddFansWatchTimeReqData(event.singerId, event.addTimes), event.callback);
            }
        });


        addSubscribe(InnerEvent.ReqSingerFansChangeTodyEvent.class, new Consumer<InnerEvent.ReqSingerFansChangeTodyEvent>() {
            @Override
            public void accept(InnerEvent.ReqSingerFansChangeTodyEvent event) {
                MsgHelper.jniSend(new SingerFansChangeTodayReqData(event.singerId), event.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqGetSunshineEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqGetSunshineEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqGetSunshineEvent event) {
                // Only the event's time value is forwarded.
                MsgHelper.jniSend(new ChannelSunshineReqData(event.time), event.callback);
            }
        });

        addSubscribe(InnerEvent.ReqGetMyGuardInfoEvent.class, new Consumer<InnerEvent.ReqGetMyGuardInfoEvent>() {
            @Override
            public void accept(InnerEvent.ReqGetMyGuardInfoEvent event) {
                MsgHelper.jniSend(new MyGuardInfoForSingerIDReqData(event.singerId), event.callback);
            }
        });

        addSubscribe(InnerEvent.ReqGuardBillConfigEvent.class, new Consumer<InnerEvent.ReqGuardBillConfigEvent>() {
            @Override
            public void accept(InnerEvent.ReqGuardBillConfigEvent event) {
                // The guard bill configuration is fetched with an empty request;
                // GuarBillConfigReqData comes from the jni bean package rather than the shared
                // request beans.
                MsgHelper.jniSend(new GuarBillConfigReqData(), event.callback);
            }
        });

        addSubscribe(InnerEvent.ReqSingerGuardListEvent.class, new Consumer<InnerEvent.ReqSingerGuardListEvent>() {
            @Override
            public void accept(InnerEvent.ReqSingerGuardListEvent event) {
                MsgHelper.jniSend(new SingerGuardListReqData(event.singerId), event.callback);
            }
        });

        addSubscribe(InnerEvent.ReqLandlordListEvent.class, new Consumer<InnerEvent.ReqLandlordListEvent>() {
            @Override
            public void accept(InnerEvent.ReqLandlordListEvent event) {
                // VIPSeatReqData is built from the event's type alone.
                MsgHelper.jniSend(new VIPSeatReqData(event.type), event.callback);
            }
        });

        addSubscribe(InnerEvent.ReqPhotoLikeEvent.class, new Consumer<InnerEvent.ReqPhotoLikeEvent>() {
            @Override
            public void accept(@NonNull InnerEvent.ReqPhotoLikeEvent event) throws Exception {
                // Sends only the photo id.
                MsgHelper.jniSend(new PhotoGiveUpReqData(event.photoId), event.callback);
            }
        });

        addSubscribe(InnerEvent.ReqChannelMemListEvent.class, new Consumer<InnerEvent.ReqChannelMemListEvent>() {
            @Override
            public void accept(InnerEvent.ReqChannelMemListEvent event) {
                // start and num are passed in that order.
                MsgHelper.jniSend(new ChannelMemListReqData(event.start,event.num), event.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqSendFireworkContentEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqSendFireworkContentEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqSendFireworkContentEvent event) {
                // The event's content string is forwarded unchanged.
                MsgHelper.jniSend(new BiaoBaiYanHuaContentReqData(event.content), event.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqFireworkGetGoldEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqFireworkGetGoldEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqFireworkGetGoldEvent event) {
                MsgHelper.jniSend(new BiaoBaiYanHuaGetGoldReqData(), event.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqBobBowlEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqBobBowlEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqBobBowlEvent event) {
                // Like the guard bill config, BobBowlReqData comes from the jni bean package and
                // is built without arguments.
                MsgHelper.jniSend(new BobBowlReqData(), event.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqGetRedpacketEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqGetRedpacketEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqGetRedpacketEvent event) {
                // Both the red packet id and its password go into the request; the give request
                // below also carries a password.
                MsgHelper.jniSend(new GetRedPacketReqData(event.redpacketId, event.password), event.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqRedpacketHistoryEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqRedpacketHistoryEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqRedpacketHistoryEvent event) {
                MsgHelper.jniSend(new RedPacketHistoryReqData(event.type), event.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqGiveRedpacketEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqGiveRedpacketEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqGiveRedpacketEvent event) {
                // Argument order matters: count, total coins, packet type, then password, matching
                // the constructor's positions.
                MsgHelper.jniSend(new GiveRedPacketReqData(event.dwCountNum, event.dwTotalCoins, event.dwPacketType, event.password), event.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqSelectPrincessEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqSelectPrincessEvent>() {
            @Override
            public void accept(InnerEvent.InnerGameEvent.ReqSelectPrincessEvent event) {
                MsgHelper.jniSend(new SelectPrincessReqData(event.type), event.callback);
            }
        });

        addSubscribe(InnerEvent.ReqOpenGuardEvent.class, new Consumer<InnerEvent.ReqOpenGuardEvent>() {
            @Override
            public void accept(InnerEvent.ReqOpenGuardEvent event) {
                // Six values are copied in constructor order: singer id, the three dredge-day
                // counts, pay model and pay way.
                MsgHelper.jniSend(new OpenGuardForSingerID(event.dwSingerID, event.dwKnightDredgeDays, event.dwAngelDredgeDays, event.dwUpgradeDredgeDays, event.payModel, event.byPayWay), event.callback);
            }
        });

        addSubscribe(InnerEvent.ReqSportVoteEvent.class, new Consumer<InnerEvent.ReqSportVoteEvent>() {
            @Override
            public void accept(InnerEvent.ReqSportVoteEvent event) {
                // The fields are read as named on the event, SingerId, ItemNum and ItemId, and
                // passed in that order.
                MsgHelper.jniSend(new SportVoteReqData(event.SingerId, event.ItemNum, event.ItemId), event.callback);
            }
        });
    }


    /**
     * Returns the same instance that was registered through addComponents in the constructor.
     */
    public RedpacketComponent getRedpacketComponent() {
        return redpacketComponent;
    }

}
