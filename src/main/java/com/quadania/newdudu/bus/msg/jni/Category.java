/*
 * Maps a two-level message code to a class. A major category number from IndexRefer (100 to 107)
 * picks one of eight lookup tables, and a minor number inside that table picks a request or
 * response bean class. Callers go through the single shared instance from getInstance, then
 * getCategoryMap, then get on the returned ArrayMap. Each table is built on its first request and
 * kept in its own field, so later calls for the same category return the same map object. Requests
 * mostly sit at even minor numbers with their answer at the next odd number. Notification classes
 * mostly sit at odd numbers of 101 and above.
 */
package com.quadania.newdudu.bus.msg.jni;

import android.support.v4.util.ArrayMap;

import com.quadania.dudu.bean.json.ddjson.req.im.DisbandBatchGroupsData;
import com.quadania.dudu.bean.json.ddjson.req.im.GetFlockNumData;
import com.quadania.dudu.bean.json.ddjson.req.im.ImRequestCreateFlockData;
import com.quadania.dudu.bean.json.ddjson.req.im.RequestFriendJoinFlockData;
import com.quadania.dudu.bean.json.ddjson.resp.im.ImReturnCreateFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.ImReturnJoinFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RecvDisbandORExitFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RecvGetFlockNumObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.ReturnFlockVerifyObj;
import com.quadania.dudu.bean.json.req.channel.EnterChannelReqData;
import com.quadania.dudu.bean.json.req.channel.GetCurrentChannelReqData;
import com.quadania.dudu.bean.json.req.channel.SearchChannelReqData;
import com.quadania.dudu.bean.json.req.channel.SetEnterPasswordReqData;
import com.quadania.dudu.bean.json.req.duduhelper.DeleteHelperHistoryMsgData;
import com.quadania.dudu.bean.json.req.duduhelper.GetDuDuHelperHistoryReqData;
import com.quadania.dudu.bean.json.req.duduhelper.RequestFlockVerifyInfoData;
import com.quadania.dudu.bean.json.req.duduhelper.RequestJoinFlockData;
import com.quadania.dudu.bean.json.req.duduhelper.SendIsAcceptAddMeReqData;
import com.quadania.dudu.bean.json.req.duduhelper.SendIsAcceptInviteJoinFlockReqData;
import com.quadania.dudu.bean.json.req.duduhelper.SendIsAllowJoinFlockReqData;
import com.quadania.dudu.bean.json.req.game.car.BetOnCarReqData;
import com.quadania.dudu.bean.json.req.game.car.GetCarInfoReqData;
import com.quadania.dudu.bean.json.req.game.car.GetGameStageReqData;
import com.quadania.dudu.bean.json.req.game.car.GetGameStartCountDownReqData;
import com.quadania.dudu.bean.json.req.game.car.GetTopNListReqData;
import com.quadania.dudu.bean.json.req.game.car.MyBetInfoReqData;
import com.quadania.dudu.bean.json.req.game.car.OpenOrCloseRacingViewReqData;
import com.quadania.dudu.bean.json.req.game.car.RaceResultReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.BetByCardRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.BetOnGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.GiftRollItemDescListReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.GiftRollStartCountDownReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.GiftRollStateReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.MyBetInfoGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.MyTotalAwardGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.OpenOrCloseGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.RecentGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll2.BetByCardRoll2ReqData;
import com.quadania.dudu.bean.json.req.game.giftroll2.BetOnGiftRoll2ReqData;
import com.quadania.dudu.bean.json.req.game.giftroll2.OpenOrCloseGiftRoll2ReqData;
import com.quadania.dudu.bean.json.req.game.giftroll2.ReqSetWifiFlag_GiftRoll2Data;
import com.quadania.dudu.bean.json.req.game.redpacket.GetRedPacketReqData;
import com.quadania.dudu.bean.json.req.game.redpacket.GiveRedPacketReqData;
import com.quadania.dudu.bean.json.req.game.redpacket.RedPacketHistoryReqData;
import com.quadania.dudu.bean.json.req.im.ImAboutFriendsGroupReqData;
import com.quadania.dudu.bean.json.req.im.ImAddOtherAsFriendNeedVerifyData;
import com.quadania.dudu.bean.json.req.im.ImAddOtherAsFriendNoVerifyData;
import com.quadania.dudu.bean.json.req.im.ImDelDiscussTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImDelFlockTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImDelUserTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImDeleteLastContacterData;
import com.quadania.dudu.bean.json.req.im.ImFindDuDuUserORFlockByIDData;
import com.quadania.dudu.bean.json.req.im.ImFlockListData;
import com.quadania.dudu.bean.json.req.im.ImFriendsListData;
import com.quadania.dudu.bean.json.req.im.ImGetDiscussGroupTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImGetDiscussMemberData;
import com.quadania.dudu.bean.json.req.im.ImGetFlockMemberData;
import com.quadania.dudu.bean.json.req.im.ImGetGroupTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImGetLastContacterIsStickData;
import com.quadania.dudu.bean.json.req.im.ImGetUserTalkHistoryData;
import com.quadania.dudu.bean.json.req.im.ImModifyDiscussIFOData;
import com.quadania.dudu.bean.json.req.im.ImModifyFlockCardData;
import com.quadania.dudu.bean.json.req.im.ImModifyFlockIFOData;
import com.quadania.dudu.bean.json.req.im.ImModifyFriendIFOData;
import com.quadania.dudu.bean.json.req.im.ImRequestContacterLastData;
import com.quadania.dudu.bean.json.req.im.ImRequestDeleteFriendData;
import com.quadania.dudu.bean.json.req.im.ImRequestIMPicData;
import com.quadania.dudu.bean.json.req.im.ImRequestUserListWealthData;
import com.quadania.dudu.bean.json.req.im.ImRequestUserVerifyData;
import com.quadania.dudu.bean.json.req.im.ImSendDiscussData;
import com.quadania.dudu.bean.json.req.im.ImSendFlockData;
import com.quadania.dudu.bean.json.req.im.ImSendGroupTempData;
import com.quadania.dudu.bean.json.req.im.ImSendMsgData;
import com.quadania.dudu.bean.json.req.im.ImSetLastContacterHaveRead;
import com.quadania.dudu.bean.json.req.im.ImSetLastContacterIsStickData;
import com.quadania.dudu.bean.json.req.im.ImSetMsgHaveRead;
import com.quadania.dudu.bean.json.req.im.ImUploadIMPic;
import com.quadania.dudu.bean.json.req.inner.AddFansWatchTimeReqData;
import com.quadania.dudu.bean.json.req.inner.BiaoBaiYanHuaContentReqData;
import com.quadania.dudu.bean.json.req.inner.BiaoBaiYanHuaGetGoldReqData;
import com.quadania.dudu.bean.json.req.inner.ChannelGiftsReqData;
import com.quadania.dudu.bean.json.req.inner.ChannelMemListReqData;
import com.quadania.dudu.bean.json.req.inner.ChannelSunshineReqData;
import com.quadania.dudu.bean.json.req.inner.ExitCurrentChannelReqData;
import com.quadania.dudu.bean.json.req.inner.FansListReqData;
import com.quadania.dudu.bean.json.req.inner.FollowSingerReqData;
import com.quadania.dudu.bean.json.req.inner.FulinmenRemindSwitchReqData;
import com.quadania.dudu.bean.json.req.inner.FulinmenRewardReqData;
import com.quadania.dudu.bean.json.req.inner.FulinmenStateReqData;
import com.quadania.dudu.bean.json.req.inner.GetAwardFlowerReqData;
import com.quadania.dudu.bean.json.req.inner.GetAwardReqData;
import com.quadania.dudu.bean.json.req.inner.GetChannelInfoReqData;
import com.quadania.dudu.bean.json.req.inner.GetSceneListReqData;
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
import com.quadania.dudu.bean.json.req.inner.UpdateChannelNickReqData;
import com.quadania.dudu.bean.json.req.inner.VIPSeatReqData;
import com.quadania.dudu.bean.json.req.login.GetMainCharInfoReqData;
import com.quadania.dudu.bean.json.req.login.LoginReqData;
import com.quadania.dudu.bean.json.req.system.CRC32CodeReqData;
import com.quadania.dudu.bean.json.req.user.BindWifiAccountData;
import com.quadania.dudu.bean.json.req.user.DeleteAccountInfo;
import com.quadania.dudu.bean.json.req.user.GetAccountListReqData;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.req.user.GetMyFlowerNumReqData;
import com.quadania.dudu.bean.json.req.user.GetMyFollowReqData;
import com.quadania.dudu.bean.json.req.user.GetOtherInfoData;
import com.quadania.dudu.bean.json.req.user.GetValidateCodeReqData;
import com.quadania.dudu.bean.json.req.user.ReLoginReqData;
import com.quadania.dudu.bean.json.req.user.RegisterAccountReqData;
import com.quadania.dudu.bean.json.req.user.SetPasspodReqData;
import com.quadania.dudu.bean.json.req.user.SetSecyrityCardReqData;
import com.quadania.dudu.bean.json.req.user.SingerGrowthInfoReqData;
import com.quadania.dudu.bean.json.resp.channel.EnterChannelResutlRespObj;
import com.quadania.dudu.bean.json.resp.channel.SearchChannelRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.AddFriendSucessRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.AddFriendVerifyByOtherRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.FriendAddedByOtherRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.GetDuDuHelperHistoryRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvDisbandByAdminRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvFlockVerifyResultRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvInviteMeToJoinFlockRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvIsOtherAcceptInviteRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvJoinDiscussNotifyRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvJoinFlockNotifyRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvKickOffByAdminRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvLeaveFlockNotifyRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvPassiveJoinFlockObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvPaySuccessRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvTransferFlockToMeRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RequestAddFriendVerifyRespObj;
import com.quadania.dudu.bean.json.resp.duduhelper.ReturnSendJoinFlockObj;
import com.quadania.dudu.bean.json.resp.game.car.BetOnCarRespObj;
import com.quadania.dudu.bean.json.resp.game.car.GetGameStartCountDownRespObj;
import com.quadania.dudu.bean.json.resp.game.car.MyBetInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.car.NotifyRaceGameIsShowRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RaceResultRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvGetCarInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvNotifyRaceGameResultRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRaceGameStateRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRequestTopNListRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.BetOnGiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.GiftRoll2StateRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.ItemDescList_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.MyBetInfo_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.MyTotalAward_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyAllItemBetInfo_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyAwardRankList_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyCardNumChangeGiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyGiftRoll2ResultRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyGiftRoll2StateRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyGiftRoll2SwitchRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyItemDescList_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.Record_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.BetOnGiftRollCardRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.BetOnGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.GiftRollItemDescListRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.GiftRollStartCountDownRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.GiftRollStateRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.MyBetInfoGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.MyTotalAwardGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyAllItemBetInfoGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyAwardGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyBetFailByCardRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyCardNumChangeGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyGiftRollStateRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifySelectItemGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.RecentGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.GetRedPacketRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.NotifyAllRedPacketInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.NotifyRedPacketCloseRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.NotifyRedPacketInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.RedPacketHistoryRespObj;
import com.quadania.dudu.bean.json.resp.globalchallenge.GloableFreeSceneNumObj;
import com.quadania.dudu.bean.json.resp.im.LastContacterObj;
import com.quadania.dudu.bean.json.resp.im.NotifyUserOffline;
import com.quadania.dudu.bean.json.resp.im.RecvContacterLastMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvDiscussMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvDiscussTempMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFlockMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFlockTempMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvFriendMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvGetFriendsGroup;
import com.quadania.dudu.bean.json.resp.im.RecvGetLastContacterIsStickObj;
import com.quadania.dudu.bean.json.resp.im.RecvGroupDetailsUpdateObj;
import com.quadania.dudu.bean.json.resp.im.RecvGroupHistoryListObj;
import com.quadania.dudu.bean.json.resp.im.RecvHistoryListObj;
import com.quadania.dudu.bean.json.resp.im.RecvSysMsgObj;
import com.quadania.dudu.bean.json.resp.im.RecvUserDetailsUpdateObj;
import com.quadania.dudu.bean.json.resp.im.ReturnDiscussMemberListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFlockMemberListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnFriendsListObj;
import com.quadania.dudu.bean.json.resp.im.ReturnIMPicObj;
import com.quadania.dudu.bean.json.resp.im.ReturnSyncPcSendMsgObj;
import com.quadania.dudu.bean.json.resp.im.ReturnUploadIMPicObj;
import com.quadania.dudu.bean.json.resp.im.ReturnUserVerifyInfoObj;
import com.quadania.dudu.bean.json.resp.im.RtnGetUserListWealthObj;
import com.quadania.dudu.bean.json.resp.im.RtnSendMsgObj;
import com.quadania.dudu.bean.json.resp.inner.ChannelMemListRespObj;
import com.quadania.dudu.bean.json.resp.inner.FollowSingerRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenAwardInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenAwardRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenOpenOrCloseRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenRateRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenRemindInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenStateRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenWillOpenRespObj;
import com.quadania.dudu.bean.json.resp.inner.GetChannelInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.MyFlowerAndCDTimeRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyBiaoBaiConnentNickName;
import com.quadania.dudu.bean.json.resp.inner.NotifyBiaoBaiCountDownRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyBroadcastCommonRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyBroadcastOpenGuard;
import com.quadania.dudu.bean.json.resp.inner.NotifyCurRobBowlUserList;
import com.quadania.dudu.bean.json.resp.inner.NotifyHelpBiaoBaiGetGoldRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyMemberSizeChangeRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyNewPhotoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPackageInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPlayFireWorksInfo;
import com.quadania.dudu.bean.json.resp.inner.NotifyPresentPackageRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPresentSceneFail;
import com.quadania.dudu.bean.json.resp.inner.NotifyRichRankUpRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyRobBowlStartOrStop;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerFollowNumRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerPhotoList;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerSunShineNumRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifySomeOneAward;
import com.quadania.dudu.bean.json.resp.inner.NotifyStarWishProgressRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifySunShineInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserHitsEndRespData;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvAddUserToBlackIDListRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvAddUserToBlackIPListWithTimeRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvKickUserOutWithTimeRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvLeaveChannleByOtherClientRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerFlowerRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvSingerMicPicRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvSingerTaskCompleteRespObj;
import com.quadania.dudu.bean.json.resp.inner.RetRobowl;
import com.quadania.dudu.bean.json.resp.inner.ReturnAddFansWatchTimeRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnCurrentMicListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnFansListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnGetAwardRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnGuardBillConfigRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMissionProgressRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMyGuardInfoForSingerIDRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnOrNotifySingerGuardListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnPhotoGiveUpRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSceneListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSelectPrincessRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSingerFansChangeTodayRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSingerInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSingerTaskRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnUpdateChannelNickResultRespObj;
import com.quadania.dudu.bean.json.resp.inner.SendPublicChatMsgRespObj;
import com.quadania.dudu.bean.json.resp.inner.UpdateMicTimeRespObj;
import com.quadania.dudu.bean.json.resp.inner.VIPSeatRespObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.pay.ChargeVipRespObj;
import com.quadania.dudu.bean.json.resp.pay.FirstRechargeRespObj;
import com.quadania.dudu.bean.json.resp.pay.MyVipInfoRespObj;
import com.quadania.dudu.bean.json.resp.pay.RtnDuduPointBillObj;
import com.quadania.dudu.bean.json.resp.pay.RtnMobilePlatFromTokenObj;
import com.quadania.dudu.bean.json.resp.pay.RtnPointBillRedeemCoinObj;
import com.quadania.dudu.bean.json.resp.pay.VipChargeStandardRespObj;
import com.quadania.dudu.bean.json.resp.system.FilterStringRespObj;
import com.quadania.dudu.bean.json.resp.system.GetCRC32CodeRespObj;
import com.quadania.dudu.bean.json.resp.system.NotifyFunctionSwitch;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.bean.json.resp.user.GetFaceFilesObj;
import com.quadania.dudu.bean.json.resp.user.GetMyFlowerNumObj;
import com.quadania.dudu.bean.json.resp.user.GetValidateCodeRespObj;
import com.quadania.dudu.bean.json.resp.user.NotifyGetAwardRespObj;
import com.quadania.dudu.bean.json.resp.user.ReLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.user.RecvNeedSecyrityCardRespObj;
import com.quadania.dudu.bean.json.resp.user.RegisterAccountRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnAccountTypeObj;
import com.quadania.dudu.bean.json.resp.user.ReturnChangeLoginStateRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnGetAddFriendVerifyTypeResultObj;
import com.quadania.dudu.bean.json.resp.user.ReturnGetMyLoginStateRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnGiantInfoObj;
import com.quadania.dudu.bean.json.resp.user.ReturnIsCanInVisible;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowSingerListNodifyRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnOtherInfoObj;
import com.quadania.dudu.bean.json.resp.user.ReturnSingerGrowthInfoRespObj;
import com.quadania.dudu.bean.json.resp.user.ReturnUpdateMicPicResultObj;
import com.quadania.newdudu.bus.msg.jni.bean.channel.ExitCurrentChannelRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.game.OpenOrCloseGuessRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.game.OpenOrCloseGuestRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.game.OpenOrCloseRacingRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.game.RollingGameBetInfoReqData;
import com.quadania.newdudu.bus.msg.jni.bean.game.RollingGameDescListReqData;
import com.quadania.newdudu.bus.msg.jni.bean.game.RollingGameRecordReqData;
import com.quadania.newdudu.bus.msg.jni.bean.game.RollingGameStateReqData;
import com.quadania.newdudu.bus.msg.jni.bean.game.RollingGameTotalAwardReqData;
import com.quadania.newdudu.bus.msg.jni.bean.im.AddFriendWithNoVerifyRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.im.DeleteFriendRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.im.DishandOrExitFlockOrDiscussGroupReqData;
import com.quadania.newdudu.bus.msg.jni.bean.im.GetFriendsGroupReqData;
import com.quadania.newdudu.bus.msg.jni.bean.im.ImUserOrFlockRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.im.NotifyFriendStateChangedRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.inner.BobBowlReqData;
import com.quadania.newdudu.bus.msg.jni.bean.inner.GuarBillConfigReqData;
import com.quadania.newdudu.bus.msg.jni.bean.inner.KickUserOutSlientRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.inner.NotifySelectPrincessRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.inner.PersentFireworksFailRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.inner.RedpacketGiveRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.pay.CurrentVipInfoReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.FirstChargeReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.GiantPointReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.MobilePlatfromTokenReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.UseGiantPointReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.VipChargeReqData;
import com.quadania.newdudu.bus.msg.jni.bean.pay.VipChargeStandardReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.BindWifiAccountRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.user.CanInVisibleReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.ChangeLoginStateReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.DeleteAccountInfoRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.user.GetAddFriendVerifyTypeReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.GetMyLoginStateReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.LogoutReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.NotifyKickedChannelRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.user.NotifyNeedPasspodRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnSetAddFriendVerifyTypeRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnUpdateBaseInfoRespObj;
import com.quadania.newdudu.bus.msg.jni.bean.user.SetAddFriendVerifyTypeReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.UpdateBaseInfoReqData;
import com.quadania.newdudu.bus.msg.jni.bean.user.UpdateMicPicReqData;

