/*
 * Integer codes for the kinds of helper notification: a welcome, friend requests and their
 * outcomes, discussion and flock join, leave, invite, kick, disband and transfer events, payment
 * feedback and a system notice. Because they are interface fields, they are implicitly public
 * static final constants and can be used as switch case labels.
 */
package com.quadania.dudu.bean.entity.duduhelper;

public interface IDuduHelpMsgType {

    /**
     * This is the only negative code. The others cover 1 to 26 once each, though they are declared
     * out of numeric order, with 1 after 2.
     */
    int DUDU_HELPER_WELCOME = -1;

    // 请求添加好友
    int DUDU_HELPER_RequestAddFriendVerify = 2;

    // 被好友添加
    int DUDU_HELPER_FriendAddedByOther = 1;

    // 别人成功通过验证
    int DUDU_HELPER_AddFriendSucess = 3;

    // 自己拒绝别人的好友请求
    int DUDU_HELPER_MEREFUSE = 4;

    // 自己同意别人加自己好友
    int DUDU_HELPER_MeAgreeAddFriend = 5;

    // 被别人通过好友请求
    int DUDU_HELPER_RecvAddFriendOtherAccept = 6;

    // 被别人拒绝好友请求
    int DUDU_HELPER_RecvAddFriendOtherRefuse = 7;

    // 别人拒绝自己的好友请求
    int DUDU_HELPER_OthreREFUSE = 8;

    // 别人申请加入讨论组
    int DUDU_HELPER_RecvJoinDiscuss = 9;

    // 别人申请加入部落
    int DUDU_HELPER_RecvJoinFlock = 10;

    // 离开部落
    int DUDU_HELPER_RecvLeaveFlock = 11;

    // 拒绝邀请加入部落
    int DUDU_HELPER_FlockJoinMeSayNo = 12;

    // 同意加入部落
    int DUDU_HELPER_FlockJoinMeSayYes = 13;

    // 请求加入部落有回复
    // 管理员接受人员邀请
    int DUDU_HELPER_RecvFlockVerifyResult_Accept = 14;

    // 管理员拒绝人员邀请
    int DUDU_HELPER_RecvFlockVerifyResult_Refuse = 15;

    // 主动邀请加入
    int DUDU_HELPER_RecvInviteMeToJoinFlock = 16;

    // 别人公开部落自动加入成功
    int DUDU_HELPER_RecvIsOtherAcceptInvite = 17;

    // 有人拒绝了公开部落的邀请
    int DUDU_HELPER_RecvIsOtherRefuseInvite = 18;

    // 部落被管理员踢出通知
    int DUDU_HELPER_RecvKickOffByAdmin = 19;

    // 部落被管理员解散
    int DUDU_HELPER_RecvDisbandByAdmin = 20;

    // 部落被管理员私下转让给我了
    int DUDU_HELPER_RecvTransferFlockToMe = 21;

    // 确认加入部落
    int DUDU_HELPER_MeAgreeInviteJoinFlock = 22;

    // 拒绝加入部落
    int DUDU_HELPER_RefuseInviteJoinFlock = 23;

    // 支付成功回馈
    int DUDU_HELPER_RecvPaySuccessMsg = 24;

    // 被动加入部落
    int DUDU_HELPER_RecvPassiveJoinFlock = 25;

    /**
     * A new type needs an unused value, because two equal constants cannot both be case labels in
     * one switch.
     */
    int DUDU_HELPER_RecvSysMsgNotify = 26;

}
