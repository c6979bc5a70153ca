package com.quadania.dudu.core;

/**
 * Every value here is a compile-time constant. Java copies such constants into each class that
 * uses them, so renumbering one only takes effect in classes that are recompiled against the new
 * value. The numbers have to match what the other end of the connection sends and expects, so
 * change a value only together with that peer. Minor codes repeat across the nested interfaces;
 * for example, 0 appears in every one of them. A minor code therefore means nothing on its own,
 * and a message is only identified by pairing it with a major code.
 */
public class Cmds {

	/**
	 * Major codes run from 100 to 107, and each one is distinct. Fields declared in an interface
	 * are implicitly public, static and final, so these act as plain constants and no instance is
	 * ever needed. Add any new major code as a fresh value that does not collide with the existing
	 * ones.
	 */
	public interface MajorCmds {
		/** 用户相关大命令 */
		int MAJORCMD_USER = 101;
		/** IM相关大命令 */
		int MAJORCMD_IM = 100;
		/** 声音频道大厅命令 */
		int MAJORCMD_CHANNELLIST = 102;
		/** 声音频道内部命令 */
		int MAJORCMD_CHANNEL_INNER = 103;
		/** 支付相关 */
		int MAJORCMD_PAY = 104;
		/** 签到命令相关 */
		int MAJORCMD_LOGINAWARD = 105;
		/** 系统相关 */
		int MAJORCMD_SYSTEM = 106;
		/** 福神赛车相关 */
		int MAJORCMD_DUDUCAR = 107;
	}

	/**
	 * System minor codes follow the shared scheme: a ToCore request takes an even number and its
	 * ToUI reply takes the next odd number, as with 0 and 1 or 2 and 3. Values of 100 and above
	 * are used for notifications, and none of these have a paired request.
	 * ToCore_NotifyFunctionSwitch sits in that range even though its name starts with ToCore.
	 */
	public static interface ISystemMinorCmds {

		/** 请求：获取服务器时间 */
		int ToCore_GetServerTime = 0;
		/** 返回：获取服务器时间 */
		int ToUI_ReturnServerTime = 1;
		/** 请求：获取CRC32码 */
		int ToCore_GetCRC32Code = 2;
		/** 返回：获取CRC32码 */
		int ToUI_ReturnCRC32Code = 3;
		/** 服务器通知：服务器监控的关键词 */
		int ToUI_NotifyServerFilterString = 101;
		/**通知:功能开关通知**/
		int ToCore_NotifyFunctionSwitch = 103;

	}

	/**
	 * User minor codes pair each ToCore request at 2n with its ToUI reply at 2n+1, for example
	 * ToCore_Login at 0 and ToUI_ReturnLoginResult at 1. The pairs run in order up to 58 and 59,
	 * except that 54 and 55 are not assigned. Unsolicited ToUI notices sit at 101 and above, and
	 * they are declared out of numeric order (107 comes before 105). Before adding a value, check
	 * the whole list for a clash, because the order of declaration does not follow the numbers.
	 */
	public static interface IUserMinorCmds {

		/** 请求：登陆 */
		int ToCore_Login = 0;
		/** 返回：登陆 */
		int ToUI_ReturnLoginResult = 1;
		/** 请求：退出 */
		int ToCore_Logout = 2;
		/** 返回：退出 */
		int ToUI_ReturnLogoutResult = 3;
		/** 请求：人脸小图文件 */
		int ToCore_GetFaceFiles = 4;
		/** 返回：人脸小图文件 */
		int ToUI_ReturnFaceFiles = 5;
		/** 请求:主角数据 */
		int ToCore_GetMainCharInfo = 6;
		/** 服务器响应:主角数据 */
		int ToUI_ReturnMainCharInfo = 7;
		/** 请求:请求好友在线状态 */
		int ToCore_GetAccountList = 8;
		/** 返回:请求好友在线状态 */
		int ToUI_ReturnAccountList = 9;
		/** 请求：登录玩家获得己收到的鲜花数目 */
		int ToCore_GetMyFlowerNum = 10;
		/** 服务器响应:登录玩家获得己收到的鲜花数目 */
		int ToUI_ReturnMyFlowNum = 11;
		/** 请求：注册 */
		int ToCore_RegisterAccount = 12;
		/** 服务器响应:注册 */
		int ToUI_ReturnRegisterAccount = 13;
		/** 服务器请求：设置密保卡 */
		int ToCore_SetPasspod = 14;
		/** 服务器请求：输入手机校验码,二进制 */
		int ToUI_RecvNeedPasspod = 15;
		/** 服务器请求：输入密保中座标，二进制 */
		int ToCore_SetSecyrityCard = 16;
		/** 服务器响应：要求输入密保卡某座标 */
		int ToUI_RecvNeedSecyrityCard = 17;
		/** 服务器请求：重新登录 */
		int ToCore_ReLogin = 18;
		/** 服务器响应:重新登录 */
		int ToUI_ReturnReLoginResult = 19;
		/** 服务器请求：获取自己关注过的歌手 */
		int ToCore_GetMyFollow = 20;
		/** 服务器响应：获取自己所有的关注 */
		int ToUI_ReturnMyFollow = 21;
		/** 服务器请求：更基本信息 */
		int ToCore_UpdateBaseInfo = 22;
		/** 服务器响应：更基本信息 */
		int ToUI_ReturnUpdateBaseInfoResult = 23;
		/** 服务器请求：更新频道内昵称 */
		int ToCore_UpdateChannelNick = 24;
		/** 服务器响应：更新频道内昵称 */
		int ToUI_ReturnUpdateChannelNickResult = 25;
		/** 服务器请求：更新人脸大图文件 */
		int ToCore_UpdateFacePic = 26;
		/** 服务器响应：更新人脸大图文件 */
		int ToUI_ReturnUpdateFacePic = 27;
		/** 服务器请求：更新麦图片文件 */
		int ToCore_UpdateMicPic = 28;
		/** 服务器响应：更麦图片文件 */
		int ToUI_ReturnUpdateMicPicResult = 29;
		/** 服务器请求：设置加好友验证方式 */
		int ToCore_SetAddFriendVerifyType = 30;
		/** 服务器响应：响应设置加好友验证方式 */
		int ToUI_ReturnSetAddFriendVerifyTypeResult = 31;
		/** 服务器请求：获取加好友验证方式 */
		int ToCore_GetAddFriendVerifyType = 32;
		/** 服务器响应：响应加好友验证方式 */
		int ToUI_ReturnGetAddFriendVerifyTypeResult = 33;
		/** 服务器请求：获取关注上限 */
		int ToCore_GetOtherInfo = 34;
		/** 服务器响应：获取关注上限 */
		int ToUI_ReturnOtherInfo = 35;
		/** 服务器请求：获取验证码 */
		int ToCore_GetValidateCode = 36;
		/** 服务器响应：获取验证码 */
		int ToUI_ReturnValidateCode = 37;
		/** 服务器请求：自动隐身，手动隐身 */
		int ToCore_ChangeLoginState = 38;
		/** 服务器响应：自动隐身，手动隐身 */
		int ToUI_ReturnChangeLoginState = 39;
		/** 服务器请求：获取我的当前登陆状态 */
		int ToCore_GetMyLoginState = 40;
		/** 服务器响应：获取我的当前登陆状态 */
		int ToUI_ReturnGetMyLoginState = 41;
		/** 服务器请求：获取频道昵称本地列表 */
		int ToCore_GetChannelNickList = 42;
		/** 服务器响应：获取频道昵称本地列表 */
		int ToUI_RtnGetChannelNickList = 43;
		/** 服务器请求：删除频道昵称本地记录 */
		int ToCore_DeleteChannelNickList = 44;
		/** 服务器响应：删除频道昵称本地记录 */
		int ToUI_RtnDeleteChannelNickList = 45;
		/** 服务器请求：获取歌手成长值 */
		int ToCore_ReqSingerGrowthInfo = 46;
		/** 服务器响应：获取歌手成长值 */
		int ToUI_RtnSingerGrowthInfo = 47;
		/** 服务器请求:申请更新完美币 */
		int ToCore_ReqUpdateMyCoins = 48;
		/** 服务器相应：申请更新完美币 */
		int ToUI_ReturnUpdateMyCoins = 49;
		/** 服务器请求：获取WifiAccount 绑定 */
		int ToCore_ReqBindWifiAccount = 50;
		/** 服务器请求：获取WifiAccount 绑定 */
		int ToUI_RenBindWifiAccount = 51;
		/** 服务器请求：兑换 完美币，用户币，用户礼包 */
		int ToCore_ReqExchangeOrUserCoinCard = 52;
		/** 服务器请求：兑换 完美币，用户币，用户礼包 */
		int ToUI_RtnExchangeOrUserCoinCard = 53;
		/** 服务器请求：可不可以隐身 */
		int ToCore_ReqIsCanInVisible = 56;
		/** 服务器相应：可不可以隐身 */
		int ToUI_RtnIsCanInVisible = 57;
		/** 服务器请求：删除本地用户的自动登陆信息 */
		int ToCore_DeleteAccountInfo = 58;
		/** 服务器请求：删除本地用户的自动登陆信息 */
		int ToUI_DeleteAccountInfo = 59;
		/** 服务器请求:被挤下线 */
		int ToUI_RecvKicked = 101;
		/** 服务器请求:客户端 休眠|唤醒|关闭 */
		int ToUI_RecvClientSleepOrActivate = 103;
		/** 服务器通知：用户类型更新通知 */
		int ToUI_ReturnAccountType = 107;
		/** 服务器通知：通告通知 */
		int ToUI_ReturnGiantInfo = 105;
		/** 服务器通知: 我的关注歌手的开唱/上线通知 */
		int ToUI_ReturnMyFollowSingerListNodify = 109;
		/** 领取成功通知 */
		int ToUI_NotifyGetAward_Common = 111;

	}