/**
 * Holds one lazily built table per major category and hands them out by number. Each table belongs
 * to exactly one getter, and that getter is its only writer. Other code only receives the finished
 * map.
 */
public class Category {
    /**
     * Major category numbers accepted by getCategoryMap. These eight values are the only ones with
     * a case in its switch. They run contiguously from 100 to 107, so any number outside that
     * span, such as 99 or 108, has no table.
     */
    public interface IndexRefer
    {
        /**
         * The values start at 100 rather than 0, so a major code can never collide with the small
         * minor codes used as keys inside each table. A caller that passes a minor code by
         * mistake, such as 5, gets null back instead of a wrong table.
         */
        public static final int IM = 100;
        public static final int USER = 101;
        public static final int CHANNEL = 102;
        public static final int INNER = 103;
        public static final int PAY = 104;
        public static final int AWARD = 105;
        public static final int SYSTEM = 106;
        public static final int GAME = 107;
    }
    /**
     * Lazily assigned by getInstance and never reset afterwards. The eight cached tables live on
     * this object, so every caller that shares it also shares the same built maps.
     */
    private static Category instance;
    /**
     * Private, so getInstance is the only way to obtain an object. That keeps one set of cached
     * tables rather than one set per caller.
     */
    private Category()
    {}
    /**
     * Creates the object on the first call and returns that same object on every later call. A
     * caller does not need to hold on to the result, because asking again yields the same tables.
     */
    public static Category getInstance()
    {
        // The null test is what makes creation happen only once per process. After the first
        // assignment the branch is skipped and the stored reference is returned unchanged.
        if(instance == null)
            instance = new Category();
        return instance;
    }

