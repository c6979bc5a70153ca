/*
 * Declares every callback a channel room screen receives, so a single implementing object gets all
 * room updates. Some methods take no arguments and only signal that part of the room should be
 * refreshed; an implementation must then read the current state itself. The rest hand over a
 * response object, an id, a step, a flag or a list. Several payload types are shared between
 * methods, so an implementation can tell those cases apart only by which method was called. The
 * interface fixes no call order.
 */
package com.quadania.dudu.ui.home.model;

import com.quadania.dudu.bean.entity.app.SceneJsonObj;
import com.quadania.dudu.bean.entity.channel.PublicChatInfo;
import com.quadania.dudu.bean.json.resp.channel.EnterChannelResutlRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyCurRobBowlUserList;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyRichRankUpRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyRobBowlStartOrStop;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerPhotoList;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerSunShineNumRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifySomeOneAward;
import com.quadania.dudu.bean.json.resp.inner.NotifySunShineInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RetRobowl;
import com.quadania.dudu.bean.json.resp.reward.RtnRecentAwardUserRespObj;

import java.util.List;

/** 房间里所有要刷新的逻辑都通过此接口完成
 */
public interface IChannelListener {

	/**
	 * 成功进入频道
	 */
	void onEnterChannel();

	/**
	 * 响应的 启动地址 设置
	 */
	void onSetVideoPath(String videoPath);

	/**
	 * No data arrives with this call, so any user details must be read from outside it.
	 */
	void onUpdateUser();


	void onUpdateChannelInfo();

	/**
	 * The interface gives method and subMethod no fixed meaning or range; implementations and
	 * callers must agree on their values.
	 */
	void onUpdateGiftsClick(int method, int subMethod, int giftId);

	/**
	 * Takes the same payload type as onReceiveSceneInfo; the two are told apart only by which
	 * method is invoked.
	 */
	void onReceiveSpecialScene(RecvPresentSingerSceneRespObj res);

	/**
	 * Receives one PhotosItem nested in NotifySingerPhotoList, not the whole list.
	 */
	void onReceiveNewPhoto(NotifySingerPhotoList.PhotosItem res);

	/**
	 * Distinct from onReceiveSunShineInfo, which carries a different payload type.
	 */
	void onReceiveSingerSunShineNum(NotifySingerSunShineNumRespObj res);

	/**
	 * 收到阳光信息
	 */
	void onReceiveSunShineInfo(NotifySunShineInfoRespObj res);

	/**
	 * 收到抢碗玩家列表
	 * @param res
	 */
	void onReceiveCurBowlUserList(NotifyCurRobBowlUserList res);

	/**
	 * 收到抢碗开始或停止通知
	 * @param res
	 */
	void onReceiveBowlStartOrStop(NotifyRobBowlStartOrStop res);

	/**
	 * 抢碗开启，开启返回的碗页面
	 * @param res
	 */
	void onReceiveBowlRetBowlId(RetRobowl res);

	/**
	 * 收到某人获奖通知
	 * @param res
	 */
	void onReceiveBowlSomeOneAward(NotifySomeOneAward res);


	/**
	 * 神仙座票发生变化
	 * @param res
	 */
	void onReceivePersentSceneInfo(NotifyPersentSceneRespObj res);


	/**
	 * 送出神仙座赠送失败
	 */
	void onReceivePresentSceneFail(int giftId);

	/**
	 * 送出神仙座赠送通知
	 * @param res
	 */
	void onReceiveBroadcastCommon(NotifyPersentSceneRespObj res);

	/**
	 * 礼物广播通知
	 * @param res
	 */
	void onReceiveBroadcastAct(RtnRecentAwardUserRespObj.RecentAwardItem res);

	/**
	 * 进入神仙座通知
	 * @param res
	 */
	void onReceiveSceneInfo(RecvPresentSingerSceneRespObj res);


	/**
	 * 用户进入频道通知
	 * @param res
	 */
	void onReceiveUserJoinInfo(NotifyUserJoinChannelRespObj res);

	/**
	 * 更新全局挑战信息
	 */
	void onUpdateGlobalChallengeInfo();

	/**
	 * 更新频道人员信息,某用户等级提升时调用 
	 * @param res
	 */
	void onRichRankUp(NotifyRichRankUpRespObj res);
	
	/**
	 * 更新主播信息
	 */
	void onUpdateSingerInfo();

	/**
	 * Takes no arguments, like onUpdateSingerInfo, so the implementation reads the time from its
	 * own state.
	 */
	void onUpdateSingerTime();

	/**
	 * Separate from onUpdateTasKComplete; both take no arguments.
	 */
	void onUpdateTask();

	/**
	 * 将音效作为频道的一个监听回调
	 */
	void onUpdateEffect(SceneJsonObj.SceneListItem item);

	/**
	 * 完成任务
	 */
	void onUpdateTasKComplete();

	/**
	 * 刷新背包
	 */
	void onUpdatePackage();

	/**
	 * 分段抽奖
	 */
	void onFulinmenAward(int  step);

	/**
	 * 刷新幸福门
	 */
	void onFulinmenState();

	/**
	 * 幸福门提醒
	 */
	void onFulinmenRemind(List<FulinmenData> lists);


	/**
	 * 幸福门开启关闭
	 */
	void onFulinmenOpenOrClose();


	/**
	 * 聊天界面，发言
	 */
	void onUpdateChatInfo(boolean needRefreshBottom);

	/**
	 * 收到聊天内容
	 */
	void onUpdateMarquee(PublicChatInfo info);


	/**
	 * 清除聊天信息
	 */
	void onClearChatInfo();


	/**
	 * 刷新麦上用户
	 */
	void onUpdateMicList();

	/**
	 * 公共频道消息
	 *
	 */
	void onEnterPublicLiveChannel(EnterChannelResutlRespObj resp);

	/**
	 * 飘花消息
	 *
	 */
	void onFlackFlower();

	/**
	 * 小公主
	 *
	 */
	void onPrincess();


	/**
	 * 鲜花飘屏
	 */
	void onFlowerCountChange();

}