	/**
	 * Within this interface each value must stay unique, but the values are declared far from
	 * numeric order. Pairs from 60 to 99 are interleaved with notices from 101 to 167, and several
	 * pairs are listed backwards, such as 98/99 before 96/97. Search for a number before reusing
	 * it. Most requests are even and their responses odd, as with 72 and 73. Some members depart
	 * from the ToCore/ToUI naming: ToCore_RecvGetLastContacterIsStick is 75 and
	 * ToCore_RecvGetFriendsGroup is 77, both odd reply slots. Other entries stand far outside the
	 * usual range, at 200/201 and 888.
	 */
	public static interface IMMinorCmds {

		/** 请求：获取好友列表 */
		int ToCore_GetFriendsList = 0;
		/** 服务器响应:获取好友列表 */
		int ToUI_ReturnFriendsList = 1;
		/** 请求:发送聊天信息给好友 */
		int ToCore_SendChatToFriend = 2;
		/** 服务器响应:发送聊天信息给好友 */
		int ToUI_SendChatToFriendResult = 3;
		/** 请求:获取用户群列表 */
		int ToCore_GetFlockList = 4;
		/** 服务器响应:获取用户群列表 */
		int ToUI_ReturnFlockList = 5;
		/** 请求:发送信息给群 */
		int ToCore_SendFlockMsg = 6;
		/** 服务器响应:发送信息给群 */
		int ToUI_ReturnSendFlockMsgResult = 7;
		/** 请求:发送聊天信息给Discuss */
		int ToCore_SendDiscussMsg = 8;
		/** 服务器响应:发送信息给Discuss */
		int ToUI_ReturnSendDiscussMsgResult = 9;
		/** 请求:响应添加好友 */
		int ToCore_SendIsAcceptAddMe = 10;
		/** 服务器响应:响应添加好友 */
		int ToUI_ReturnSendIsAcceptAddMe = 11;
		/** 请求:发送请求加群 */
		int ToCore_SendIsAllowJoinFlock = 12;
		/** 服务器响应:发送请求加群 */
		int ToUI_ReturnSendIAllowJoinFlock = 13;
		/** 请求:响应加群请求 */
		int ToCore_SendIsAcceptInviteJoinFlock = 14;
		/** 服务器响应:响应加群请求 */
		int ToUI_ReturnSendIsAcceptInviteJoinFlock = 15;
		/** 请求:获取自己最新的会话列表 */
		int ToCore_RequestLastContacterInfo = 16;
		/** 服务器响应:获取自己最新的会话列表 */
		int ToUI_ReturnLastContacterInfo = 17;
		/** 请求:发送临时聊天信息(新版接口) */
		int ToCore_SendTempChatMsg = 18;
		/** 服务器响应:发送临时聊天信息(新版接口) */
		int toUI_SendTempChatMsgResult = 19;
		/** 请求:获取群成员列表 */
		int ToCore_GetFlockMemberList = 20;
		/** 服务器响应:获取群成员列表 */
		int ToUI_ReturnFlockMemberList = 21;
		/** 请求:获取DisussGroup成员列表 */
		int ToCore_GetDiscussMemberList = 22;
		/** 服务器响应:获取DisussGroup成员列表 */
		int ToUI_ReturnDiscussMemberList = 23;
		/** 请求:获取用户属性 */
		int ToCore_RequestUserVerifyInfo = 24;
		/** 服务器响应:获取用户属性 */
		int ToUI_ReturnUserVerifyInfo = 25;
		/** 请求:添加好友 （需要验证） */
		int ToCore_AddOtherAsFriendNeedVerify = 26;
		/** 服务器响应:添加好友 （需要验证） */
		int ToUI_ReturnAddOtherAsFriendNeedVerify = 27;
		/** 请求:添加好友 （不需要验证） */
		int ToCore_AddOtherAsFriendNoVerify = 28;
		/** 服务器响应:添加好友 （不需要验证） */
		int ToUI_ReturnAddOtherAsFriendNoVerify = 29;
		/** 请求:清空与好友聊天记录 */
		int ToCore_DelUserTalkHistory = 30;
		/** 服务器响应:清空与好友聊天记录 */
		int ToUI_ReturnDelUserTalkHistoryResult = 31;
		/** 请求:清空与群聊天记录 */
		int ToCore_DelFlockTalkHistory = 32;
		/** 服务器响应:清空与群聊天记录 */
		int ToUI_ReturnDelFlockTalkHistoryResult = 33;
		/** 请求:清空与Discuss Group的聊天记录 */
		int ToCore_DelDiscussTalkHistory = 34;
		/** 服务器响应:清空与Discuss Group 的聊天记录 */
		int ToUI_ReturnDelDiscussTalkHistoryResult = 35;
		/** 请求:删除一个最近的会话信息 */
		int ToCore_DeleteLastContacter = 36;
		/** 服务器响应:删除一个最近的会话信息 */
		int ToUI_ReturnDeleteLastContacterResult = 37;
		/** 请求:删除嘟嘟助手历史消息 */
		int ToCore_DeleteHelperHistoryMsg = 38;
		/** 服务器响应:删除嘟嘟助手历史消息 */
		int ToUI_ReturnHelperHistoryMsg = 39;
		/** 请求:删除好友 */
		int ToCore_RequestDeleteFriend = 40;
		/** 服务器响应:删除好友 */
		int ToUI_ReturnDeleteFriendResult = 41;
		/** 请求:设置会话已读(Last Contacter 列表) */
		int ToCore_SetHistoryMsgHaveRead = 42;
		/** 服务器响应:设置会话已读(Last Contacter 列表) */
		int ToUI_SetHistoryMsgHaveReadResult = 43;
		/** 请求:设置私聊，群聊，DiscussGroup 状态 */
		int ToCore_SetLastContacterHaveRead = 44;
		/** 服务器响应:设置私聊，群聊，DiscussGroup 状态 */
		int ToUI_SetLastContacterHaveReadResult = 45;
		/** 请求:请求创建群聊 */
		int ToCore_RequestCreateFlock = 46;
		/** 服务器响应:请求创建群聊 */
		int ToUI_ReturnCreateFlock = 47;
		/** 请求:获取群验证信息 */
		int ToCore_RequestFlockVerifyInfo = 48;
		/** 服务器响应:获取群验证信息 */
		int ToUI_ReturnFlockVerifyInfo = 49;
		/** 请求:申请加群 */
		int ToCore_RequestJoinFlock = 50;
		/** 服务器响应:是否加入了群 */
		int ToUI_ReturnJoinFlock = 51;
		/** 请求:Request IM Pic */
		int ToCore_RequestIMPic = 52;
		/** 服务器响应: IM Pic Info */
		int ToUI_ReturnIMPic = 53;
		/** 请求:UpLoad IM Pic */
		int ToCore_UploadIMPic = 54;
		/** 服务器响应: UpLoad IM Pic */
		int ToUI_ReturnUploadIMPic = 55;
		/** 请求:设置可加群方式 */
		int ToCore_SetJoinFlockVerifyType = 56;
		/** 服务器响应:设置可加群方式 */
		int ToUI_RtnSetJoinFlockVerifyType = 57;
		/** 请求:通过或拒绝加群请求 */
		int ToCore_RequestFriendJoinFlock = 58;
		/** 服务器响应:通过或拒绝加群请求 */
		int ToUI_RtnRequestFriendJoinFlock = 59;
		/** 请求:管理员移出群聊 */
		int ToCore_OwnerAdminRemoveFlockMember = 60;
		/** 服务器通知:群被管理员解散 */
		int ToUI_RecvDisbandByAdmin = 135;
		/** 请求:管理员修改群成员群名片 */
		int ToCore_OwnerAdminModifyFlockMemberCard = 62;
		/** 服务器通知:被管理员踢出群 */
		int ToUI_RecvKickOffByAdmin = 133;
		/** 请求:修改群成员群名片 */
		int ToCore_ModifyMyFlockCard = 64;
		/** 服务器通知:群被转让给我 */
		int ToUI_RecvTransferFlockToMe = 137;
		/** 请求:修改群成员群名片 */
		int ToCore_UpdateFlockMemberCard = 66;
		/** 服务器通知:主页加载完成 */
		int ToUI_RecvHomeLoadComplete = 139;
		/** 请求:是否对最近联系人置顶 */
		int ToCore_SetLastContacterIsStick = 68;
		/** 请求:获取最近联系人是否置顶状态 */
		int ToCore_GetLastContacterIsStick = 74;
		/** 服务器响应:获取最近联系人是否置顶状态 */
		int ToCore_RecvGetLastContacterIsStick = 75;
		/** 请求:获取用户分组 */
		int ToCore_GetFriendsGroup = 76;
		/** 服务器响应:获取用户分组 */
		int ToCore_RecvGetFriendsGroup = 77;
		/** 请求:获取群数量 */
		int ToCore_GetFlockNum = 78;
		/** 服务器响应:获取群数量 */
		int ToUI_RecvGetFlockNum = 79;
		/** 请求: 解散，退出群，讨论组 */
		int ToCore_DisbandORExitFlockORDiscussGroup = 80;
		/** 服务器响应: 解散，退出群，讨论组 */
		int ToUI_RecvDisbandORExitFlockORDiscussGroup = 81;
		/** 请求: 查找用户或群 */
		int ToCore_FindDuDuUserORFlockByID = 72;
		/** 服务器响应: 查找用户或群 */
		int ToUI_RecvFindDuDuUserORFlock = 73;
		/** 请求: 好友分组操作 */
		int ToCore_AboutFriendsGroup = 70;
		/** 请求:拖动好友进群 */
		int ToCore_DragFriendsEnterFlock = 98;
		/** 服务器响应:拖动好友进群 */
		int ToUI_RtnDragFriendsEnterFlock = 99;
		/** 请求:设置好友备注 */
		int ToCore_ModifyFriendIFO = 96;
		/** 服务器响应:设置好友备注 */
		int ToUI_RtnModifyFriendIFO = 97;
		/** 请求:获取我在群组里的身份 */
		int ToCore_GetMyIdentityInFlock = 94;
		/** 服务器响应:获取我在群组里的身份 */
		int ToUI_RecvGetMyIdentityInFlock = 95;
		/** 请求:修改讨论组群信息 */
		int ToCore_ModifyDiscussGroupIFO = 92;
		/** 服务器响应:修改讨论组群信息 */
		int ToUI_RecvModifyDiscussGroupIFO = 93;
		/** 请求:创建群并拖人进群 */
		int ToCore_CreatFlockWithUsers = 90;
		/** 服务器响应:创建群并拖人进群 */
		int ToUI_RecvFlockWithUsers = 91;
		/** 请求:修改群信息 */
		int ToCore_ModifyFlockIFO = 88;
		/** 服务器通知:修改群信息 */
		int ToUI_RecvModifyFlockIFO = 89;
		/** 请求:批量创建群 */
		int ToCore_CreatBatchGroups = 84;
		/** 服务器响应:批量创建群 */
		int ToUI_RecvCreatBatchGroups = 85;
		/** 请求:解散和退出多个群 */
		int ToCore_DisbandBatchGroups = 86;
		/** 服务器通知:好友状态通知 */
		int ToUI_FriendStateChanged = 103;
		/** 服务器通知:好友消息 */
		int ToUI_RecvFriendMsg = 101;
		/** 服务器通知:TEMP消息 */
		int ToUI_RecvTempChatMsg = 105;
		/** 服务器通知:群消息 */
		int ToUI_FlockChatMsg = 107;
		/** 服务器通知:Discuss 消息 */
		int ToUI_RecvDiscussChatMsg = 111;
		/** 服务器通知:被好友添加 */
		int ToUI_FriendAddedByOther = 109;
		/** 服务器通知:用户添加好友验证...*/
		int ToUI_RequestAddFriendVerify = 113;
		/** 服务器通知:回复验证 */
		int ToUI_RecvAddFriendVerifyByOther = 117;
		/** 服务器通知:添加好友成功 */
		int ToUI_AddFriendSucess = 115;
		/** 服务器通知:好友邀请进入群聊房间 */
		int ToUI_RecvInviteMeToJoinFlock = 125;
		/** 服务器通知:好友同意进入群聊房间 */
		int ToUI_RecvIsOtherAcceptInvite = 127;
		/** 服务器通知:群验证消息结果 */
		int ToUI_RecvFlockVerifyResult = 129;
		/** 服务器通知:最近联系人 */
		int ToUI_LastContacter = 131;
		/** 服务器通知:离开群聊房间 */
		int ToUI_RecvLeaveFlockNotify = 123;
		/** 服务器通知:加入讨论组房间 */
		int ToUI_RecvJoinDiscussNotify = 119;
		/** 服务器通知:加入群聊房间 */
		int ToUI_RecvJoinFlockNotify = 121;
		/** 服务器通知:被动加入群 */
		int ToUI_RecvPassiveJoinFlock = 165;
		/** 服务器通知:系统消息 */
		int ToUI_RecvSysMsgNotify = 167;
		/**
		 * This is an odd value in the 150–170 notification block, next to ToUI_RtnExitDiscussGroup
		 * at 163. It has no matching ToCore request in this interface.
		 */
		int ToUI_RtnFillInSuccess = 161;
		/** 服务器通知:讨论组信息更新 */
		int ToUI_RecvDiscussGroupDetailsUpdate = 157;
		/** 服务器响应:退出讨论组 */
		int ToUI_RtnExitDiscussGroup = 163;
		/** 服务器通知:临时聊天室信息(PC) */
		int ToUI_RecvDiscussTempChatMsg = 151;
		/** 服务器通知:PC端发送消息同步 */
		int ToUI_SyncPCSendChat = 149;
		/** 请求 讨论组聊天记录 */
		int ToCore_GetDiscussGroupTalkHistory = 146;
		/** 服务器通知 讨论组聊天记录 */
		int ToUI_ReturnDiscussGroupTalkHistory = 147;