    /**
     * Chooses the table for a major category and returns it, building it first if this is its
     * first use. For example, getCategoryMap(103) runs getInnerMinorMap, and calling get(5) on the
     * result yields FollowSingerRespObj.class. The map comes back as the cached field itself, so a
     * put or remove by the caller changes what every later caller sees.
     */
    public ArrayMap<Integer,Class> getCategoryMap(int category)
    {
        // Starts as null and stays null when no case below matches. That null is the only signal
        // that a category number is unknown, so callers must check it before calling get.
        ArrayMap<Integer, Class> catMap = null;
        // There is no default branch. An unknown category such as 108 falls through every case and
        // leaves catMap null; it does not throw.
        switch (category)
        {
            // Each case only delegates to a private getter, and that getter decides whether to
            // build or reuse its table. Adding a new category therefore needs a constant in
            // IndexRefer, a case here, and a field with its own lazy getter.
            case IndexRefer.IM:
                catMap = getIMMinorMap();
                break;
            case IndexRefer.USER:
                catMap = getUserMinorMap();
                break;
            case IndexRefer.CHANNEL:
                catMap = getChannelMinorMap();
                break;
            case IndexRefer.INNER:
                catMap = getInnerMinorMap();
                break;
            case IndexRefer.PAY:
                catMap = getPayMinorMap();
                break;
            case IndexRefer.AWARD:
                catMap = getAwardMinorMap();
                break;
            case IndexRefer.SYSTEM:
                catMap = getSystemMinorMap();
                break;
            case IndexRefer.GAME:
                catMap = getGameMinorMap();
                break;
        }
        // Returns either the cached table for the category or null. No defensive copy is made, so
        // the caller receives the live map.
        return  catMap;
    }
    /**
     * Cache for category 100. It stays null until the first getCategoryMap(100) call and
     * afterwards holds the filled map for the life of the instance.
     */
    private ArrayMap<Integer, Class> IMMinorMap;
    /**
     * Fills the table only when the field is still null, then returns the field. The pairs run
     * from small request numbers up to 201, and notification classes sit at odd numbers from 101
     * to 169. Because ArrayMap keeps its keys in sorted hash order and an Integer hashes to its
     * own value, the order of the put calls below has no effect on lookups.
     */
    private ArrayMap<Integer, Class> getIMMinorMap()
    {
        // This guard makes the long list of puts run at most once. Without it, every lookup would
        // allocate a new map and redo all the insertions.
        if(IMMinorMap == null)
        {
            IMMinorMap = new ArrayMap<Integer, Class>();

            // Keys here follow the request-then-result pattern. For example, 0 holds the
            // friends-list request class and 1 holds its result class, so a result number is
            // normally its request number plus one.
            IMMinorMap.put(0, ImFriendsListData.class);
            IMMinorMap.put(1, ReturnFriendsListObj.class);
            IMMinorMap.put(2, ImSendMsgData.class);
            // RtnSendMsgObj is stored under 3, 7, 9 and 19, the results of the four send requests
            // at 2, 6, 8 and 18. A received class alone therefore does not tell which send it
            // answers; only the minor key does.
            IMMinorMap.put(3, RtnSendMsgObj.class);
            IMMinorMap.put(4, ImFlockListData.class);
            IMMinorMap.put(5, ReturnFlockListObj.class);
            IMMinorMap.put(6, ImSendFlockData.class);
            IMMinorMap.put(7, RtnSendMsgObj.class);
            IMMinorMap.put(8, ImSendDiscussData.class);
            IMMinorMap.put(9, RtnSendMsgObj.class);
            IMMinorMap.put(10, SendIsAcceptAddMeReqData.class);
            // ReturnSendJoinFlockObj is reused for the three answer-style requests at 10, 12 and
            // 14. Their results sit at 11, 13 and 15 respectively.
            IMMinorMap.put(11, ReturnSendJoinFlockObj.class);
            IMMinorMap.put(12, SendIsAllowJoinFlockReqData.class);
            IMMinorMap.put(13, ReturnSendJoinFlockObj.class);
            IMMinorMap.put(14, SendIsAcceptInviteJoinFlockReqData.class);
            IMMinorMap.put(15, ReturnSendJoinFlockObj.class);
            IMMinorMap.put(16, ImRequestContacterLastData.class);
            IMMinorMap.put(17, RecvContacterLastMsgObj.class);
            IMMinorMap.put(18, ImSendGroupTempData.class);
            IMMinorMap.put(19, RtnSendMsgObj.class);
            IMMinorMap.put(20, ImGetFlockMemberData.class);
            IMMinorMap.put(21, ReturnFlockMemberListObj.class);
            IMMinorMap.put(22, ImGetDiscussMemberData.class);
            IMMinorMap.put(23, ReturnDiscussMemberListObj.class);
            IMMinorMap.put(24, ImRequestUserVerifyData.class);
            IMMinorMap.put(25, ReturnUserVerifyInfoObj.class);
            // Key 27 is never put, so getCategoryMap(100).get(27) returns null. The same holds for
            // the odd key after each entry marked this way, such as 31, 33, 35 and 37.
            IMMinorMap.put(26, ImAddOtherAsFriendNeedVerifyData.class);//无反馈
            // This is the no-verify variant of adding a friend. Unlike 26, it does have a result
            // class at 29.
            IMMinorMap.put(28, ImAddOtherAsFriendNoVerifyData.class);
            IMMinorMap.put(29, AddFriendWithNoVerifyRespObj.class);
            // Requests 30, 32, 34, 36 and 38 each stand alone. Keys 31 through 39 have no entries,
            // so looking them up gives null.
            IMMinorMap.put(30, ImDelUserTalkHistoryData.class);//无反馈
            IMMinorMap.put(32, ImDelFlockTalkHistoryData.class);//无反馈
            IMMinorMap.put(34, ImDelDiscussTalkHistoryData.class);//无反馈
            IMMinorMap.put(36, ImDeleteLastContacterData.class);//无反馈
            IMMinorMap.put(38, DeleteHelperHistoryMsgData.class);//无反馈
            // The delete-friend request does have a paired result. Its result at 41 is a class
            // from this module's own bean package rather than the shared bean package.
            IMMinorMap.put(40, ImRequestDeleteFriendData.class);
            IMMinorMap.put(41, DeleteFriendRespObj.class);
            IMMinorMap.put(42, ImSetMsgHaveRead.class);//无反馈
            IMMinorMap.put(44, ImSetLastContacterHaveRead.class);//无反馈
            // Numbers 46 to 55 form five complete request and result pairs with no gaps, so each
            // even key here has its class at key plus one.
            IMMinorMap.put(46, ImRequestCreateFlockData.class);
            IMMinorMap.put(47, ImReturnCreateFlockObj.class);
            IMMinorMap.put(48, RequestFlockVerifyInfoData.class);
            IMMinorMap.put(49, ReturnFlockVerifyObj.class);
            IMMinorMap.put(50, RequestJoinFlockData.class);
            IMMinorMap.put(51, ImReturnJoinFlockObj.class);
            IMMinorMap.put(52, ImRequestIMPicData.class);
            IMMinorMap.put(53, ReturnIMPicObj.class);
            IMMinorMap.put(54, ImUploadIMPic.class);
            IMMinorMap.put(55, ReturnUploadIMPicObj.class);
            // Between 56 and 67, only 58 and 64 are present. Every other key in that span,
            // including the odd numbers after them, returns null.
            IMMinorMap.put(58, RequestFriendJoinFlockData.class);//无反馈
            IMMinorMap.put(64, ImModifyFlockCardData.class);//无反馈
            IMMinorMap.put(68, ImSetLastContacterIsStickData.class); //无反馈
            IMMinorMap.put(70, ImAboutFriendsGroupReqData.class);//无反馈
            // Keys 72 to 81 are again complete request and result pairs. The searched-by-ID result
            // at 73 and the friends-group pair at 76 and 77 come from this module's own bean
            // package.
            IMMinorMap.put(72, ImFindDuDuUserORFlockByIDData.class);
            IMMinorMap.put(73, ImUserOrFlockRespObj.class);
            IMMinorMap.put(74, ImGetLastContacterIsStickData.class);
            IMMinorMap.put(75, RecvGetLastContacterIsStickObj.class);
            IMMinorMap.put(76, GetFriendsGroupReqData.class);
            IMMinorMap.put(77, RecvGetFriendsGroup.class);
            IMMinorMap.put(78, GetFlockNumData.class);
            IMMinorMap.put(79, RecvGetFlockNumObj.class);
            IMMinorMap.put(80, DishandOrExitFlockOrDiscussGroupReqData.class);
            IMMinorMap.put(81, RecvDisbandORExitFlockObj.class);
            // From 82 to 99, only the even keys 86, 88, 92 and 96 are filled. Each is a standalone
            // request with no partner at the next odd number.
            IMMinorMap.put(86, DisbandBatchGroupsData.class);//无反馈
            IMMinorMap.put(88, ImModifyFlockIFOData.class);//无反馈
            IMMinorMap.put(92, ImModifyDiscussIFOData.class);//无反馈
            IMMinorMap.put(96, ImModifyFriendIFOData.class);//无反馈
            // The history requests jump to 140 through 147. This puts them among the notification
            // numbers, but they keep the even-request, odd-result pairing.
            IMMinorMap.put(140, GetDuDuHelperHistoryReqData.class);
            IMMinorMap.put(141, GetDuDuHelperHistoryRespObj.class);
            IMMinorMap.put(142, ImGetUserTalkHistoryData.class);
            IMMinorMap.put(143, RecvHistoryListObj.class);
            IMMinorMap.put(144, ImGetGroupTalkHistoryData.class);
            IMMinorMap.put(145, RecvGroupHistoryListObj.class);
            IMMinorMap.put(146, ImGetDiscussGroupTalkHistoryData.class);
            // RecvGroupHistoryListObj serves both the group history at 145 and the discussion
            // group history at 147. The key, not the class, tells the two apart.
            IMMinorMap.put(147, RecvGroupHistoryListObj.class);
            // The user-list wealth pair is the highest-numbered entry in this table. A lookup for
            // any key above 201 returns null.
            IMMinorMap.put(200, ImRequestUserListWealthData.class);
            IMMinorMap.put(201, RtnGetUserListWealthObj.class);

            // From here, each key is odd and has no even request put before it. Lookups for the
            // even numbers in this span, such as 100 or 102, return null.
            IMMinorMap.put(101 , RecvFriendMsgObj.class);//收到好友消息
            IMMinorMap.put(103 , NotifyFriendStateChangedRespObj.class);//好友状态改变通知
            IMMinorMap.put(105 , RecvFlockTempMsgObj.class);//收到群的临时会话消息
            IMMinorMap.put(107 , RecvFlockMsgObj.class);//收到群消息
            IMMinorMap.put(109 , FriendAddedByOtherRespObj.class);//收到通知有人加我为好友
            IMMinorMap.put(111 , RecvDiscussMsgObj.class);//收到讨论组会话消息
            IMMinorMap.put(113 , RequestAddFriendVerifyRespObj.class);//收到通知好友验证返回结果
            IMMinorMap.put(115 , AddFriendSucessRespObj.class);//通知添加好友成功
            IMMinorMap.put(117 , AddFriendVerifyByOtherRespObj.class);//通知收到有人向我发出请求好友验证信息
            IMMinorMap.put(119 , RecvJoinDiscussNotifyRespObj.class);//通知已加入一个讨论组
            IMMinorMap.put(121 , RecvJoinFlockNotifyRespObj.class);//通知有人加入群
            IMMinorMap.put(123 , RecvLeaveFlockNotifyRespObj.class);//通知群里有成员退群
            IMMinorMap.put(125 , RecvInviteMeToJoinFlockRespObj.class);//通知收到入群邀请
            IMMinorMap.put(127 , RecvIsOtherAcceptInviteRespObj.class);//通知发送邀请加群者邀请是否被接受
            IMMinorMap.put(129 , RecvFlockVerifyResultRespObj.class);//通知收到群组验证结果
            IMMinorMap.put(131 , LastContacterObj.class);//通知收到最近联系人
            IMMinorMap.put(133 , RecvKickOffByAdminRespObj.class);//通知被管理员踢出群组
            IMMinorMap.put(135 , RecvDisbandByAdminRespObj.class);//通知群被管理员解散
            IMMinorMap.put(137 , RecvTransferFlockToMeRespObj.class);//通知群被转移给我
            IMMinorMap.put(151 , RecvDiscussTempMsgObj.class);//通知收到临时讨论组成员的会话信息
            IMMinorMap.put(153 , RecvUserDetailsUpdateObj.class);//通知收到有人详细信息修改
            IMMinorMap.put(155 , RecvGroupDetailsUpdateObj.class);//通知收到群组详细信息修改
            // The same class is stored under 155 and 157, so a caller that needs to know which
            // kind of group changed must keep the minor number alongside the decoded object.
            IMMinorMap.put(157 , RecvGroupDetailsUpdateObj.class);//通知收到讨论组详细信息修改
            IMMinorMap.put(161 , RecvPaySuccessRespObj.class);//通知支付成功
            IMMinorMap.put(165 , RecvPassiveJoinFlockObj.class);//通知被动加入群成功


            // Key 149 is added after 165, but it still sorts between 147 and 151 inside the
            // ArrayMap. It also sits next to the history pairs 140 to 147 numerically.
            IMMinorMap.put(149 , ReturnSyncPcSendMsgObj.class);//同步PC端发送消息返回结果
            IMMinorMap.put(167 , RecvSysMsgObj.class);//收到系统消息
            IMMinorMap.put(169, NotifyUserOffline.class);//通知用户下线
        }
        // Returns the cached field whether it was just filled or built earlier. Entries added or
        // removed by a caller stay in place for everyone afterwards.
        return IMMinorMap;
    }

