/*
 * Routes each incoming protobuf frame either to the callback of a pending request or, failing
 * that, to RxBus as a typed notification object. acceptData parses the raw bytes as a BaseMsg only
 * to read its MSG_TYPE. It then asks the shared ProtoCallbackList to consume the frame, and only
 * when no pending entry matches does it hand the same bytes to dispatchNotifyData. That method
 * re-parses the whole buffer as the message class chosen by the type and posts the result; types
 * without a case are ignored. A single instance is kept through the holder class.
 */
package com.quadania.dudu.core.protobuf;

import com.google.protobuf.InvalidProtocolBufferException;
import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.newdudu.bus.RxBus;

import java.io.IOException;

import org.liushui.mycommons.android.log.McLog;

public class ProtoDispatch {

    /**
     * Holds the same singleton that add() fills, so an entry registered by any caller is visible
     * to match() here. If this is the first use of that list, creating it also starts its 2000 ms
     * timeout loop.
     */
    ProtoCallbackList list = ProtoCallbackList.getInstance();


    /**
     * Lazy holder idiom: the instance is built when ProtoDispatchHolder is first initialised by
     * this call, and JVM class initialisation makes that creation thread-safe without locking.
     */
    public static ProtoDispatch getInstance() {
        return ProtoDispatchHolder.instance;
    }

    /**
     * Entry point for one complete frame. Example: an eReturnEnterPChannel frame that arrives
     * while an entry with that respType is pending goes to that entry's callback and the entry is
     * removed. With no such entry, the frame is posted on RxBus as ReturnEnterPChannel instead,
     * never both ways. A buffer that fails to parse as BaseMsg is dropped with no callback and no
     * post.
     */
    protected void acceptData(byte[] buffer) {
        try {
            // Parsed only to read the type field; the raw buffer, not this object, is what gets
            // passed on.
            BaseMsgOuterClass.BaseMsg msg = BaseMsgOuterClass.BaseMsg.parseFrom(buffer);
            // Logs the type of every frame that parsed, at error level, before any routing
            // decision.
            McLog.e(msg.getMsg().toString());
            // Pending requests take priority: match() calls the oldest entry waiting for this
            // type, removes it and returns true.
            boolean matchSuccessed = list.match(msg.getMsg(), buffer);
            // Frames that answered a request are never broadcast; everything else is treated as an
            // unsolicited notification.
            if (!matchSuccessed) {
                dispatchNotifyData(msg.getMsg(), buffer);
            }
        } catch (InvalidProtocolBufferException e) {

        }
    }