		/** 请求 单聊聊天记录 */
		int ToCore_GetUserTalkHistory = 142;
		/** 服务器通知 单聊聊天记录 */
		int ToUI_ReturnUserTalkHistory = 143;
		/** 请求 群聊天记录 */
		int ToCore_GetGroupTalkHistory = 144;
		/** 服务器通知 群聊天记录 */
		int ToUI_ReturnGroupTalkHistory = 145;
		/** 请求 嘟嘟助手聊天记录 */
		int ToCore_GetDuDuHelper_HistoryList = 140;
		/** 服务器通知 嘟嘟助手聊天记录 */
		int ToUI_RecvDuDuHelper_HistoryList = 141;
		/** 服务器通知 群信息更新 */
		int ToUI_RecvGroupDetailsUpdate = 155;
		/** 服务器通知 用户信息更新 */
		int ToUI_RecvUserDetailsUpdate = 153;
		/** 单体的StrangeTemp ，发给当前用户 **/
		int UI_StrangeTempChatMsg = 888;
		
		/**弱关联，获取用户数据**/
		int ToCore_ReqGetUserListWealth = 200;
				
		/**弱关联，获取用户数据**/
		int ToUI_RtnGetUserListWealth = 201;
	}

	/**
	 * Channel-list minor codes pair an even request with an odd reply in the range 0–13. The 12/13
	 * pair is a separate command from the 0/1 pair, so both must stay distinct. The order of
	 * declaration does not follow the numbers here either: 11 comes before 10, and 13 before 12.
	 */
	public static interface IChannelMinorCmds {
		/** 获取频道 */
		int ToCore_GetChannelList = 0;
		/** 服务器响应:获取频道 */
		int ToUI_ReturnChannelList = 1;
		/** 获取当前已经插入的频道 */
		int ToCore_GetCurrentChannel = 2;
		/** 服务器相应:获取当前已经插入的频道 */
		int ToUI_ReturnCurrentChannel = 3;
		/** 请求:进入频道 */
		int ToCore_EnterChannel = 4;
		/** 响应:进入频道 */
		int ToUI_ReturnEnterChannelResutl = 5;
		/** 服务器请求:搜索频道 */
		int ToCore_SearchChannel = 6;
		/** 服务器相应:搜索频道 */
		int ToUI_ReturnSearchChannelResult = 7;
		/** 服务器请求:进入频道密码提交 */
		int ToCore_SetEnterPassword = 8;
		/** 服务器响应:删除历史频道 */
		int ToUI_ReturnDelHistoryChannel = 11;
		/** 服务器请求:删除历史频道 */
		int ToCore_DelHistoryChannel = 10;
		/** 返回频道列表 */
		int ToUI_ReturnChannelList_20140626 = 13;
		/** 请求获取新的推荐频道列表，增加过滤以及来源 */
		int ToCore_GetChannelList_20140626 = 12;
	}