    /**
     * Cache for category 101. It follows the same null-until-first-use rule as the other table
     * fields.
     */
    private ArrayMap<Integer, Class> userMinorMap;
    /**
     * Built once, like the IM table. Requests and results pair from 0 to 59, and notification
     * classes sit at odd keys from 101 to 111.
     */
    private ArrayMap<Integer, Class> getUserMinorMap()
    {
        if(userMinorMap == null)
        {
            userMinorMap = new ArrayMap<Integer, Class>();

            // Login is the lowest pair in this table. For example, getCategoryMap(101).get(1)
            // yields ReturnLoginResultRespObj.class.
            userMinorMap.put(0, LoginReqData.class);
            userMinorMap.put(1, ReturnLoginResultRespObj.class);
            // The logout pair uses classes from this module's own bean package, while the login
            // pair above uses the shared one. Both still follow the even-request, odd-result rule.
            userMinorMap.put(2 , LogoutReqData.class);       // 登出 Req
            userMinorMap.put(3 , RtnLogoutResultRespObj.class);      // 登出 Resp
            userMinorMap.put(4, GetFaceFilesReqData.class);
            userMinorMap.put(5, GetFaceFilesObj.class);
            userMinorMap.put(6, GetMainCharInfoReqData.class);
            userMinorMap.put(7, GetMainCharInfoObj.class);
            userMinorMap.put(8, GetAccountListReqData.class);
            userMinorMap.put(9, GetAccountListObj.class);
            userMinorMap.put(10, GetMyFlowerNumReqData.class);
            userMinorMap.put(11, GetMyFlowerNumObj.class);
            userMinorMap.put(12, RegisterAccountReqData.class);
            userMinorMap.put(13, RegisterAccountRespObj.class);
            // Key 15 is paired with 14 by number, but its class is a notification type rather than
            // a return type. Callers should rely on the key rather than the class name to find it.
            userMinorMap.put(14 ,SetPasspodReqData.class);       // 账户设置了密码时提交密码 Req
            userMinorMap.put(15 ,NotifyNeedPasspodRespObj.class);      // 账户设置了密码时通知需要密码 Resp
            userMinorMap.put(16, SetSecyrityCardReqData.class);// 密码保护卡数据 Req
            userMinorMap.put(17, RecvNeedSecyrityCardRespObj.class);// 密码保护卡数据通知 Resp
            userMinorMap.put(18, ReLoginReqData.class);// 重新登陆请求 Req
            userMinorMap.put(19, ReLoginResultRespObj.class);// 通知重新登陆是否成功 Resp
            userMinorMap.put(20, GetMyFollowReqData.class);// 获取我的关注
            userMinorMap.put(21, ReturnMyFollowRespObj.class);// 获取我的关注返回结果
            userMinorMap.put(22, UpdateBaseInfoReqData.class);// 修改基本信息
            userMinorMap.put(23, RtnUpdateBaseInfoRespObj.class);// 修改基本信息返回结果
            userMinorMap.put(24, UpdateChannelNickReqData.class);// 用户修改当前频道昵称
            userMinorMap.put(25, ReturnUpdateChannelNickResultRespObj.class);// 当前频道昵称修改返回结果
            // Keys 26 and 27 are skipped. A lookup for them returns null, even though the
            // surrounding numbers are filled.
            userMinorMap.put(28, UpdateMicPicReqData.class);// 用户修改上麦显示的照片
            userMinorMap.put(29, ReturnUpdateMicPicResultObj.class);// 修改上麦显示的照片返回结果
            userMinorMap.put(30, SetAddFriendVerifyTypeReqData.class); // 设置被别人加好友是否需要验证
            userMinorMap.put(31, RtnSetAddFriendVerifyTypeRespObj.class); // 设置被别人加好友是否需要验证返回结果
            userMinorMap.put(32, GetAddFriendVerifyTypeReqData.class);// 获取被别人加好友是否需要验证
            userMinorMap.put(33, ReturnGetAddFriendVerifyTypeResultObj.class);// 获取被别人加好友是否需要验证返回结果
            userMinorMap.put(34, GetOtherInfoData.class);// 获取别人信息
            userMinorMap.put(35, ReturnOtherInfoObj.class);// 获取别人信息 Resp
            userMinorMap.put(36, GetValidateCodeReqData.class);// 请求验证码短信
            userMinorMap.put(37, GetValidateCodeRespObj.class);// 请求验证码短信 Resp
            userMinorMap.put(38, ChangeLoginStateReqData.class);// 改变我的在线状态 Req
            userMinorMap.put(39, ReturnChangeLoginStateRespObj.class);// 改变我的在线状态返回结果 Resp
            userMinorMap.put(40, GetMyLoginStateReqData.class);// 获取我的登陆状态
            userMinorMap.put(41, ReturnGetMyLoginStateRespObj.class);// 获取我的登陆状态返回结果
            // Keys 42 to 45 and 48, 49 are absent, so the gaps before and after this pair also
            // return null.
            userMinorMap.put(46, SingerGrowthInfoReqData.class);// 获取主播成长信息 Req
            userMinorMap.put(47, ReturnSingerGrowthInfoRespObj.class);// 获取主播成长信息 Resp
            userMinorMap.put(50, BindWifiAccountData.class);// 绑定WiFi账号 Req
            userMinorMap.put(51, BindWifiAccountRespObj.class);// 绑定WiFi账号 Resp
            // Keys 52 to 55 are unused. The next two pairs, 56 to 59, are the highest request and
            // result keys in this table.
            userMinorMap.put(56, CanInVisibleReqData.class);// 设置是否允许不可见看到我 Req
            userMinorMap.put(57, ReturnIsCanInVisible.class);// 反馈是否允许不可见看到我 Resp
            userMinorMap.put(58, DeleteAccountInfo.class);// 请求删除关联账户信息 Req
            userMinorMap.put(59, DeleteAccountInfoRespObj.class);// 反馈删除关联账户信息 Resp

            // Only odd keys of 101 and above appear here, and 103 is not among them. So
            // getCategoryMap(101).get(103) returns null.
            userMinorMap.put(101 , NotifyKickedChannelRespObj.class);// 被挤/踢下线 Resp
            userMinorMap.put(105, ReturnGiantInfoObj.class);// 同步用户的钻石信息 Resp
            userMinorMap.put(107 , ReturnAccountTypeObj.class);// 账号类型 Resp
            userMinorMap.put(109 , ReturnMyFollowSingerListNodifyRespObj.class);// 我关注的主播上麦/改名 Resp
            userMinorMap.put(111 , NotifyGetAwardRespObj.class);// 通知别人领奖 Resp
        }
        return userMinorMap;
    }

