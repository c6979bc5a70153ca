/*
 * Thirteen callbacks for channel events, each handed one PChannelMsg protobuf message. They cover
 * member info, timed kicks, bans, entering and leaving, power and limit changes, public chat, paid
 * and free presents, follow changes, the enter reply and broadcast presents. IWatchListener
 * repeats all thirteen signatures without extending this interface, so a class used as both must
 * implement each one separately.
 */
package com.quadania.dudu.ui.publiclive.model;

import com.quadania.dudu.bean.protobuf.PChannelMsg;

public interface IRecordListener {

    void memberInfoPChannel(PChannelMsg.NotifyMemberInfoPChannel notifyMemberInfoPChannel);

    void kickUserWithTimePChannel(PChannelMsg.NotifyKickUserWithTimePChannel notifyKickUserWithTimePChannel);

    void forbiddenPChannel(PChannelMsg.NotifyForbiddenPChannel notifyForbiddenPChannel);

    void enterPChannel(PChannelMsg.NotifyEnterPChannel notifyEnterPChannel);

    void changeUserPowerPChannel(PChannelMsg.NotifyChangeUserPowerPChannel notifyChangeUserPowerPChannel);

    void setUserLimitStatePChannel(PChannelMsg.NotifySetUserLimitStatePChannel notifySetUserLimitStatePChannel);

    void leavePChannel(PChannelMsg.NotifyLeavePChannel notifyLeavePChannel);

    void publicChatPChannel(PChannelMsg.NotifyPublicChatPChannel notifyPublicChatPChannel);

    void presentItemPChannel(PChannelMsg.NotifyPresentItemPChannel notifyPresentItemPChannel);

    void freePresentItemPChannel(PChannelMsg.NotifyFreePresentItemPChannel notifyFreePresentItemPChannel);

    void singerFollowChangePChannel(PChannelMsg.NotifySingerFollowChangePChannel notifySingerFollowChangePChannel);

    /**
     * The only method here that takes a Return message, the reply to entering a channel; every
     * other method takes a Notify or Broadcast message.
     */
    void singerIdPChannel(PChannelMsg.ReturnEnterPChannel returnEnterPChannel);

    void onReceiveBroadcastPresentItem(PChannelMsg.BroadcastPresentItem broadcastPresentItem);
}