	/**
	 * Requests to ToCore use even numbers below 100, each answered by the odd number after it.
	 * Note that ToUI_ReturnChannelInfo (1) is declared far below its request ToCore_GetChannelInfo
	 * (0), so the list order is not a guide to the pairs. The values 64–69 are not assigned in
	 * this interface. Server notices take odd numbers from 101 to 211 and are scattered through
	 * the list. The one exception is ToUI_ReqPackageInfo, which is even (162) and sits next to
	 * ToUI_NotifyPackageInfo (163). The value 161 here also appears in IDuduCarCmds; that does not
	 * clash, because each interface is read under its own major code.
	 */
	public static interface IChannelInnerMinorCmds {
		/** 请求:频道初始化数据 */
		int ToCore_GetChannelInfo = 0;
		/** 请求:退出当前频道 */
		int ToCore_ExitCurrentChannel = 2;
		/** 返回:退出当前频道 */
		int ToUI_ReturnExitCurrentChannel = 3;
		/** 请求:关注歌手 */
		int ToCore_FollowSinger = 4;
		/** 返回:关注歌手 */
		int ToUI_ReturnFollowSinger = 5;
		/** 请求:赠送鲜花 */
		int ToCore_PresentFlower = 6;
		/** 返回:赠送鲜花 */
		int ToUI_ReturnPresentFlowerResult = 7;
		/** 请求:送鲜花(连送) */
		int ToCore_PresentScene = 8;
		/** 返回:赠送鲜花(连送) */
		int ToUI_ReturnPresentSceneResult = 9;
		/** 请求：获取房间内所有人的列表 */
		int ToCore_GetSceneList = 10;
		/** 返回：获取房间内所有人的列表 */
		int ToUI_ReturnSceneList = 11;
		/** 公聊消息 */
		int ToCore_SendPublicChatMsg = 12;
		/** 公共消息 */
		int ToUI_SendPublicChatMsg = 13;
		/** 请求: 收藏的频道 */
		int ToCore_CollectChannel = 14;
		/** 返回:收藏的频道 */
		int ToUI_ReturnCollectChannel = 15;
		/** 请求:举报频道 */
		int ToCore_ReportChannel = 16;
		/** 返回:举报频道 */
		int ToUI_ReturnReportChannel = 17;
		/** 请求:子频道 */
		int ToCore_GetSubChannelList = 18;
		/** 返回:子频道 */
		int ToUI_ReturnSubChannelList = 19;
		/** 请求:频道睡眠 */
		int ToCore_ChannelHang = 20;
		/** 返回:频道睡眠 */
		int ToUI_ReturnChannelHang = 21;
		/** 返回:频道初始化数据 */
		int ToUI_ReturnChannelInfo = 1;
		/** 请求:进入子频道 */
		int ToCore_EnterSubChannel = 22;
		/** 返回:进入子频道 */
		int ToUI_ReturnEnterSubChannel = 23;
		/** 返回:频道唤醒 */
		int ToUI_ReturnChannelResume = 25;
		/** 请求:频道唤醒 */
		int ToCore_ChannelResume = 24;
		/** 请求:领取奖励鲜花 */
		int ToCore_GetAwardFlower = 26;
		/** 返回:领取奖励鲜花 */
		int ToUI_ReturnGetAwardFlowerResult = 27;
		/** 请求：房间的用户列表 */
		int ToCore_GetChannelMemList = 30;
		/** 返回：房间的用户列表 */
		int ToUI_RtnChannelMemList = 31;
		/** 服务器请求:赠送鲜花(动画过程中) */
		int ToCore_PresentSceneContinue = 32;
		/** 服务器返回:赠送鲜花(动画过程中) */
		int ToUI_RtnPresentSceneContinue = 33;
		/** 服务器请求:用户标白开始喊抬价 */
		int ToCore_BiaoBaiYanHuaContext = 34;
		/** 服务器相应:用户标白开始喊抬价 */
		int ToUI_RenBiaoBaiYanHuaContext = 35;
		/** 服务器请求:标白领取金币 */
		int ToCore_BiaoBaiGetGold = 36;
		/** 服务器响应:标白领取金币 */
		int ToUI_RtnBiaoBaiGetGold = 37;
		/** 服务器相应:请求副临门的状态 */
		int ToCore_ReqFuLinMenState = 38;
		/** 服务器相应:请求副临门的状态 */
		int ToUI_RetFuLinMenState = 39;
		/** 服务器相应:领取副临门奖励 */
		int ToCore_ReqGetFuLinMenAward = 40;
		/** 服务器相应:领取副临门奖励 */
		int ToUI_RetGetFuLinMenAward = 41;
		/** 服务器相应:副临门的提醒开关 */
		int ToCore_ReqFuLinMenRemindSwitch = 42;
		/** 服务器相应:副临门的提醒开关 */
		int ToUI_RetFuLinMenRemindSwitch = 43;
		/** 服务器请求:请求VIP座位 */
		int ToCore_ReqVIPSeat = 44;
		/** 服务器相应:请求入场坐标，上VIP坐标 价格 */
		int ToUI_RetVIPSeat = 45;
		/** 服务器相应:请求抽奖池币，账户币，当期礼物 */
		int ToCore_ReqLuckyPrizePoolInfo = 46;
		/** 服务器响应:请求抽奖池币，账户币，当期礼物 */
		int ToUI_RetLuckyPrizePoolInfo = 47;
		/** 服务器请求:请求开奖 */
		int ToCore_ReqOpenLuckyPrizePool = 48;
		/** 服务器响应:请求开奖 */
		int ToUI_RtnOpenLuckyPrizePool = 49;

