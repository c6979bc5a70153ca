/*
 * Callback contract for the gift-roll game: loading items and recent rewards, placing and updating
 * bets, stage changes, results and awards. Bet data arrives as parsed gift-roll response objects.
 */
package com.quadania.dudu.ui.game.listener;

import com.quadania.dudu.bean.json.resp.game.giftsroll.MyBetInfoGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyAllItemBetInfoGiftRollRespObj;

public interface IGiftRollListener extends IGameListener {

	void onLoadItemsInfo();

	void onRecentRewardItem();

	void onBetOn(int num, long giftId, int count);

	void onStageChanged(int stage, int waitTime, int showResult, boolean isRefull);

	void onUpdateBet(MyBetInfoGiftRollRespObj.MyBetInfo[] arrBet);

	void onResult(int result);

	void onReward(int rewardType, long rewardId, long rewardNum);

	void onItemsInfo(NotifyAllItemBetInfoGiftRollRespObj msg);

	void onHasBet();

	void onMyAward(long num);
}