    /**
     * Cache for category 102. It is filled the first time getChannelMinorMap runs.
     */
    private ArrayMap<Integer, Class> channelMinorMap;
    /**
     * The smallest table with a request and result pattern. It holds seven keys, from 2 to 8, and
     * has no notification entries.
     */
    private ArrayMap<Integer, Class> getChannelMinorMap()
    {
        if(channelMinorMap == null)
        {
            channelMinorMap = new ArrayMap<Integer, Class>();

            // There are no entries at 0 or 1. GetChannelInfoRespObj, the class at 3, is also the
            // class at key 1 of the inner table, so the same class is reachable under two major
            // categories.
            channelMinorMap.put(2, GetCurrentChannelReqData.class);
            channelMinorMap.put(3, GetChannelInfoRespObj.class);
            channelMinorMap.put(4, EnterChannelReqData.class);
            channelMinorMap.put(5, EnterChannelResutlRespObj.class);
            channelMinorMap.put(6, SearchChannelReqData.class);
            channelMinorMap.put(7, SearchChannelRespObj.class);
            // The password request at 8 has no class at 9, so it is the only request in this table
            // without a result key.
            channelMinorMap.put(8, SetEnterPasswordReqData.class);
        }
        return channelMinorMap;
    }

    /**
     * Cache for category 103, the largest table in the file. Like the others, it is filled once
     * and then reused.
     */
    private ArrayMap<Integer, Class> innerMinorMap;
    /**
     * Holds request and result pairs mostly below 84, with odd-keyed notifications from 101 up to
     * 211. Entries are put out of numeric order, such as 50 and 173 before 10, and 34 and 36 near
     * the end. This is harmless, because the map orders keys by value, not by insertion.
     */
    private ArrayMap<Integer, Class> getInnerMinorMap()
    {
        if(innerMinorMap == null)
        {
            innerMinorMap = new ArrayMap<Integer, Class>();

            innerMinorMap.put(0, GetChannelInfoReqData.class); // 获取频道信息
            innerMinorMap.put(1, GetChannelInfoRespObj.class); // 获取频道信息应答
            innerMinorMap.put(2, ExitCurrentChannelReqData.class); // 退出频道
            innerMinorMap.put(3, ExitCurrentChannelRespObj.class); // 退出频道应答
            innerMinorMap.put(4, FollowSingerReqData.class); // 关注主播
            innerMinorMap.put(5, FollowSingerRespObj.class); // 关注主播返回
            // Requests 6 and 8 have no class at 7 or 9. The table keeps separate notification
            // entries at 113 and 121, but nothing in this code links them to these requests.
            innerMinorMap.put(6, PresentFlowerReqData.class); // 送花
            innerMinorMap.put(8, PresentSceneReqData.class); // 赠送礼物
            // Key 50 has no partner at 51, and 173 is put here even though it is numerically one
            // of the notifications. Keeping them next to 6 and 8 only affects how the source
            // reads, not how lookups behave.
            innerMinorMap.put(50, PresentPackageReqData.class); // 赠送礼物包
            innerMinorMap.put(173, NotifyPresentSceneFail.class); // 赠送失败反馈
            innerMinorMap.put(10, GetSceneListReqData.class); // 场景列表
            innerMinorMap.put(11, ReturnSceneListRespObj.class); // 场景列表返回
            innerMinorMap.put(12, SendPublicChatMsgReqData.class); // 公聊
            innerMinorMap.put(13, SendPublicChatMsgRespObj.class); // 公聊应答
            // Requests 16, 26, 32, 42 and 54 are stored without a class at the next odd number.
            // Looking those odd keys up returns null.
            innerMinorMap.put(16, ReportChannelReqData.class); // 用户举报
            innerMinorMap.put(26, GetAwardFlowerReqData.class); // 领取鲜花奖励
            innerMinorMap.put(30, ChannelMemListReqData.class); // 成员列表
            innerMinorMap.put(31, ChannelMemListRespObj.class); // 成员列表应答
            innerMinorMap.put(32, ChannelGiftsReqData.class); // 获取频道礼物

            innerMinorMap.put(38, FulinmenStateReqData.class); // 福零门状态
            innerMinorMap.put(39, FulinmenStateRespObj.class); // 福零门状态返回
            innerMinorMap.put(40, FulinmenRewardReqData.class); // 福零门领奖
            innerMinorMap.put(41, FulinmenAwardRespObj.class); // 福零门领奖返回
            innerMinorMap.put(42, FulinmenRemindSwitchReqData.class); // 福零门提醒开关

            innerMinorMap.put(44, VIPSeatReqData.class); // VIP座位
            innerMinorMap.put(45, VIPSeatRespObj.class); // VIP座位返回

            innerMinorMap.put(52, SelectPrincessReqData.class); // 选公主
            innerMinorMap.put(53, ReturnSelectPrincessRespObj.class); // 选公主返回

            innerMinorMap.put(54, ChannelSunshineReqData.class); // 频道阳光大使

            innerMinorMap.put(56, GuarBillConfigReqData.class); // 守护配置
            innerMinorMap.put(57, ReturnGuardBillConfigRespObj.class); // 守护配置返回
            innerMinorMap.put(58, MyGuardInfoForSingerIDReqData.class); // 我对主播的守护详情
            innerMinorMap.put(59, ReturnMyGuardInfoForSingerIDRespObj.class); // 我对主播的守护详情返回
            // Key 61 is missing, so opening a guard has no result class in this table, unlike the
            // configuration and detail requests around it.
            innerMinorMap.put(60, OpenGuardForSingerID.class); // 开通守护
            innerMinorMap.put(62, SingerGuardListReqData.class); // 主播守护列表
            innerMinorMap.put(63, ReturnOrNotifySingerGuardListRespObj.class); // 主播守护列表返回

            innerMinorMap.put(70, SingerFansChangeTodayReqData.class); // 主播今日粉丝变化
            innerMinorMap.put(71, ReturnSingerFansChangeTodayRespObj.class); // 主播今日粉丝变化返回

            innerMinorMap.put(72, MissionProgressReqData.class); // 任务进度
            innerMinorMap.put(73, ReturnMissionProgressRespObj.class); // 任务进度返回
            innerMinorMap.put(74, AddFansWatchTimeReqData.class); // 增加观看时长
            innerMinorMap.put(75, ReturnAddFansWatchTimeRespObj.class); // 增加观看时长返回
            innerMinorMap.put(76, GetAwardReqData.class); // 领取任务奖励
            innerMinorMap.put(77, ReturnGetAwardRespObj.class); // 领取任务奖励返回
            innerMinorMap.put(78, FansListReqData.class); // 主播粉丝列表
            innerMinorMap.put(79, ReturnFansListRespObj.class); // 主播粉丝列表返回

            //抢碗
            innerMinorMap.put(80, BobBowlReqData.class);
            innerMinorMap.put(81, RetRobowl.class);

            //拍照
            innerMinorMap.put(82, PhotoGiveUpReqData.class);
            innerMinorMap.put(83, ReturnPhotoGiveUpRespObj.class);

            // Notifications start at 101. The even key 103 is unused, and 105 is the next entry.
            innerMinorMap.put(101, RecvKickUserOutWithTimeRespObj.class); // 用户被限时踢出
            innerMinorMap.put(105, RecvAddUserToBlackIDListRespObj.class); // 用户被加入ID黑名单
            innerMinorMap.put(107, RecvAddUserToBlackIPListWithTimeRespObj.class); // 用户被限时加入IP黑名单
            innerMinorMap.put(109, RecvLeaveChannleByOtherClientRespObj.class); // 被其他客户端挤出频道
            innerMinorMap.put(111, ReturnSingerInfoRespObj.class); // 主播信息
            innerMinorMap.put(113, RecvPresentSingerFlowerRespObj.class); // 送花返回
            innerMinorMap.put(115, RecvSingerMicPicRespObj.class); // 主播上麦修改照片
            innerMinorMap.put(117, UpdateMicTimeRespObj.class); // 主播更新上麦时间
            innerMinorMap.put(119, ReturnCurrentMicListRespObj.class); // 排麦列表
            innerMinorMap.put(121, RecvPresentSingerSceneRespObj.class); // 送礼物返回
            innerMinorMap.put(123, RecvPublicChatRespObj.class); // 公聊消息返回
            innerMinorMap.put(125, NotifyMemberSizeChangeRespObj.class); // 频道人数变化
            innerMinorMap.put(127, MyFlowerAndCDTimeRespObj.class); // 我的鲜花数与CD时间
            innerMinorMap.put(129, ReturnSingerTaskRespObj.class); // 主播任务进度
            innerMinorMap.put(131, RecvSingerTaskCompleteRespObj.class); // 主播任务完成奖励通知
            innerMinorMap.put(133, KickUserOutSlientRespObj.class); // 踢用户出禁言
            innerMinorMap.put(135, NotifyUserHitsEndRespData.class); // 用户观看结束通知

            innerMinorMap.put(149, FulinmenOpenOrCloseRespObj.class); // 福零门开启关闭
            innerMinorMap.put(151, FulinmenWillOpenRespObj.class); // 福零门即将开始
            // FulinmenStateRespObj appears at both 39 and 153. The result of the state request and
            // the pushed state update therefore decode to the same class.
            innerMinorMap.put(153, FulinmenStateRespObj.class); // 福零门状态
            innerMinorMap.put(155, FulinmenAwardInfoRespObj.class); // 福零门（奖池）
            innerMinorMap.put(157, FulinmenRemindInfoRespObj.class); // 福零门 （谁中多少钱）
            innerMinorMap.put(161, FulinmenRateRespObj.class); // 福零门（倍率）

            // Keys 163 and 165 relate to the present-package request at 50, whose own result key
            // 51 is absent.
            innerMinorMap.put(163, NotifyPackageInfoRespObj.class); // 礼物包信息
            innerMinorMap.put(165, NotifyPresentPackageRespObj.class); // 送出礼物包

            innerMinorMap.put(167, NotifyUserJoinChannelRespObj.class); // 用户进入频道通知
            innerMinorMap.put(169, NotifySingerFollowNumRespObj.class); // 主播关注人数
            innerMinorMap.put(171, NotifySelectPrincessRespObj.class); // 一位守护者挑出一位公主

            innerMinorMap.put(175, NotifyRichRankUpRespObj.class); // 玩家首次上榜通知
            innerMinorMap.put(177, NotifySunShineInfoRespObj.class); // 阳光大使
            innerMinorMap.put(179, NotifySingerSunShineNumRespObj.class); // 当前频道主播阳光大使数量更新
            innerMinorMap.put(181, NotifyPersentSceneRespObj.class); // 送礼通知展示

            innerMinorMap.put(183, NotifyBroadcastCommonRespObj.class); // 公共广播
            innerMinorMap.put(185, NotifyBroadcastOpenGuard.class); // 守护者开通
            innerMinorMap.put(187, NotifyRobBowlStartOrStop.class); // 抢碗开启或关闭通知
            innerMinorMap.put(189, NotifyCurRobBowlUserList.class); // 抢碗列表更新通知
            innerMinorMap.put(191, NotifySomeOneAward.class); // 有人获得大奖通知

            innerMinorMap.put(195, NotifySingerPhotoList.class); // 主播照片列表
            innerMinorMap.put(197, NotifyNewPhotoRespObj.class); // 新的照片通知
            innerMinorMap.put(199, NotifyStarWishProgressRespObj.class); // 星愿进度通知

            // Requests 34 and 36 are put after the notifications, but they still fall between 32
            // and 38 in lookup order. Neither has a class at 35 or 37.
            innerMinorMap.put(34, BiaoBaiYanHuaContentReqData.class); // 表白烟花内容
            innerMinorMap.put(36, BiaoBaiYanHuaGetGoldReqData.class); // 表白烟花领取金币
            innerMinorMap.put(139, PersentFireworksFailRespObj.class); // 赠送烟花失败
            innerMinorMap.put(141, NotifyBiaoBaiCountDownRespObj.class); // 表白倒计时通知
            innerMinorMap.put(143, NotifyHelpBiaoBaiGetGoldRespObj.class); // 助力表白奖励返回通知
            innerMinorMap.put(145, NotifyPlayFireWorksInfo.class); // 播放的烟花信息

            // The highest key in the inner table. Keys from 200 to 210 are all absent, so only 199
            // and 211 exist near the top of the range.
            innerMinorMap.put(211, NotifyBiaoBaiConnentNickName.class); // 连麦者昵称
        }
        return innerMinorMap;
    }