		/** 服务器请求:请求获取包裹物品信息 **/
		int ToCore_ReqPresentPackage = 50;
		/** 服务器响应:请求包裹物品信息 **/
		int ToUI_RtnPresentPackage = 51;

		/** 服务器请求:选中公主 **/
		int ToCore_ReqSelectPrincess = 52;
		/** 服务器请求:选中公主 **/
		int ToUI_RtnSelectPrincess = 53;

		/** 服务器请求:收割阳光 **/
		int ToCore_ReqHarvestSunshine = 54;
		/** 服务器请求:收割阳光 **/
		int ToUI_RtnHarvestSunshine = 55;

		/** 服务器请求:获取贵族功能开关 **/
		int ToCore_ReqGuardBillConfig = 56;
		/** 服务器请求:获取贵族功能开关 **/
		int ToUI_RtnGuardBillConfig = 57;

		/** 服务器请求:获取我的贵族信息 **/
		int ToCore_ReqMyGuardInfoForSingerID = 58;
		/** 服务器响应:获取我的贵族信息 **/
		int ToUI_RtnMyGuardInfoForSingerID = 59;

		/** 服务器请求:开通 续费 贵族 **/
		int ToCore_ReqOpenGuardForSingerID = 60;
		/** 服务器请求:开通 续费 贵族 **/
		int ToUI_RtnOpenGuardForSingerID = 61;

		/** 服务器请求:该歌手的贵族列表 **/
		int ToCore_ReqSingerGuardList = 62;
		/** 服务器响应:该歌手的贵族列表 **/
		int ToUI_RtnSingerGuardList = 63;

		/** 服务器请求:获得今日粉丝数 **/
		int ToCore_ReqSingerFansChange_Today = 70;
		/** 服务器响应:获得今日粉丝数 **/
		int ToUI_RtnSingerFansChange_Today = 71;

		/** 服务器请求:获得超大厅观看时长 **/
		int ToCore_ReqMissionProgress = 72;
		/** 服务器响应:获得超大厅观看时长 **/
		int ToUI_RtnMissionProgress = 73;
		/** 服务器请求:上报超大厅观看时长 **/
		int ToCore_ReqAddFansWatchTime = 74;
		/** 服务器响应:上报超大厅观看时长 **/
		int ToUI_RtnAddFansWatchTIme = 75;
		/** 服务器请求:领取奖励 **/
		int ToCore_ReqGetAward = 76;
		/** 服务器响应:领取奖励 **/
		int ToUI_RtnGetAward = 77;
		/** 服务器请求:粉丝排行 **/
		int ToCore_ReqFansList = 78;
		/** 服务器响应:粉丝排行 **/
		int ToUI_RtnFansList = 79;

		/** 服务器请求:送土豪 **/
		int ToCore_ReqRobBowl = 80;
		/** 服务器响应:送土豪 **/
		int ToUI_ReqRobBowl = 81;
		/** 服务器请求:送护肤 **/
		int ToCore_ReqPhotoGiveUp = 82;
		/** 服务器响应:送护肤 **/
		int ToUI_RtnPhotoGiveUp = 83;

		/**
		 * 福临门自动抢概率
		 */
		int ToUI_NodifyFulinmenAutoRobProb = 161;

		/** 服务器通知::标白喊价结果通知 */
		int ToUI_NotifyBiaoBaiRank = 147;
		/** 服务器通知::礼物是否在喊话中 */
		int ToUI_NotifyCurFulinMenOpenOrClose = 149;
		/** 服务器通知::礼物赠送倒计时 */
		int ToUI_NotifyFuLinMenWillOpen = 151;
		/** 服务器通知::当前状态 */
		int ToUI_NotifyCurFuLinMenState = 153;
		/** 服务器通知::领取奖励的数量 **/
		int ToUI_NotifyFulinMenAwardInfo = 155;
		/** 服务器通知::福临门提醒状态 **/
		int ToUI_NotifyFulinMenRemindState = 157;
		/** 服务器请求::包裹信息 **/
		int ToUI_ReqPackageInfo = 162;
		/** 服务器通知::包裹内含有物品的信息 **/
		int ToUI_NotifyPackageInfo = 163;
		/** 服务器通知::礼物赠送消息通知 **/
		int ToUI_NotifyPresentPackage = 165;
		/** 服务器通知::某人进入房间 **/
		int ToUI_NotifyUserJoinChannel = 167;
		/** 服务器通知::礼物赠送失败 **/
		int ToUI_NotifyPersentSceneFail = 173;
		/** 服务器通知::财富上升 **/
		int ToUI_NotifyRichRankUp = 175;
		/** 服务器通知::赠送阳光 **/
		int ToUI_NotifySunShineInfo = 177;
		/** 服务器通知::是否在广播中 **/
		int ToUI_NotifyBroadcastPersentScene = 181;
		/** 服务器通知::贵族通告动画号 **/
		int ToUI_NotifyBroadcastOpenGuard = 185;
		/** 服务器通知::是否是普通通告 **/
		int ToUI_NotifyBroadcastCommon = 183;
		/** 服务器通知::选中公主 **/
		int ToUI_NotifySelectPrincess = 171;
		/** 服务器通知::该歌手的关注用户个数 **/
		int ToUI_NotifySingerFollowNum = 169;
		/** 服务器通知::该歌手的阳光数目 **/
		int ToUI_NotifySingerSunShineNum = 179;
		/** 服务器通知::该歌手的土豪信息，和防土豪信息 **/
		int ToUI_NotifyCurRobBowlUserList = 189;
		/** 服务器通知::计时时长到了，发税等操作 **/
		int ToUI_NotifySomeOneAward = 191;
		/** 服务器通知::土豪操作结束，可让守护操作 **/
		int ToUI_NotifyRobBowlStartOrStop = 187;
		/** 服务器通知::某人赠送表白 **/
		int ToUI_NotifySomeOnePersentBiaoBai = 137;
		/** 服务器通知::赠送烟花失败 **/
		int ToUI_RetPersentFireworksFail = 139;
		/** 服务器通知::表白倒计时 **/
		int ToUI_RetBiaoBaiCountDown = 141;
		/** 服务器通知::播放烟花通知 **/
		int ToUI_NotifyPlayFireWorksInfo = 145;
		/** 服务器通知::帮助表白领取金币 **/
		int ToUI_NotifyHelpBiaoBaiGetGold = 143;
		/** 服务器通知::表白关联昵称 **/
		int ToUI_NOtifyBiaoBaiConnentNickName = 211;
		/** 服务器通知::被踢出并禁言 **/
		int ToUI_KickUserOutSlient = 133;
		/** 服务器通知::用户连击结束 **/
		int ToUI_NotifyUserHitsEnd = 135;
		/** 服务器通知::成员数量变化 **/
		int ToUI_NotifyMemberSizeChange = 125;
		/** 服务器通知::我的鲜花与冷却时间 **/
		int ToUI_MyFlowerAndCDTime = 127;
		/** 服务器通知::任务流程模块 **/
		int ToUI_ReturnSingerTask = 129;
		/** 服务器通知::歌手任务完成 **/
		int ToUI_RecvSingerTaskComplete = 131;
		/** 服务器通知::歌手麦图片 **/
		int ToUI_RecvSingerMicPic = 115;
		/** 服务器通知::当前麦序列表 **/
		int ToUI_ReturnCurrentMicList = 119;
		/** 服务器通知::更新麦时间 **/
		int ToUI_UpdateMicTime = 117;
		/** 服务器通知::赠送歌手场景 **/
		int ToUI_RecvPresentSingerScene = 121;
		/** 服务器通知::公聊消息 **/
		int ToUI_RecvPublicChat = 123;
		/** 服务器通知::歌手信息 **/
		int ToUI_ReturnSingerInfo = 111;
		/** 服务器通知::在其他客户端离开频道 **/
		int ToUI_RecvLeaveChannleByOtherClient = 109;
		/** 服务器通知::限时加入IP黑名单 **/
		int ToUI_RecvAddUserToBlackIPListWithTime = 107;
		/** 服务器通知::加入ID黑名单 **/
		int ToUI_RecvAddUserToBlackIDList = 105;
		/** 服务器通知::限时踢出某人 **/
		int ToUI_RecvKickUserOutWithTime = 101;
		/** 服务器通知::子频道踢出某人通知 **/
		int ToUI_RecvKickUserOutSubChannel = 103;
		/** 服务器通知::赠送歌手鲜花 **/
		int ToUI_RecvPresentSingerFlower = 113;
		/** 服务器通知::星愿进度 **/
		int ToUI_NotifyStarWishProgress = 199;
		/** 服务器通知::新照片 **/
		int ToUI_NotifyNewPhoto = 197;
		/** 服务器通知::歌手照片列表 **/
		int ToUI_NotifySingerPhotoList = 195;

	}

