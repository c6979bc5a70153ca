/*
 * Callback through which game code passes coin counts for car info, remaining coins and bets,
 * along with stage and result messages, up to the activity.
 */
package com.quadania.dudu.ui.game;

import com.quadania.dudu.bean.json.resp.game.car.RecvNotifyRaceGameResultRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRaceGameStateRespObj;

public interface ShareMsgCallback {
    void sendCarInfoResult2Activity(int coins);

    void sendGameStageMsg2Activity(RecvRaceGameStateRespObj gameMsg);

    void sendGameReuslt2Activity(RecvNotifyRaceGameResultRespObj gameMsg);

    void sendRemainCoins2Activity(int coins);

    void sendBetInfo2Activity(int coins);
}