    /**
     * Cache for category 104. It is filled on the first call to getPayMinorMap.
     */
    private ArrayMap<Integer, Class> payMinorMap;
    /**
     * Seven complete request and result pairs, from 2 to 15, with no gaps and no notification
     * keys. So getCategoryMap(104).get(9) gives MyVipInfoRespObj.class, and 0, 1 and anything
     * above 15 give null.
     */
    private ArrayMap<Integer, Class> getPayMinorMap()
    {
        if(payMinorMap == null)
        {
            payMinorMap = new ArrayMap<Integer, Class>();

            // The request classes in this table come from this module's own bean package, while
            // the result classes come from the shared pay package.
            payMinorMap.put(2,MobilePlatfromTokenReqData.class);//移动平台token请求
            payMinorMap.put(3,RtnMobilePlatFromTokenObj.class);//移动平台token返回
            payMinorMap.put(4,GiantPointReqData.class);//获取用户点券账单
            payMinorMap.put(5,RtnDuduPointBillObj.class);//返回点券账单
            payMinorMap.put(6,UseGiantPointReqData.class);//点券兑换金币请求
            payMinorMap.put(7,RtnPointBillRedeemCoinObj.class);//点券兑换金币返回
            payMinorMap.put(8,CurrentVipInfoReqData.class);//获取VIP信息请求
            payMinorMap.put(9,MyVipInfoRespObj.class);//获取VIP信息返回
            // The three pairs from 10 to 15 carry no inline notes, but they follow the same rule,
            // with each result one above its request.
            payMinorMap.put(10,VipChargeStandardReqData.class);
            payMinorMap.put(11,VipChargeStandardRespObj.class);
            payMinorMap.put(12,VipChargeReqData.class);
            payMinorMap.put(13,ChargeVipRespObj.class);
            payMinorMap.put(14,FirstChargeReqData.class);
            payMinorMap.put(15,FirstRechargeRespObj.class);
        }
        return payMinorMap;
    }