    /**
     * Package-private; takes the type already read and the original bytes. Each case parses the
     * whole buffer again as its own generated class and posts that object through
     * RxBus.getDefault(). Types with no case, including all request types listed in Req2Resp, fall
     * to default and are ignored.
     */
    void dispatchNotifyData(BaseMsgOuterClass.MSG_TYPE msgType, byte[] buffer) {
        try {
            // Adding a notification means adding a case here with the matching PChannelMsg class.
            // An enum value left out reaches default and the frame is lost with no further log
            // line; acceptData has already logged its type.
            switch (msgType) {
                // Also the reply type paired with eRequestEnterPChannel in Req2Resp, so this case
                // only runs when no pending entry claimed the frame, for example after that entry
                // passed the ten-second timeout or when none was registered.
                case eReturnEnterPChannel:
                    // parseFrom reads the same bytes that acceptData parsed as BaseMsg. A failure
                    // throws InvalidProtocolBufferException, which is an IOException, so the catch
                    // below takes it and nothing is posted.
                    PChannelMsg.ReturnEnterPChannel msg_eReturnEnterPChannel = PChannelMsg.ReturnEnterPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eReturnEnterPChannel);
                    break;
                // From here on, the cases are notifications not paired with any request in
                // Req2Resp. They reach this switch every time unless some pending entry was
                // registered with the same respType.
                case eNotifyEnterPChannel:
                    PChannelMsg.NotifyEnterPChannel msg_eNotifyEnterPChannel = PChannelMsg.NotifyEnterPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyEnterPChannel);
                    break;
                case eNotifyMemberInfoPChannel:
                    PChannelMsg.NotifyMemberInfoPChannel msg_eNotifyMemberInfoPChannel = PChannelMsg.NotifyMemberInfoPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyMemberInfoPChannel);
                    break;
                // Distinct from eReturnPublicChatPChannel, the reply that Req2Resp pairs with
                // eRequestPublicChatPChannel. Only that reply can satisfy a pending request, and
                // it has no case here, so an unclaimed one is dropped.
                case eNotifyPublicChatPChannel:
                    PChannelMsg.NotifyPublicChatPChannel msg_eNotifyPublicChatPChannel = PChannelMsg.NotifyPublicChatPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyPublicChatPChannel);
                    break;
                // The perform and unperform notifications each get their own case and class. The
                // matching eReturnPerformPChannel and eReturnUnPerformPChannel replies reach
                // callers only through pending entries.
                case eNotifyUserPerformPChannel:
                    PChannelMsg.NotifyUserPerformPChannel msg_eNotifyUserPerformPChannel = PChannelMsg.NotifyUserPerformPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyUserPerformPChannel);
                    break;
                case eNotifyUserUnPerformPChannel:
                    PChannelMsg.NotifyUserUnPerformPChannel msg_eNotifyUserUnPerformPChannel = PChannelMsg.NotifyUserUnPerformPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyUserUnPerformPChannel);
                    break;
                // Present-item notifications come in three types, this one, the free variant and
                // eBroadcastPresentItem further down, and each is parsed into its own class.
                case eNotifyPresentItemPChannel:
                    PChannelMsg.NotifyPresentItemPChannel msg_eNotifyPresentItemPChannel = PChannelMsg.NotifyPresentItemPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyPresentItemPChannel);
                    break;
                case eNotifyForbiddenPChannel:
                    PChannelMsg.NotifyForbiddenPChannel msg_eNotifyForbiddenPChannel = PChannelMsg.NotifyForbiddenPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyForbiddenPChannel);
                    break;
                case eNotifyFreePresentItemPChannel:
                    PChannelMsg.NotifyFreePresentItemPChannel msg_eNotifyFreePresentItemPChannel = PChannelMsg.NotifyFreePresentItemPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyFreePresentItemPChannel);
                    break;
                // The limit-state, kick and power-change notifications mirror request types in
                // Req2Resp, but those requests are answered by eReturn types, not by these cases.
                case eNotifySetUserLimitStatePChannel:
                    PChannelMsg.NotifySetUserLimitStatePChannel msg_eNotifySetUserLimitStatePChannel = PChannelMsg.NotifySetUserLimitStatePChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifySetUserLimitStatePChannel);
                    break;
                case eNotifyKickUserWithTimePChannel:
                    PChannelMsg.NotifyKickUserWithTimePChannel msg_eNotifyKickUserWithTimePChannel = PChannelMsg.NotifyKickUserWithTimePChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyKickUserWithTimePChannel);
                    break;
                case eNotifyChangeUserPowerPChannel:
                    PChannelMsg.NotifyChangeUserPowerPChannel msg_eNotifyChangeUserPowerPChannel = PChannelMsg.NotifyChangeUserPowerPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyChangeUserPowerPChannel);
                    break;
                case eNotifySingerFollowChangePChannel:
                    PChannelMsg.NotifySingerFollowChangePChannel msg_eNotifySingerFollowChangePChannel = PChannelMsg.NotifySingerFollowChangePChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifySingerFollowChangePChannel);
                    break;
                case eNotifyUserSunInfoPChannel:
                    PChannelMsg.NotifyUserSunInfoPChannel msg_eNotifyUserSunInfoPChannel = PChannelMsg.NotifyUserSunInfoPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyUserSunInfoPChannel);
                    break;
                case eNotifySingerGameTicketPChannel:
                    PChannelMsg.NotifySingerGameTicketPChannel msg_eNotifySingerGameTicketPChannel = PChannelMsg.NotifySingerGameTicketPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifySingerGameTicketPChannel);
                    break;
                case eNotifyLeavePChannel:
                    PChannelMsg.NotifyLeavePChannel msg_eNotifyLeavePChannel = PChannelMsg.NotifyLeavePChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyLeavePChannel);
                    break;
                // Parsed from PChannelMsg like the rest even though the type name lacks the
                // PChannel suffix.
                case eBroadcastPresentItem:
                    PChannelMsg.BroadcastPresentItem msg_broadcastPresentItem = PChannelMsg.BroadcastPresentItem.parseFrom(buffer);
                    RxBus.getDefault().post(msg_broadcastPresentItem);
                    break;
                case eNotifyHornToChannel:
                    PChannelMsg.NotifyHornToChannel msg_eNotifyHornToChannel = PChannelMsg.NotifyHornToChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyHornToChannel);
                    break;
                // A Return-named type that Req2Resp does not list as a reply, so unless an entry
                // was registered with it directly it is always handled here as a notification.
                case eReturnNotifyGuardStatePChannel:
                    PChannelMsg.ReturnNotifyGuardStatePChannel msg_eReturnNotifyGuardStatePChannel = PChannelMsg.ReturnNotifyGuardStatePChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eReturnNotifyGuardStatePChannel);
                    break;
                // The next five cases split daily and performer ranking updates into separate
                // classes, each posted as its own object.
                case eNotifyDailyRichRednecksPChannel:
                    PChannelMsg.NotifyDailyRichRednecksPChannel msg_eNotifyDailyRichRednecksPChannel = PChannelMsg.NotifyDailyRichRednecksPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyDailyRichRednecksPChannel);
                    break;
                case eNotifyRefreshDailyRichRednecksRankPChannel:
                    PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel msg_eNotifyRefreshDailyRichRednecksRankPChannel = PChannelMsg.NotifyRefreshDailyRichRednecksRankPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyRefreshDailyRichRednecksRankPChannel);
                    break;
                case eNotifyRefreshDailyRichRednecksPointPChannel:
                    PChannelMsg.NotifyRefreshDailyRichRednecksPointPChannel msg_eNotifyRefreshDailyRichRednecksPointPChannel = PChannelMsg.NotifyRefreshDailyRichRednecksPointPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyRefreshDailyRichRednecksPointPChannel);
                    break;
                case eNotifyPerformerRichRednecksPChannel:
                    PChannelMsg.NotifyPerformerRichRednecksPChannel msg_eNotifyPerformerRichRednecksPChannel = PChannelMsg.NotifyPerformerRichRednecksPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyPerformerRichRednecksPChannel);
                    break;
                case eNotifyRefreshRichRednecksRankPChannel:
                    PChannelMsg.NotifyRefreshRichRednecksRankPChannel msg_eNotifyRefreshRichRednecksRankPChannel = PChannelMsg.NotifyRefreshRichRednecksRankPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyRefreshRichRednecksRankPChannel);
                    break;
                case eNotifyRefreshRichRedneckPointPChannel:
                    PChannelMsg.NotifyRefreshRichRedneckPointPChannel msg_eNotifyRefreshRichRedneckPointPChannel = PChannelMsg.NotifyRefreshRichRedneckPointPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyRefreshRichRedneckPointPChannel);
                    break;
                // The give-red-packet request is answered by eRtnGiveChannelRedPacketPro according
                // to Req2Resp, not by this notification, which only ever arrives through this
                // switch.
                case eNotifyChannelRedPacket20160428:
                    PChannelMsg.NotifyChannelRedPacket20160428 msg_eReqGiveChannelRedPacket20160428 = PChannelMsg.NotifyChannelRedPacket20160428.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eReqGiveChannelRedPacket20160428);
                    break;
                case eNotifyChannelBigRedPacket20160428:
                    PChannelMsg.NotifyChannelBigRedPacket20160428 msg_eNotifyChannelBigRedPacket20160428 = PChannelMsg.NotifyChannelBigRedPacket20160428.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyChannelBigRedPacket20160428);
                    break;
                // Close and status notifications for red packets are separate types; the case
                // label and the class must both use the exact enum name.
                case eNotifyChannelRedPacketClose20160527:
                    PChannelMsg.NotifyChannelRedPacketClose20160527 msg_eNotifyChannelRedPacketClose20160527 = PChannelMsg.NotifyChannelRedPacketClose20160527.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyChannelRedPacketClose20160527);
                    break;
                case eNotifyChannelRedPacketStatus20160428:
                    PChannelMsg.NotifyChannelRedPacketStatus20160428 msg_eNotifyChannelRedPacketStatus20160428 = PChannelMsg.NotifyChannelRedPacketStatus20160428.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyChannelRedPacketStatus20160428);
                    break;
                // Decoded only as NotifyVideoMsgCommon; nothing here inspects its fields.
                case eNotifyVideoMsgCommon:
                    PChannelMsg.NotifyVideoMsgCommon eNotifyVideoMsgCommon = PChannelMsg.NotifyVideoMsgCommon.parseFrom(buffer);
                    RxBus.getDefault().post(eNotifyVideoMsgCommon);
                    break;
                case eNotifyUserMountInfoP:
                    PChannelMsg.NotifyUserMountInfoP msg_eNotifyUserMountInfoP = PChannelMsg.NotifyUserMountInfoP.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifyUserMountInfoP);
                    break;
                case eNotifySingerTaskInfoPChannel:
                    PChannelMsg.NotifySingerTaskInfoPChannel msg_eNotifySingerTaskInfoPChannel = PChannelMsg.NotifySingerTaskInfoPChannel.parseFrom(buffer);
                    RxBus.getDefault().post(msg_eNotifySingerTaskInfoPChannel);
                    break;
                case eNotifyStartWishInfo:
                    PChannelMsg.NotifyStartWishInfo androidEventMsgWish = PChannelMsg.NotifyStartWishInfo.parseFrom(buffer);
                    RxBus.getDefault().post(androidEventMsgWish);
                    break;
                case eNotifySingerReward:
                    PChannelMsg.NotifySingerReward androidEventNotifySingerReward = PChannelMsg.NotifySingerReward.parseFrom(buffer);
                    RxBus.getDefault().post(androidEventNotifySingerReward);
                    break;
                // Posted like every other case; nothing here acts on the contents, so any response
                // to a stream server change rests with whoever receives the post.
                case eNotifySingerChangeStreamServer:
                    PChannelMsg.NotifySingerChangeStreamServer notifySingerChangeStreamServer = PChannelMsg.NotifySingerChangeStreamServer.parseFrom(buffer);
                    RxBus.getDefault().post(notifySingerChangeStreamServer);
                    break;


                // Every reply type in Req2Resp except eReturnEnterPChannel ends here when no
                // pending entry claims it, and the frame is discarded.
                default:
                    break;
            }


        } catch (IOException e) {
            // A concrete-class parse failure is only printed; the frame is neither retried nor
            // posted.
            e.printStackTrace();
        }


    }

    /**
     * Its static field is created once, under the JVM class-initialisation lock, on the first
     * getInstance call.
     */
    public static class ProtoDispatchHolder {
        private static final ProtoDispatch instance = new ProtoDispatch();
    }


}
