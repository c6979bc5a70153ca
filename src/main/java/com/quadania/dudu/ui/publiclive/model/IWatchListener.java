/*
 * Seventeen callbacks for channel events, each handed one PChannelMsg protobuf message. The first
 * thirteen have the same signatures that IRecordListener declares, and the last four appear only
 * here. Neither interface extends the other, so a class that must act as both implements each one
 * separately.
 */
package com.quadania.dudu.ui.publiclive.model;

import com.quadania.dudu.bean.protobuf.PChannelMsg;

public interface IWatchListener {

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
     * Takes the Return reply to entering a channel; every other method here takes a Notify or
     * Broadcast message.
     */
    void singerIdPChannel(PChannelMsg.ReturnEnterPChannel returnEnterPChannel);

    void onReceiveBroadcastPresentItem(PChannelMsg.BroadcastPresentItem broadcastPresentItem);

    /**
     * The methods from here on have no IRecordListener counterpart: game tickets, user sun info,
     * and perform and unperform notices.
     */
    void singerGameTicketPChannel(PChannelMsg.NotifySingerGameTicketPChannel notifySingerGameTicketPChannel);

    void userSunInfoPChannel(PChannelMsg.NotifyUserSunInfoPChannel notifyUserSunInfoPChannel);

    void userPerformPChannel(PChannelMsg.NotifyUserPerformPChannel notifyUserPerformPChannel);

    void userUnPerformPChannel(PChannelMsg.NotifyUserUnPerformPChannel notifyUserUnPerformPChannel);

}