    /**
     * Cache for category 105. It only ever holds two entries.
     */
    private ArrayMap<Integer, Class> awardMinorMap;
    /**
     * The smallest table. It holds one notification-style class at 105 and one request at 20 with
     * no result at 21.
     */
    private ArrayMap<Integer, Class> getAwardMinorMap()
    {
        if(awardMinorMap == null)
        {
            awardMinorMap = new ArrayMap<Integer, Class>();

            //免费礼物次数
            awardMinorMap.put(105, GloableFreeSceneNumObj.class);
            // Put after 105, but the map order puts 20 first. A lookup for 21 returns null.
            awardMinorMap.put(20 , SportVoteReqData.class);//赛事投票
        }
        return awardMinorMap;
    }
    /**
     * Cache for category 106. It is null until the first getSystemMinorMap call.
     */
    private ArrayMap<Integer, Class> systemMinorMap;
    /**
     * Holds one request and result pair plus two notifications. This is the only getter whose null
     * test is written without spaces, which has no effect on behaviour.
     */
    private ArrayMap<Integer, Class> getSystemMinorMap()
    {
        if(systemMinorMap==null)
        {
            systemMinorMap = new ArrayMap<Integer, Class>();
            // The CRC32 code request and its result follow the plus-one pairing: 2 for the request
            // and 3 for the result.
            systemMinorMap.put(2,CRC32CodeReqData.class);
            systemMinorMap.put(3,GetCRC32CodeRespObj.class);
            systemMinorMap.put(101 , FilterStringRespObj.class);     //服务器通知：当前敏感词库
            // The second notification, at 103, has no inline note. Its class name is the only
            // description in this table.
            systemMinorMap.put(103 , NotifyFunctionSwitch.class);
        }
        return systemMinorMap;
    }