	/**
	 * Pay minor codes run as consecutive request/response pairs, 2n and 2n+1, from 0 through 15.
	 * Each response is exactly its request plus one. Any new pair should start at the next free
	 * even number, so that this rule still holds.
	 */
	public static interface IPayMinorCmds {
		/** 苹果支付验证凭证 */
		int ToCore_VerifyAppStore = 0;
		/** 苹果支付验证凭证 响应 */
		int ToUI_ReturnVerifyAppStoreResult = 1;
		/** 移动商城t_token申请 */
		int ToCore_ReqMobilePlatFromToken = 2;
		/** 移动商城SDK响应 */
		int ToUI_RtnMobilePlatFromToken = 3;
		/** 积分点数兑换 */
		int ToCore_ReqDuduPointBill = 4;
		/** 积分点数兑换 响应 */
		int ToUI_RtnDuduPointBill = 5;
		/** 点数兑换币 */
		int ToCore_ReqPointBillRedeemCoin = 6;
		/** 点数兑换币 响应 */
		int ToUI_RtnPointBillRedeemCoin = 7;
		/** vip信息请求 */
		int ToCore_ReqMyVIPInfo = 8;
		/** vip信息响应 */
		int ToUI_RtnMyVIPInfo = 9;
		/** vip开通续费标准请求 */
		int ToCore_ReqVipChargeStandard = 10;
		/** vip开通续费标准响应 */
		int ToUI_RtnVipChargeStandard = 11;
		/** vip充值购买请求 */
		int ToCore_ReqChargeVip = 12;
		/** vip充值购买响应 */
		int ToUI_RtnChargeVip = 13;
		/** 首充活动请求 */
		int ToCore_ReqFirestRechargeAct = 14;
		/** 首充活动响应 */
		int ToUI_RtnFirstRechargeAct = 15;
	}

	/**
	 * Login-award codes pair an even request with an odd reply from 0 through 41. Notices sit at
	 * 101 and above: 101, 103, 105 and 109. ToCore_NotifySingerGameSwitch uses 109, inside that
	 * notice range, even though its name starts with ToCore.
	 */
	public static interface ILoginAwardMinorCmds {
		/** 查询签到状态命令 */
		int ToCore_GetLogonAwardState = 0;
		/** 查询签到状态命令 响应 */
		int ToUI_ReturnLogonAwardState = 1;
		/** 请求抽奖 */
		int ToCore_RequestRewardLottery = 2;
		/** 请求抽奖结果 **/
		int ToUI_ReturnRewardLotteryResult = 3;
		/** 请求电话本登陆送卡命令 **/
		int ToCore_ReqGetPhoneLoginCheckCard = 4;
		/** 请求电话本登陆送卡命令结果 **/
		int ToUI_RetGetPhoneLoginCheckCardResult = 5;
		/** 登陆送卡狂欢基本状态 **/
		int ToCore_ReqLoginCarnivalState = 6;
		/** 登陆送卡狂欢基本状态 响应接口 **/
		int ToUI_RtnLoginCarnivalState = 7;
		/** 登陆送卡狂欢奖池列表状态 **/
		int ToCore_ReqLoginCarnivalRewardList = 8;
		/** 响应奖池列表状态 **/
		int ToUI_RtnLoginCarnivalRewardList = 9;
		/** 领取登陆送卡狂欢奖励 **/
		int ToCore_ReqGetLoginCarnivalReward = 10;
		/** 领取登陆送卡狂欢奖励 响应 **/
		int ToUI_RtnGetLoginCarnivalRewardResult = 11;
		/** 获取MD5加密值 **/
		int ToCore_GetMD5WithSalt = 12;
		/** MD5接口 **/
		int ToUI_ReturnMD5WithSalt = 13;
		/** 歌手赛排行请求 **/
		int ToCore_ReqSingerRank = 14;
		/** 歌手赛排行响应 **/
		int ToUI_RtnSingerRank = 15;
		/** 歌手赛个人排行榜 **/
		int ToCore_ReqOneSingerRank = 16;
		/** 歌手赛个人排行响应 **/
		int ToUI_RtnOneSingerRank = 17;
		/** 歌会粉丝排行请求 **/
		int ToCore_ReqFansRank = 18;
		/** 歌会粉丝排行响应 **/
		int ToUI_RtnFansRank = 19;
		/** 离线赠送物品 **/
		int ToCore_PresentItemOffline = 20;
		/** 离线赠送物品 **/
		int ToUI_RtnPresentItemOffline = 21;
		/** 累计在直播间里开唱时间 **/
		int ToCore_GetSingerGameTime = 22;
		/** 累计在直播间里开唱时间 **/
		int ToUI_ReturnSingerGameTime = 23;
		/** 获取看唱状态 **/
		int ToCore_GetLogonRewardFlowersStatus = 24;
		/** 获取看唱状态的响应走向 **/
		int ToUI_RtnGetLogonRewardFlowersStatus = 25;
		/** 获取看唱奖励 **/
		int ToCore_GetLogonRewardFlowers = 26;
		/** 获取看唱奖励 **/
		int ToUI_RtnGetLogonRewardFlowers = 27;

		/** 请求直播歌手开唱直播间信息 **/
		int ToCore_ReqSingerGameSingerInfo = 28;
		/** 返回开唱大厅 歌手当前状态信息 **/
		int ToUI_RtnSingerGameSingerInfo = 29;

		/** 请求当前歌手赛阶段 **/
		int ToCore_ReqCurSingerGameStage = 30;
		/** 返回当前歌手赛阶段 **/
		int ToUI_RtnCurSingerGameStage = 31;

		/** 请求歌手赛信息 **/
		int ToCore_ReqSingerContestInfo = 32;
		/** 返回歌手赛歌手信息 **/
		int ToUI_RtnSingerContestSingerInfo = 33;

