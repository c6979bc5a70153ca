/*
 * Callback contract for the gift roll game. It extends the empty IGameListener so gift roll
 * listeners can be held as general game listeners. Implementers receive stage changes with a
 * countdown, the drawn itemId, bet and reward amounts, server bet snapshots and load notices.
 * Nothing in this interface fixes the order in which these calls arrive.
 */
package com.quadania.dudu.ui.game.gifroll.model;

import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyAllItemBetInfoGiftRollRespObj;

public interface IGiftRollListener extends IGameListener {

    /**
     * 刷新游戏进程
     */
    public void onStageChanged(int status,int curStage,int countDown,boolean isAfresh);

    /**
     * 生成中奖结果
     */
    public void onResult(int itemId);

    /**
     * 当前已经下注
     */
    public void onHasBet();

    /** 礼物转盘下注**/
    public void onBetOn(int itemId,long coins,int type);

    /** 中奖礼物*/
    public void onReward(int itemId, long coins, long luckCoin);

    /** 收到服务器加载游戏状态**/
    public void onItemsInfo(NotifyAllItemBetInfoGiftRollRespObj itemJson);

    /** 加载所有礼物**/
    public void onLoadItemsInfo();

    /** 收到服务器发送回来的我的总中奖信息
     **
     * @param coins*/
    public void onMyAward(long coins);

    /** 刷新最近中奖礼物**/
    public void onRecentRewardItem();
}
