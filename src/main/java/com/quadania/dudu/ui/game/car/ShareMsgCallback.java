/*
 * Callbacks the host Activity implements so that PreRaceFragment can pass it bet totals, race
 * stages, race results, the bet car and the coin balance.
 */
package com.quadania.dudu.ui.game.car;

import com.quadania.dudu.bean.json.resp.game.car.RecvNotifyRaceGameResultRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRaceGameStateRespObj;

public interface ShareMsgCallback {

    void sendCarInfoResult2Activity(int allBetNum);

    void sendGameStageMsg2Activity(RecvRaceGameStateRespObj obj);


    void sendBetInfo2Activity(int carId);

    void sendRemainCoins2Activity(int remainCoins);

    void sendGameReuslt2Activity(RecvNotifyRaceGameResultRespObj obj);
}