		/** 请求 超级-全球总赛程 **/
		int ToCore_ReqGlobalChallenge = 34;
		/** 返回 超级-全球总赛程 **/
		int ToUI_RtnGlobalChallenge = 35;

		/** 请求 王者荣耀 **/
		int ToCore_ReqKingGlory = 36;
		/** 返回 王者荣耀 **/
		int ToUI_RtnKingGlory = 37;

		/** 请求 大闸蟹 **/
		int ToCore_ReqHairyCrabRank = 38;
		/** 返回 大闸蟹 **/
		int ToUI_RtnHairyCrabRank = 39;

		/** 请求 近期获奖列表 **/
		int ToCore_ReqRecentAwardUser = 40;
		/** 返回 近期获奖列表 **/
		int ToUI_RtnRecentAwardUser = 41;
		/** 新的一天刷新提示 **/
		int ToUI_LoginRewardNewDay = 103;

		/** 通知 谁获得了大奖 **/
		int ToUI_ReturnWhoGetBigReward = 101;

		/** 设置免费赠送数量 **/
		int ToUI_SetFreeSceneNum = 105;
		/** 开唱开关状态 **/
		int ToCore_NotifySingerGameSwitch = 109;
	}

	/**
	 * Requests here are even and each reply is the next odd value: 0–45, 50–57, 60–93, 96–105 and
	 * 200–203. Server notices take odd values from 107 to 161. Two entries fall outside this
	 * scheme. ToUI_ReqTurnSheActionSwitch takes the even value 130, and 102/103 plus 104/105 are
	 * request pairs that sit among the notice numbers. Before picking a new number, check both the
	 * request pairs and the notices for a clash, since the two groups overlap in range.
	 */
	public static interface IDuduCarCmds {

		/** 请求:请求福神赛车状态的命令 */
		int ToCore_OpenOrCloseRacingView = 0;
		/** 返回:请求福神赛车状态的命令 */
		int ToUI_RtnOpenOrCloseRacingView = 1;
		/** 请求:请求倒计时命令 */
		int ToCore_GetGameStartCountDown_GAUC = 2;
		/** 返回:请求倒计时命令 */
		int ToUI_RtnGetGameStartCountDown_GAUC = 3;
		/** 请求:赛车下注 */
		int ToCore_BetOnCar_GAUC = 4;
		/** 返回:赛车下注 */
		int ToUI_RtnBetOnCar_GAUC = 5;
		/** 请求:我的比赛结果 */
		int ToCore_GetMyGameResualt = 6;
		/** 返回:我的比赛结果 */
		int ToUI_RtnMyGameResualt = 7;
		/** 请求:我的下注信息 */
		int ToCore_GetMyBetInfo = 8;
		/** 返回:我的下注信息 */
		int ToUI_RtnMyBetInfo = 9;
		/** 请求:是否开幕礼物转盘 */
		int ToCore_ReqGiftRollState = 10;
		/** 返回:是否开幕礼物转盘 */
		int ToUI_RtnGiftRollState = 11;
		/** 请求:是否开幕礼物转盘 */
		int ToCore_OpenOrCloseGiftRoll = 12;
		/** 返回:是否开幕礼物转盘 */
		int ToUI_RtnOpenOrCloseGiftRoll = 13;
		/** 请求:开始礼物转盘倒计时 */
		int ToCore_GetGameStartCountDown_GiftRoll = 14;
		/** 返回:开始礼物转盘倒计时 */
		int ToUI_RtnGetGameStartCountDown_GiftRoll = 15;
		/** 请求:获取物品描述的列表 */
		int ToCore_GetItemDescList_GiftRoll = 16;
		/** 返回:获取物品描述的列表 */
		int ToUI_RtnItemDescList_GiftRoll = 17;
		/** 请求:获取礼物转盘投注 */
		int ToCore_BetOnGiftRoll_GAUC = 18;
		/** 返回:获取礼物转盘投注 */
		int ToUI_RtnBetOnGiftRoll_GAUC = 19;
		/** 请求:自己当前场次的下注情况 */
		int ToCore_ReqRecent_GiftRoll = 20;
		/** 返回:自己当前场次的下注情况 */
		int ToUI_RtnRecent_GiftRoll = 21;
		/** 请求:自己总共赢得情况 */
		int ToCore_ReqMyTotalAward_GiftRoll = 22;
		/** 返回:自己总共赢得情况 */
		int ToUI_RtnMyTotalAward_GiftRoll = 23;

		/** 请求:请求详细投注各类物品 */
		int ToCore_ReqMyBetInfo_GiftRoll = 24;
		/** 返回:请求详细投注各类物品 */
		int ToUI_RtnMyBetInfo_GiftRoll = 25;