    /**
     * Cache for category 107. It combines several games in one table, told apart only by their
     * number ranges.
     */
    private ArrayMap<Integer, Class> gameMinorMap;
    /**
     * Groups keys into ranges. Racing uses 0 to 9 and 100 to 109, the first roll game uses 10 to
     * 25, 111 to 117, 161, 163, 200 and 201, and the second roll game uses 60 to 79, 96, 133 to
     * 145 and 159. Red packets use 82 to 89 and 147 to 151, and 202 stands alone. Insertion order
     * jumps between ranges, which does not affect lookups.
     */
    private ArrayMap<Integer, Class> getGameMinorMap()
    {
        if(gameMinorMap==null)
        {
            gameMinorMap = new ArrayMap<Integer, Class>();
            // The racing pairs 0 to 9 are contiguous. For example, getCategoryMap(107).get(5)
            // returns BetOnCarRespObj.class.
            gameMinorMap.put(0,OpenOrCloseRacingViewReqData.class);//开启或关闭赛车视窗 Req
            gameMinorMap.put(1,OpenOrCloseRacingRespObj.class);//开启或关闭赛车视窗 Resp
            gameMinorMap.put(2,GetGameStartCountDownReqData.class);//赛车开始倒计时 Req
            gameMinorMap.put(3,GetGameStartCountDownRespObj.class);//赛车开始倒计时 Resp
            gameMinorMap.put(4,BetOnCarReqData.class);//赛车下注 Req
            gameMinorMap.put(5,BetOnCarRespObj.class);//赛车下注 Resp
            gameMinorMap.put(6,RaceResultReqData.class);//赛车结果 Req
            gameMinorMap.put(7,RaceResultRespObj.class);//赛车结果 Resp
            gameMinorMap.put(8,MyBetInfoReqData.class);//我的赛车下注信息 Req
            gameMinorMap.put(9,MyBetInfoRespObj.class);//我的赛车下注信息 Resp



            // In this range, even keys up to 104 hold request classes and the following odd keys
            // hold their results. Keys 107 and 109 have no request before them, and 106 and 108
            // return null.
            gameMinorMap.put(100,GetGameStageReqData.class);//赛车游戏阶段 Req
            gameMinorMap.put(101,RecvRaceGameStateRespObj.class);//赛车游戏状态 Resp
            gameMinorMap.put(102,GetCarInfoReqData.class);//获取赛车信息请求 Req: /
            gameMinorMap.put(103,RecvGetCarInfoRespObj.class);//赛车信息 Resp
            gameMinorMap.put(104,GetTopNListReqData.class);//前N名赛车信息 Req
            gameMinorMap.put(105,RecvRequestTopNListRespObj.class);//前N名赛车信息 Resp
            gameMinorMap.put(107,RecvNotifyRaceGameResultRespObj.class);//服务器通知赛车结果 Resp
            gameMinorMap.put(109,NotifyRaceGameIsShowRespObj.class);//服务器通知赛车游戏是否显示 Resp


            // The first roll game fills 10 to 25 completely, eight request and result pairs with
            // no gaps.
            gameMinorMap.put(10,GiftRollStateReqData.class);//礼物翻牌状态 Req
            gameMinorMap.put(11,GiftRollStateRespObj.class);//礼物翻牌状态 Resp
            gameMinorMap.put(12,OpenOrCloseGiftRollReqData.class);//开启或关闭礼物翻牌 Req
            // The result class at 13 is OpenOrCloseGuessRespObj, while the second roll game uses
            // OpenOrCloseGuestRespObj at 61. These are two distinct classes, and each is reachable
            // only through its own key.
            gameMinorMap.put(13,OpenOrCloseGuessRespObj.class);//开启或关闭回应 Resp
            gameMinorMap.put(14,GiftRollStartCountDownReqData.class);//礼物翻牌倒计时 Req
            gameMinorMap.put(15,GiftRollStartCountDownRespObj.class);//礼物翻牌倒计时 Resp
            gameMinorMap.put(16,GiftRollItemDescListReqData.class);//礼物翻牌物品描述列表 Req
            gameMinorMap.put(17,GiftRollItemDescListRespObj.class);//礼物翻牌物品描述列表 Resp
            gameMinorMap.put(18,BetOnGiftRollReqData.class);//礼物翻牌下注 Req
            gameMinorMap.put(19,BetOnGiftRollRespObj.class);//礼物翻牌下注 Resp
            gameMinorMap.put(20,RecentGiftRollReqData.class);//最近翻牌记录 Req
            gameMinorMap.put(21,RecentGiftRollRespObj.class);//最近翻牌记录 Resp
            gameMinorMap.put(22,MyTotalAwardGiftRollReqData.class);//我的翻牌总奖励 Req
            gameMinorMap.put(23,MyTotalAwardGiftRollRespObj.class);//我的翻牌总奖励 Resp
            gameMinorMap.put(24,MyBetInfoGiftRollReqData.class);//我的翻牌下注信息 Req
            gameMinorMap.put(25,MyBetInfoGiftRollRespObj.class);//我的翻牌下注信息 Resp


            // This pair sits at 200 and 201, far from the 10 to 25 range of the same game, so code
            // that walks that game's keys must include these numbers too.
            gameMinorMap.put(200,BetByCardRollReqData.class);//下注翻牌请求 Req
            gameMinorMap.put(201,BetOnGiftRollCardRespObj.class);//下注翻牌回复 Resp

            gameMinorMap.put(111,NotifyGiftRollStateRespObj.class);//服务器通知当前礼物翻牌状态 Resp
            gameMinorMap.put(113,NotifyAllItemBetInfoGiftRollRespObj.class);//所有物品下注筹码数改变的通知 Resp
            gameMinorMap.put(115,NotifySelectItemGiftRollRespObj.class);//选择的物品改变通知 Resp
            gameMinorMap.put(117,NotifyAwardGiftRollRespObj.class);//服务器通知当前礼物已揭晓获奖物品 Resp: /
            gameMinorMap.put(161,NotifyCardNumChangeGiftRollRespObj.class);//玩家个人翻牌数量通知 Resp: /
            // Key 163 is paired with the 161 notification in this game's range. Neither has an
            // even request before it.
            gameMinorMap.put(163,NotifyBetFailByCardRespObj.class);

            // Key 202 is a request with no class at 203. The class belongs to the second roll
            // game's package, even though its number sits beside the first game's pair at 200 and
            // 201.
            gameMinorMap.put(202,ReqSetWifiFlag_GiftRoll2Data.class);//设置wifi开关

            //********礼物翻牌2*************
            gameMinorMap.put(60,OpenOrCloseGiftRoll2ReqData.class);//开启或关闭 Req
            // The second roll game starts at 60 and 61. Keys 64 to 67 and 74, 75 are skipped, so
            // those numbers return null.
            gameMinorMap.put(61,OpenOrCloseGuestRespObj.class);//开启或关闭回应 Resp
            gameMinorMap.put(62,RollingGameStateReqData.class);//翻牌状态 Req
            gameMinorMap.put(63,GiftRoll2StateRespObj.class);//翻牌状态 Resp
            gameMinorMap.put(68,RollingGameDescListReqData.class);//物品描述列表 Req
            gameMinorMap.put(69,ItemDescList_GiftRoll2RespObj.class);//物品描述列表 Resp
            gameMinorMap.put(70,RollingGameTotalAwardReqData.class);//我的总奖励 Req
            gameMinorMap.put(71,MyTotalAward_GiftRoll2RespObj.class);//我的总奖励 Resp
            gameMinorMap.put(72,RollingGameRecordReqData.class);//翻牌记录 Req
            gameMinorMap.put(73,Record_GiftRoll2RespObj.class);//翻牌记录 Resp
            gameMinorMap.put(76,BetOnGiftRoll2ReqData.class);//下注 Req
            gameMinorMap.put(77,BetOnGiftRoll2RespObj.class);//下注 Resp
            gameMinorMap.put(78,RollingGameBetInfoReqData.class);//我的下注信息 Req
            gameMinorMap.put(79,MyBetInfo_GiftRoll2RespObj.class);//我的下注信息 Resp
            // Request 96 has no class at 97. It is the only key of this game between 80 and 132.
            gameMinorMap.put(96,BetByCardRoll2ReqData.class);//下注翻牌请求 Req

            // Notifications for the second roll game run at odd keys 133 to 145, then 159. Keys
            // 143 and 147 to 157 are not part of this group, and 147 to 151 belong to red packets
            // instead.
            gameMinorMap.put(133,NotifyGiftRoll2SwitchRespObj.class);//开关通知 Resp
            gameMinorMap.put(135,NotifyGiftRoll2StateRespObj.class);//服务器通知当前翻牌状态 Resp
            gameMinorMap.put(137,NotifyItemDescList_GiftRoll2RespObj.class);//物品描述列表通知 Resp
            gameMinorMap.put(139,NotifyAllItemBetInfo_GiftRoll2RespObj.class);//所有物品下注信息通知 Resp
            gameMinorMap.put(141,NotifyGiftRoll2ResultRespObj.class);//服务器通知翻牌结果 Resp
            gameMinorMap.put(145,NotifyAwardRankList_GiftRoll2RespObj.class);//服务器通知最近开的中奖信息 Resp: /
            gameMinorMap.put(159,NotifyCardNumChangeGiftRoll2RespObj.class);//玩家个人翻牌数量通知 Resp: /



            // Red packet requests use 82, 84 and 88, each with a result one higher. Keys 86 and 87
            // are left empty, so they return null.
            gameMinorMap.put(82,GiveRedPacketReqData.class);//发红包 Req
            gameMinorMap.put(83,RedpacketGiveRespObj.class);//发红包 Resp
            gameMinorMap.put(84,GetRedPacketReqData.class);//抢红包 Req
            gameMinorMap.put(85,GetRedPacketRespObj.class);//抢红包 Resp
            gameMinorMap.put(88,RedPacketHistoryReqData.class);//红包记录 Req
            gameMinorMap.put(89,RedPacketHistoryRespObj.class);//红包记录 Resp
            // The three red packet notifications fill 147, 149 and 151. They sit between the
            // second roll game's 145 and 159.
            gameMinorMap.put(147,NotifyRedPacketInfoRespObj.class);//红包信息通知 Resp
            gameMinorMap.put(149,NotifyRedPacketCloseRespObj.class);//红包关闭通知 Resp
            gameMinorMap.put(151,NotifyAllRedPacketInfoRespObj.class);//所有红包信息通知 Resp
        }
        // Returns the cached game table. As with the other getters, a later call returns this same
        // object with whatever changes callers have made.
        return gameMinorMap;
    }
}