		/** 请求:开启或关闭种花 */
		int ToCore_OpenOrClosePlantFlowers = 26;
		/** 返回:开启或关闭种花 */
		int ToUI_RtnOpenOrClosePlantFlowers = 27;
		/** 请求:我的鲜花信息 */
		int ToCore_ReqMyFieldInfo = 28;
		/** 返回:我的鲜花信息 */
		int ToUI_RtnMyFieldInfo = 29;
		/** 请求:开通鲜花 */
		int ToCore_ReqStartMyFieldGame = 30;
		/** 返回:开通鲜花 */
		int ToUI_RtnStartMyFieldGame = 31;
		/** 请求:请求种花 */
		int ToCore_ReqFieldPlantFlowers = 32;
		/** 返回:请求种花 */
		int ToUI_RtnFieldPlantFlowers = 33;
		/** 请求:请求摘花 */
		int ToCore_ReqPickFlowers = 34;
		/** 返回:请求摘花 */
		int ToUI_RtnPickFlowers = 35;
		/** 请求:请求偷花 */
		int ToCore_ReqStealFlowers = 36;
		/** 返回:请求偷花 */
		int ToUI_RtnStealFlowers = 37;
		/** 请求:鲜花升级 */
		int ToCore_ReqUpgradeField = 38;
		/** 返回:鲜花升级 */
		int ToUI_RtnUpgradeField = 39;
		/** 请求:鲜花场主流水 */
		int ToCore_ReqFieldRecord = 40;
		/** 返回:鲜花场主流水 */
		int ToUI_RtnFieldRecord = 41;
		/** 请求:获取好友花田列表 */
		int ToCore_ReqFriendFieldList = 42;
		/** 返回:获取好友花田列表 */
		int ToUI_RtnFriendFieldList = 43;
		/** 请求:获得提取好友的鲜花信息 */
		int ToCore_ReqFriendFieldInfo = 44;
		/** 返回:获得提取好友的鲜花信息 */
		int ToUI_RtnFriendFieldInfo = 45;
		/** 请求:赠送物品 */
		int ToCore_ReqGiveUserStamp = 52;
		/** 返回:赠送物品 */
		int ToUI_RtnGiveUserStamp = 53;
		/** 请求:当前物品的详细与效果 */
		int ToCore_ReqStampItemListInfo = 50;
		/** 返回:当前物品的详细与效果 */
		int ToUI_RtnStampItemListInfo = 51;
		/** 请求:个人或主播身上的装饰装饰物品 */
		int ToCore_ReqTurnSheAction_SingerState = 54;
		/** 返回:个人或主播身上的装饰装饰物品 */
		int ToUI_RtnTurnSheAction_SingerState = 55;
		/** 请求:主播身上的装饰装饰物品 */
		int ToCore_ReqTurnSheAction_SingerInfo = 56;
		/** 返回:主播身上的装饰装饰物品 */
		int ToUI_RtnTurnSheAction_SingerInfo = 57;
		/** 请求:礼物转盘2状态 */
		int ToCore_ReqGiftRoll2State = 62;
		/** 返回:礼物转盘2状态 */
		int ToUI_RtnGiftRoll2State = 63;
		/** 请求:开启礼物转盘2 */
		int ToCore_OpenOrCloseGiftRoll2 = 60;
		/** 返回:开启礼物转盘2 */
		int ToUI_RtnOpenOrCloseGiftRoll2 = 61;
		/** 请求:设置自己的名字 */
		int ToCore_ReqEditMyGameName = 66;
		/** 请求:得到一条流名字可以循环用 */
		int ToCore_ReqMyGameName = 64;
		/** 返回:得到一条流名字可以循环用 */
		int ToUI_RtnMyGameName = 65;
		/** 返回:设置自己的名字 */
		int ToUI_RtnEditMyGameName = 67;
		/** 请求:获取物品描述的列表 */
		int ToCore_GetItemDescList_GiftRoll2 = 68;
		/** 返回:获取物品描述的列表 */
		int ToUI_RtnItemDescList_GiftRoll2 = 69;
		/** 请求:自己总共赢得情况 */
		int ToCore_ReqMyTotalAward_GiftRoll2 = 70;
		/** 返回:自己总共赢得情况 */
		int ToUI_RtnMyTotalAward_GiftRoll2 = 71;
		/** 请求:礼物转盘2历史记录 */
		int ToCore_ReqRecord_GiftRoll2 = 72;
		/** 返回:礼物转盘2历史记录 */
		int ToUI_RtnRecord_GiftRoll2 = 73;
		/** 请求:礼物倍数变化次数 */
		int ToCore_ReqOddsChangeTimes_GiftRoll2 = 74;
		/** 返回:礼物倍数变化次数 */
		int ToUI_RtnOddsChangeTimes_GiftRoll2 = 75;
		/** 请求:礼物转盘2投注 */
		int ToCore_BetOnGiftRoll2 = 76;
		/** 返回:礼物转盘2投注 */
		int ToUI_RtnBetOnGiftRoll2 = 77;
		/** 请求:我所有的场次下注信息 */
		int ToCore_ReqMyBetInfo_GiftRoll2 = 78;
		/** 返回:我所有的场次下注信息 */
		int ToUI_RtnMyBetInfo_GiftRoll2 = 79;
		/** 请求:使用时间卡 */
		int ToCore_ReqUseTimeCard = 80;
		/** 返回:使用时间卡 */
		int ToUI_RtnUseTimeCard = 81;
		/** 请求:发红包 */
		int ToCore_ReqGiveRedPacket = 82;
		/** 返回:发红包 */
		int ToUI_RtnGiveRedPacket = 83;
		/** 请求:抢红包 */
		int ToCore_ReqGetRedPacket = 84;
		/** 返回:抢红包 */
		int ToUI_RtnGetRedPacket = 85;
		/** 请求:红包详情 */
		int ToCore_ReqRedPacketDatail = 86;
		/** 返回:红包详情 */
		int ToUI_RtnRedPacketDatail = 87;
		/** 请求:红包历史 */
		int ToCore_ReqRedPacketHistory = 88;
		/** 返回:红包历史 */
		int ToUI_RtnRedPacketHistory = 89;
		/** 请求:红包卡 */
		int ToCore_ReqRedPacketCard = 90;
		/** 返回:红包卡 */
		int ToUI_RtnRedPacketCard = 91;
		/** 请求:红包粉丝等级限制 */
		int ToCore_ReqRedPacketFansLevelLimit = 92;
		/** 返回:红包粉丝等级限制 */
		int ToUI_RtnRedPacketFansLevelLimit = 93;
		/** 请求:使用点卡下注 */
		int ToCore_ReqBetByCard = 96;
		/** 返回:使用点卡下注 */
		int ToUI_RtnBetByCard = 97;

		/** 通知：卡片数量变化 */
		int ToUI_NotifyCardNumChange = 159;
		/** 通知：礼物转盘卡片数量变化 */
		int ToUI_NotifyCardNumChange_GiftRoll = 161;
		/** 通知：是否开幕礼物转盘2 */
		int ToUI_NotifyGiftRoll2Switch = 133;
		/** 通知：礼物转盘状态 */
		int ToUI_NotifyGiftRollState = 111;
		/** 通知：礼物转盘2状态 */
		int ToUI_NotifyGiftRoll2State = 135;
		/** 通知：当中奖时 */
		int ToUI_NotifyAward_GiftRoll = 117;
		/** 通知：选择了当前物品 */
		int ToUI_NotifySelectItem_GiftRoll = 115;
		/** 当开启福神赛车时的广播 */
		int ToUI_NotifyRaceGameIsShow = 109;
		/** 通知：开幕礼物转盘时房间所有人的投注 */
		int ToUI_NotifyAllItemBetInfo_GiftRoll = 113;
		/** 通知：礼物转盘2所有人的投注 */
		int ToUI_NotifyAllItemBetInfo_GiftRoll2 = 139;
		/** 通知：礼物转盘2物品描述列表 */
		int ToUI_NotifyItemDescList_GiftRoll2 = 137;
		/** 通知：礼物转盘2结果 */
		int ToUI_NotifyGiftRoll2Result = 141;
		/** 通知：礼物转盘2获奖排行 */
		int ToUI_NotifyAwardRankList_GiftRoll2 = 145;
		/** 通知：时间卡数量 */
		int ToUI_NotifyTimeCardCount = 143;
		/** 通知：红包通知 */
		int ToUI_NotifyRedPacketInfo = 147;
		/** 通知：红包关闭 */
		int ToUI_NotifyRedPacketClose = 149;
		/** 通知：所有红包信息 */
		int ToUI_NotifyAllRedPacketInfo = 151;
		/** 通知：被赠送物品 */
		int ToUI_NotifyGivenStamp = 127;
		/** 通知：主播物品变化 */
		int ToUI_NotifyPerformerStampChanged = 129;

		/** 通知：是否开花 */
		int ToUI_NotifyPlantFlowersSwitch = 119;
		/** 通知：自己的花开了 */
		int ToUI_NotifyPlantFlowersRipe = 121;
		/** 通知：朋友的花开了 */
		int ToUI_NotifyFriendFlowersRipe = 123;
		/** 通知：赠送物品 */
		int ToUI_NotifyStampGive = 125;

		/** 请求：TurnSheAction开关 */
		int ToUI_ReqTurnSheActionSwitch = 130;
		/** 通知：TurnSheAction开关 */
		int ToUI_NotifyTurnSheActionSwitch = 131;
		/** 请求:使用点卡投注礼物转盘 */
		int ToCore_ReqBetByCard_GiftRoll = 200;
		/** 返回:使用点卡投注礼物转盘 */
		int ToUI_RtnBetByCard_GiftRoll = 201;
		/** 请求:设置Wifi标志 */
		int ToCore_ReqSetWifiFlag_GiftRoll2 = 202;
		/** 返回:设置Wifi标志 */
		int ToUI_RtnSetWifiFlag_GiftRoll2 = 203;

		/** 请求:请求福神赛车阶段 */
		int ToCore_GetGameStage_GAUC = 100;
		/** 返回:请求福神赛车阶段 */
		int ToUI_RecvRaceGameState_GAUC = 101;
		/** 请求:获取赛车信息 */
		int ToCore_GetCarInfo_GAUC = 102;
		/** 返回:获取赛车信息 */
		int ToUI_RecvGetCarInfo_GAUC = 103;
		/** 请求:礼物转盘使用时间卡 */
		int ToCore_ReqUseTimeCard_GiftRoll = 98;
		/** 返回:礼物转盘使用时间卡 */
		int ToUI_RtnUseTimeCard_GiftRoll = 99;
		/** 赛车结果通知 */
		int ToUI_RecvNotifyRaceGameResult_GAUC = 107;
		/** 请求:排行榜 */
		int ToCore_RequestTopNList_GAUC = 104;
		/** 返回:排行榜 */
		int ToUI_RecvRequestTopNList_GAUC = 105;
	}
}
