/*
 * Holds one shared client-side state object for several in-app mini games: car racing, two
 * gift-roll wheels, a flower garden, and stamp notices. Request methods build a request object,
 * send its JSON through Java2Cpp, and in the reply callback cache the parsed response in a field
 * and notify a listener. Pushed messages reach gameCarDispatch once init has registered cmds with
 * GameCarJsonDispatch, and they stop after unInit. Gift-roll and garden listeners are reached
 * through proxies that repost each call to the main thread. Racing, stamp and second-wheel
 * callbacks are called directly, with no thread hop. Listeners must be set before replies arrive,
 * or those notifications are dropped, although the cached fields still update.
 */
package com.quadania.dudu.ui.module;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.SimpleJsonReqData;
import com.quadania.dudu.bean.json.req.game.garden.FriendFiledInfoReqData;
import com.quadania.dudu.bean.json.req.game.garden.OpenOrClosePlantFlowersReqData;
import com.quadania.dudu.bean.json.req.game.garden.StealFlowerReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.BetOnGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.GiftRollItemDescListReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.GiftRollStartCountDownReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.GiftRollStateReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.MyBetInfoGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.MyTotalAwardGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.OpenOrCloseGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.RecentGiftRollReqData;
import com.quadania.dudu.bean.json.resp.game.car.GameState;
import com.quadania.dudu.bean.json.resp.game.car.RecvGetCarInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvNotifyRaceGameResultRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvNotifyRaceGameWinInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRaceGameStateRespObj;
import com.quadania.dudu.bean.json.resp.game.car.RecvRequestTopNListRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.FieldRecordRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.FriendFieldInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.FriendFieldListRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.GardenOpenOrCloseRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.MyFileInfoRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.NotifyFriendFlowerRipedRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.NotifyGardenOpenOrCloseRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.PickFlowerRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.StartMyFieldGameRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.StealFlowersRespObj;
import com.quadania.dudu.bean.json.resp.game.garden.UpgradeFieldRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.MyBetInfo_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyAllItemBetInfo_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyAwardRankList_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyGiftRoll2ResultRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyGiftRoll2StateRespObj;
import com.quadania.dudu.bean.json.resp.game.giftroll2.NotifyItemDescList_GiftRoll2RespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.BetOnGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.GiftRollItemDescListRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.GiftRollStartCountDownRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.GiftRollStateRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.MyBetInfoGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.MyTotalAwardGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyAllItemBetInfoGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyAwardGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifySelectItemGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.RecentGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPerformerStampChangedRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyStampGiveRespObj;
import com.quadania.dudu.core.Cmds;
import com.quadania.dudu.core.dispatch.ADispatch;
import com.quadania.dudu.core.dispatch.impl.GameCarJsonDispatch;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.game.giftroll2.Roll2AwardInfo;
import com.quadania.dudu.ui.game.listener.IGameListener;
import com.quadania.dudu.ui.game.listener.IGardenListener;
import com.quadania.dudu.ui.game.listener.IGiftRollListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.liushui.mycommons.android.log.McLog;

/**
 * Through ILife it registers and removes its push handler in init and unInit. Its IAccount hooks
 * are empty, so login and logout leave every cached response, map and listener as it was.
 */
public class GameCarModule implements ILife, IAccount, Cmds.IDuduCarCmds {

    /**
     * Returns the single instance that is created eagerly when the class loads. The constructor is
     * private, so callers cannot make a second instance that would hold separate caches.
     */
    public static GameCarModule getInstance() {
        return instance;
    }

    // static instance
    static GameCarModule instance = new GameCarModule();

    /**
     * Latest gift-roll state. Both requestGiftsRollStage and push 111 write it, and
     * requestGiftsRollCountDown reads its state and lastTime when it reports a stage change.
     */
    GiftRollStateRespObj giftRollStateRespObj;
    /**
     * The next three fields cache the last gift-roll pushes 113, 115 and 117. Their values are
     * also passed directly to the listener, so these copies are only kept for later reads.
     */
    NotifyAllItemBetInfoGiftRollRespObj notifyAllItemBetInfoGiftRollRespObj;
    NotifySelectItemGiftRollRespObj notifySelectItemGiftRollRespObj;
    NotifyAwardGiftRollRespObj notifyAwardGiftRollRespObj;

    /**
     * Each of these fields is overwritten by the latest successful reply of its request method.
     * Their listener callbacks carry no data, so the UI reads the new values back through the
     * matching getters, for example onRecentRewardItem followed by getRecentGiftRollRespObj.
     */
    RecentGiftRollRespObj recentGiftRollRespObj;
    GiftRollItemDescListRespObj giftRollItemDescListRespObj;
    MyBetInfoGiftRollRespObj myBetInfoGiftRollRespObj;
    MyFileInfoRespObj myFileInfoRespObj;
    FriendFieldListRespObj friendFieldListRespObj;
    UpgradeFieldRespObj upgradeFieldRespObj;
    PickFlowerRespObj pickFlowerRespObj;
    FieldRecordRespObj fieldRecordRespObj;
    FriendFieldInfoRespObj friendFieldInfoRespObj;
    StealFlowersRespObj stealFlowersRespObj;
    /**
     * Written by push 119 without a success check. Only a state of 0 leads to a callback.
     */
    NotifyGardenOpenOrCloseRespObj  notifyGardenOpenOrCloseRespObj;

    /**
     * Public stamp data that the UI reads after onUpdateCallback or onStampCallback fires. Pushes
     * 125 and 127 both write into notifyStampGiveRespObj, so whichever arrives last wins.
     */
    public NotifyStampGiveRespObj notifyStampGiveRespObj;
    public NotifyPerformerStampChangedRespObj notifyPerformerStampChangedRespObj;

    /**
     * Last message of each second-wheel push kind. The dispatch handler copies parts of these into
     * the bet, count and betCoin arrays before calling onRoll2Callback.
     */
    NotifyGiftRoll2ResultRespObj notifyGiftRoll2ResultRespObj;
    NotifyGiftRoll2StateRespObj notifyGiftRoll2StateRespObj;
    NotifyItemDescList_GiftRoll2RespObj notifyItemDescList_GiftRoll2RespObj;
    NotifyAllItemBetInfo_GiftRoll2RespObj notifyAllItemBetInfo_GiftRoll2RespObj;
    NotifyAwardRankList_GiftRoll2RespObj notifyAwardRankList_GiftRoll2RespObj;

    /**
     * Written by push 79, whose first twelve myBetInfoList entries feed betCoin.
     */
    MyBetInfo_GiftRoll2RespObj myBetInfo_GiftRoll2RespObj;

    // interface
    IGiftRollListener giftRollListenerProxy;
    /**
     * The real listener that both proxies forward to. It is read when each posted task runs, not
     * when the proxy is called, so replacing or clearing it redirects or drops calls that are
     * already queued.
     */
    IGameListener listener;
    /**
     * Maps gift-roll item id to rate. requestGiftsRollItemList fills it and getRate reads it.
     */
    Map<java.lang.Integer, java.lang.Integer> itemMap;
    /**
     * Maps item id to the coin amount of the last accepted bet on that item. A second bet on the
     * same id replaces the earlier amount instead of adding to it.
     */
    Map<java.lang.Integer, java.lang.Long> betOnMap;

    //garden interface
    IGardenListener gardenListenerProxy;

    /**
     * Clears the first-wheel caches, the listener and itemMap. It leaves the proxies, betOnMap and
     * the garden, racing and second-wheel fields untouched. The constructor calls it before
     * creating the maps, so that order is what leaves itemMap usable.
     */
    void setDefault() {
        giftRollStateRespObj = null;
        notifyAllItemBetInfoGiftRollRespObj = null;
        notifySelectItemGiftRollRespObj = null;
        notifyAwardGiftRollRespObj = null;
        giftRollItemDescListRespObj = null;
        listener = null;
        itemMap = null;
    }

    /**
     * Fired with no arguments by stamp pushes 125 and 127. The UI then reads
     * notifyStampGiveRespObj.
     */
    public interface OnUpdateCallback {
        void onUpdateUI();
    }


    /**
     * Sends the open or close flag for the first wheel. The reply is received, but its success
     * result changes no state and triggers no callback.
     */
    public void requestOpenOrCloseGiftsRoll(int isOpen) {
        OpenOrCloseGiftRollReqData requestData = new OpenOrCloseGiftRollReqData();
        requestData.isOpen = isOpen;
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                data.isSuccess();
            }
        });
    }

    /**
     * Asks for the current wheel stage and caches it on success. A nonzero state starts a chain of
     * three further requests: open the wheel, fetch the player's total award, and fetch the
     * countdown with isAnim false so the listener is told the stage. A state of 0, or a failed
     * reply, sends nothing more and tells no listener.
     */
    public void requestGiftsRollStage() {
        GiftRollStateReqData requestData = new GiftRollStateReqData();
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    giftRollStateRespObj = DuduJsonUtils.respJson2JsonObj(data, GiftRollStateRespObj.class);
                    if (giftRollStateRespObj.state != 0) {
                        //开始游戏
                        UmengEvents.onEvent("gift_roll_enter_game");
                        requestOpenOrCloseGiftsRoll(1);
                        requestMyAwardGiftRoll();
                        requestGiftsRollCountDown(false);
                    }
                }
            }
        });
    }

    /**
     * Depends on giftRollStateRespObj already being set, because the stage and lastTime come from
     * that cache and only the countdown comes from this reply. With isAnim true the reply is
     * parsed but not reported. The final true argument marks the call as coming from this request,
     * whereas push 111 passes false.
     */
    public void requestGiftsRollCountDown(final boolean isAnim) {
        GiftRollStartCountDownReqData requestData = new GiftRollStartCountDownReqData();
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    GiftRollStartCountDownRespObj resp = DuduJsonUtils.respJson2JsonObj(data, GiftRollStartCountDownRespObj.class);
                    if (giftRollListenerProxy != null && !isAnim) {
                        giftRollListenerProxy.onStageChanged(giftRollStateRespObj.state, giftRollStateRespObj.lastTime, resp.satgeCountDown, true);
                    }
                }
            }
        });
    }

    /**
     * Copies each item's rate into itemMap under its itemId. An id in the new list overwrites its
     * old rate, and ids missing from the new list keep their old entries. The listener is notified
     * only after the map is filled, so getRate can be called inside onLoadItemsInfo.
     */
    public void requestGiftsRollItemList() {
        GiftRollItemDescListReqData requestData = new GiftRollItemDescListReqData();
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    giftRollItemDescListRespObj = DuduJsonUtils.respJson2JsonObj(data, GiftRollItemDescListRespObj.class);
                    GiftRollItemDescListRespObj.GiftRollItem[] list = giftRollItemDescListRespObj.giftRollItemList;
                    for (int i = 0; i < list.length; i++) {
                        itemMap.put(list[i].itemId, list[i].rate);
                    }
                    if (giftRollListenerProxy != null) {
                        giftRollListenerProxy.onLoadItemsInfo();
                    }
                }
            }
        });
    }

    /**
     * On a successful reply it records the item and coin captured from the arguments, not from the
     * reply, in betOnMap. It then passes resp.code to the listener so the UI can tell an accepted
     * bet from a rejected one. A failed reply records nothing.
     */
    public void requestBetOnGiftRoll(final int itemId, final long coin) {
        BetOnGiftRollReqData requestData = new BetOnGiftRollReqData();
        requestData.coin = coin;
        requestData.itemId = itemId;
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    BetOnGiftRollRespObj resp = DuduJsonUtils.respJson2JsonObj(data, BetOnGiftRollRespObj.class);
                    betOnMap.put(itemId, coin);
                    if (giftRollListenerProxy != null) {
                        giftRollListenerProxy.onBetOn(itemId, coin, resp.code);
                    }
                }
            }
        });
    }

    /**
     * Caches the recent results. The listener receives no data and reads them through
     * getRecentGiftRollRespObj.
     */
    public void requestRecentGiftRoll() {
        RecentGiftRollReqData requestData = new RecentGiftRollReqData();
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    recentGiftRollRespObj = DuduJsonUtils.respJson2JsonObj(data, RecentGiftRollRespObj.class);
                    if (giftRollListenerProxy != null) {
                        giftRollListenerProxy.onRecentRewardItem();
                    }
                }
            }
        });
    }

    /**
     * The award total is not cached; it is passed straight to onMyAward.
     */
    public void requestMyAwardGiftRoll() {
        MyTotalAwardGiftRollReqData requestData = new MyTotalAwardGiftRollReqData();
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    MyTotalAwardGiftRollRespObj resp = DuduJsonUtils.respJson2JsonObj(data, MyTotalAwardGiftRollRespObj.class);
                    if (giftRollListenerProxy != null) {
                        giftRollListenerProxy.onMyAward(resp.totalWinCoins);
                    }
                }
            }
        });
    }

    /**
     * Always refreshes the cache on success, but onHasBet fires only when betInfoList has at least
     * one entry. An empty list gives no callback.
     */
    public void requestMyBetInfoGiftRoll() {
        MyBetInfoGiftRollReqData requestData = new MyBetInfoGiftRollReqData();
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    myBetInfoGiftRollRespObj = DuduJsonUtils.respJson2JsonObj(data, MyBetInfoGiftRollRespObj.class);
                    if (myBetInfoGiftRollRespObj.betInfoList.length != 0) {
                        if (giftRollListenerProxy != null) {
                            giftRollListenerProxy.onHasBet();
                        }
                    }
                }
            }
        });
    }


    /**
     * A reply code of 0 with isOpen 1 records an entry event and then requests the friend list and
     * the player's own field. Code 0 with any other isOpen does nothing further. Any nonzero code
     * calls onGardenClose, whichever way isOpen was set.
     */
    public void requestOpenOrCloseGarden(final int isOpen) {
        OpenOrClosePlantFlowersReqData requestData = new OpenOrClosePlantFlowersReqData();
        requestData.enterGame = isOpen;
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    Log.i("garden",data.toString());
                    GardenOpenOrCloseRespObj respObj = DuduJsonUtils.respJson2JsonObj(data, GardenOpenOrCloseRespObj.class);
                    if(respObj.code ==0){
                        if(isOpen ==1){
                            UmengEvents.onEvent("garden_enter");
                            requestFriendFieldList();
                            requestMyFiledInfo();
                        }
                    }else{
                        if(gardenListenerProxy !=null){
                            gardenListenerProxy.onGardenClose();
                        }
                    }

                }
            }
        });
    }

    /**
     * The reply code selects the path: 2 starts the field game, 1 ends quietly, and any other code
     * tells the listener. Together with requestStartMyFieldGame this can alternate. For example,
     * info returns 2, start returns 0, info is asked again, and if it now returns 0 then
     * onMyFileInfo fires. The exchange keeps going until info returns something other than 2 or
     * start returns 2.
     */
    public void requestMyFiledInfo() {
        SimpleJsonReqData requestData = new SimpleJsonReqData(107, 28);
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    myFileInfoRespObj = DuduJsonUtils.respJson2JsonObj(data, MyFileInfoRespObj.class);
                    Log.i("garden",myFileInfoRespObj.toString());
                    if (myFileInfoRespObj.code == 2) {
                        requestStartMyFieldGame();
                    }else if(myFileInfoRespObj.code!=1){
                        if(gardenListenerProxy !=null){
                            gardenListenerProxy.onMyFileInfo();
                        }
                    }
                }
            }
        });
    }

    /**
     * Package-private, and in this class it is reached only from requestMyFiledInfo. A start code
     * other than 2 sends a fresh info request; a code of 2 stops there.
     */
    void requestStartMyFieldGame() {
        SimpleJsonReqData requestData = new SimpleJsonReqData(107,
                30);
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    StartMyFieldGameRespObj respObj = DuduJsonUtils.respJson2JsonObj(data, StartMyFieldGameRespObj.class);
                    if(respObj.code!=2) {
                        requestMyFiledInfo();
                    }
                    Log.i("garden",respObj.toString());
                }
            }
        });
    }
    /**
     * Caches the friends' field list and notifies the listener, which reads the list through
     * getFriendFieldListRespObj.
     */
    public void requestFriendFieldList(){
        SimpleJsonReqData requestData = new SimpleJsonReqData(107, 42);
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    friendFieldListRespObj = DuduJsonUtils.respJson2JsonObj(data, FriendFieldListRespObj.class);
                    if(gardenListenerProxy !=null){
                        gardenListenerProxy.onMyFriendList();
                    }
                    Log.i("garden",friendFieldListRespObj.toString());
                }
            }
        });
    }
    /**
     * Only friendId goes into the request. The result is cached for getStealFlowersRespObj and
     * signalled by onStealFlower.
     */
    public void requestStealFlowers(final long friendId){
        StealFlowerReqData requestData = new StealFlowerReqData();
        requestData.friendId = friendId;
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    stealFlowersRespObj = DuduJsonUtils.respJson2JsonObj(data, StealFlowersRespObj.class);
                    if(gardenListenerProxy !=null){
                        gardenListenerProxy.onStealFlower();
                    }
                    Log.i("garden",stealFlowersRespObj.toString());
                }
            }
        });
    }


    /**
     * The listener is notified on every successful reply, whatever the code. A code of 0 also
     * sends a fresh field-info request, which replies later, so inside onUpgradeGarden
     * getMyFileInfoRespObj may still hold the pre-upgrade data.
     */
    public void requestUpgradeField(){
        SimpleJsonReqData requestData = new SimpleJsonReqData(107, 38);
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    upgradeFieldRespObj = DuduJsonUtils.respJson2JsonObj(data, UpgradeFieldRespObj.class);
                    if(upgradeFieldRespObj.code ==0){
                        requestMyFiledInfo();
                    }
                    if(gardenListenerProxy!=null){
                        gardenListenerProxy.onUpgradeGarden();
                    }
                    Log.i("garden",upgradeFieldRespObj.toString());
                }
            }
        });
    }
    /**
     * Caches the field record on success and calls onGardenRecord, which reads it through
     * getFieldRecordRespObj.
     */
    public void requestFieldRecord(){
        SimpleJsonReqData requestData = new SimpleJsonReqData(107, 40);
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    fieldRecordRespObj = DuduJsonUtils.respJson2JsonObj(data, FieldRecordRespObj.class);
                    Log.i("garden",fieldRecordRespObj.toString());
                    if(gardenListenerProxy !=null){
                        gardenListenerProxy.onGardenRecord();
                    }
                }
            }
        });
    }
    /**
     * Only friendId is sent. The nick and canSteal arguments are captured and reattached on reply:
     * nick is written into the parsed response and canSteal goes to onFriendField. Overlapping
     * calls share one cached field, so the reply that arrives last wins.
     */
    public void requestFriendFieldInfo(final long friendId, final String nick, final boolean canSteal) {
        FriendFiledInfoReqData requestData = new FriendFiledInfoReqData();
        requestData.friendId = friendId;
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    friendFieldInfoRespObj = DuduJsonUtils.respJson2JsonObj(data, FriendFieldInfoRespObj.class);
                    friendFieldInfoRespObj.nick = nick;
                    if(gardenListenerProxy !=null){
                        gardenListenerProxy.onFriendField(canSteal);
                    }
                    Log.i("garden",friendFieldInfoRespObj.toString());
                }
            }
        });
    }

    /**
     * Caches the pick result and calls onPickFlower, which reads it through getPickFlowerRespObj.
     */
    public void requestPickFlower(){
        SimpleJsonReqData requestData = new SimpleJsonReqData(107, 34);
        java2Cpp.sendJsonObj(requestData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson data) {
                if (data.isSuccess()) {
                    pickFlowerRespObj = DuduJsonUtils.respJson2JsonObj(data, PickFlowerRespObj.class);
                    if(gardenListenerProxy!=null){
                        gardenListenerProxy.onPickFlower();
                    }
                    Log.i("garden",pickFlowerRespObj.toString());
                }
            }
        });
    }

    // 赛车代码start
    public RecvRaceGameStateRespObj recvRaceGameStateRespObj;
    /**
     * Public racing results written by pushes 101 to 109 after a success check. The UI reads the
     * field that matches the code passed to onRecvMessage.
     */
    public RecvGetCarInfoRespObj recvGetCarInfoRespObj;
    public RecvRequestTopNListRespObj recvRequestTopNListRespObj;
    public RecvNotifyRaceGameResultRespObj recvNotifyRaceGameResultRespObj;
    public RecvNotifyRaceGameWinInfoRespObj recvNotifyRaceGameWinInfoRespObj;
    GameState gameState;

    /**
     * Twelve-slot arrays filled by the second-wheel pushes: bet from 137, betCoin from 79 and
     * count from 139. The same array objects are passed to the callback every time, so a listener
     * that keeps a reference sees later pushes overwrite it.
     */
    public int bet[] = new int[12];
    public int betCoin[] = new int[12];
    public int count[] = new int[12];

    /**
     * The code argument is the minor command that was just handled: 101, 103, 105, 107 or 109.
     */
    public interface OnGameCarCallback {
        void onRecvMessage(int code);
    }

    /**
     * Each case in the dispatch switch has a matching entry here, and init and unInit pass this
     * same array to add and remove the handler. A new case therefore needs its number added here
     * as well.
     */
    int cmds[] = {101,                    //（推送）游戏状态信息
            103,                          //（请求）获取赛车信息
            105,                          //（请求）获取前N名信息
            107,                          //（推送）通知用户此局比赛结果
            109,                          //（推送）通知幸运用户获奖信息
            111,                          //（推送）通知礼物转盘状态信息
            113,                          //（推送）通知礼物转盘各项下注信息
            115,                          //（推送）设定选择的礼物
            117,                          //（推送）通知礼物转盘获奖的信息
            119,                          //（推送）花园开启或关闭状态
            121,                          //（推送）果实成熟提示
            123,                          //（推送）好友果实成熟提示
            125,                          //（推送）收到印花卡
            127,                          //（推送）印花卡转换消息
            129,                          //（推送）主播印花卡变化
            135,                          //（推送）礼物转盘2状态信息
            141,                          //（推送）礼物转盘2结果
            139,                          //（推送）礼物转盘2各项下注人数
            145,                          //赏金榜单
            137,                          //（推送）礼物转盘2倍率列表
            79};                          //礼物转盘2我的下注信息

    /**
     * A single slot, so setting a new callback replaces the previous one.
     */
    OnGameCarCallback onGameCarCallback = null;

    /**
     * Routes incoming messages by minorCmd alone; majorCmd is not read. The racing and first-wheel
     * cases check isSuccess before parsing. The garden, stamp and second-wheel cases parse without
     * that check. A minor command with no case falls through the switch and has no effect.
     */
    ADispatch gameCarDispatch = new ADispatch() {

        @Override
        public void onNextRespJson(int majorCmd, int minorCmd, RespJson data) {
            McLog.m(this.getClass(), "onNextRespJson");
            McLog.d("minorCmd:" + minorCmd);
            switch (minorCmd) {
                case 105:
                    if (data.isSuccess()) {
                        recvRequestTopNListRespObj = DuduJsonUtils.respJson2JsonObj(data, RecvRequestTopNListRespObj.class);
                        if (onGameCarCallback != null) {
                            onGameCarCallback.onRecvMessage(105);
                        }
                    }
                    break;
                case 101:
                    if (data.isSuccess()) {
                        recvRaceGameStateRespObj = DuduJsonUtils.respJson2JsonObj(data, RecvRaceGameStateRespObj.class);
                        if (onGameCarCallback != null) {
                            onGameCarCallback.onRecvMessage(101);
                        }
                    }
                    break;
                case 103:
                    if (data.isSuccess()) {
                        recvGetCarInfoRespObj = DuduJsonUtils.respJson2JsonObj(data, RecvGetCarInfoRespObj.class);
                        if (onGameCarCallback != null) {
                            onGameCarCallback.onRecvMessage(103);
                        }
                    }
                    break;
                case 109:
                    if (data.isSuccess()) {
                        recvNotifyRaceGameWinInfoRespObj = DuduJsonUtils.respJson2JsonObj(data, RecvNotifyRaceGameWinInfoRespObj.class);
                        if (onGameCarCallback != null) {
                            onGameCarCallback.onRecvMessage(109);
                        }
                    }
                    break;
                case 107:
                    if (data.isSuccess()) {
                        recvNotifyRaceGameResultRespObj = DuduJsonUtils.respJson2JsonObj(data, RecvNotifyRaceGameResultRespObj.class);
                        if (onGameCarCallback != null) {
                            onGameCarCallback.onRecvMessage(107);
                        }
                    }
                    break;
                // Unlike the countdown path, this passes lastTime for both time arguments and
                // false as the last argument.
                case 111:
                    if (data.isSuccess()) {
                        giftRollStateRespObj = DuduJsonUtils.respJson2JsonObj(data, GiftRollStateRespObj.class);
                        if (giftRollListenerProxy != null) {
                            giftRollListenerProxy.onStageChanged(giftRollStateRespObj.state, giftRollStateRespObj.lastTime, giftRollStateRespObj.lastTime, false);
                        }
                    }
                    break;
                case 113:
                    if (data.isSuccess()) {
                        notifyAllItemBetInfoGiftRollRespObj = DuduJsonUtils.respJson2JsonObj(data, NotifyAllItemBetInfoGiftRollRespObj.class);
                        if (giftRollListenerProxy != null) {
                            giftRollListenerProxy.onItemsInfo(notifyAllItemBetInfoGiftRollRespObj);
                        }
                    }
                    break;
                case 115:
                    if (data.isSuccess()) {
                        notifySelectItemGiftRollRespObj = DuduJsonUtils.respJson2JsonObj(data, NotifySelectItemGiftRollRespObj.class);
                        if (giftRollListenerProxy != null) {
                            giftRollListenerProxy.onResult(notifySelectItemGiftRollRespObj.winItemId);
                        }
                    }
                    break;
                // Records two analytics events, one for the award and one for the stake. Each
                // event's map holds one entry whose key and value are the same text. The cast
                // narrows each coin amount to int for the event value, while the listener receives
                // the uncast amounts.
                case 117:
                    if (data.isSuccess()) {
                        notifyAwardGiftRollRespObj = DuduJsonUtils.respJson2JsonObj(data, NotifyAwardGiftRollRespObj.class);
                        int coin = (int) notifyAwardGiftRollRespObj.awardCoins;
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("gift_roll_award_coins", "gift_roll_award_coins");
                        UmengEvents.onEvent("gift_roll_award", map, coin);

                        coin = (int) notifyAwardGiftRollRespObj.betedCoins;
                        map = new HashMap<String, String>();
                        map.put("gift_roll_coins", "gift_roll_coins");
                        UmengEvents.onEvent("gift_roll_bet", map, coin);

                        if (giftRollListenerProxy != null) {
                            giftRollListenerProxy.onReward(notifyAwardGiftRollRespObj.itemId, notifyAwardGiftRollRespObj.awardCoins, notifyAwardGiftRollRespObj.betedCoins);
                        }
                    }
                    break;
                // Only state 0 closes the garden view; any other state is cached without a
                // callback.
                case 119:
                    notifyGardenOpenOrCloseRespObj = DuduJsonUtils.respJson2JsonObj(data,NotifyGardenOpenOrCloseRespObj.class);
                    if(notifyGardenOpenOrCloseRespObj.state ==0){
                        if(gardenListenerProxy !=null){
                            gardenListenerProxy.onGardenClose();
                        }
                    }
                    break;
                // This push's payload is not parsed; the listener is only told that something
                // ripened.
                case 121:
                    if(gardenListenerProxy !=null){
                        gardenListenerProxy.onFlowerRipe();
                    }
                    break;
                // Parsed without a success check; only the friendId is forwarded.
                case 123:
                    NotifyFriendFlowerRipedRespObj notifyFriendFlowerRipedRespObj = DuduJsonUtils.respJson2JsonObj(data,NotifyFriendFlowerRipedRespObj.class);
                    Log.i("garden",notifyFriendFlowerRipedRespObj.toString());
                    if(gardenListenerProxy!=null){
                        gardenListenerProxy.onFriendFlowerRiped(notifyFriendFlowerRipedRespObj.friendId);
                    }
                    break;
                case 125:
                    notifyStampGiveRespObj = DuduJsonUtils.respJson2JsonObj(data,NotifyStampGiveRespObj.class);
                    if(onUpdateCallback!=null){
                        onUpdateCallback.onUpdateUI();
                    }
                    break;
                // Uses the same response class and field as 125, so both pushes trigger the same
                // UI refresh.
                case 127:
                    notifyStampGiveRespObj = DuduJsonUtils.respJson2JsonObj(data,NotifyStampGiveRespObj.class);
                    if(onUpdateCallback!=null){
                        onUpdateCallback.onUpdateUI();
                    }
                    break;
                // Forwards only dwStampID. The whole object stays in the public field for the UI
                // to read.
                case 129:
                    notifyPerformerStampChangedRespObj = DuduJsonUtils.respJson2JsonObj(data,NotifyPerformerStampChangedRespObj.class);
                    if(onStampCallback != null){
                        onStampCallback.onUpdateAnchorStamp(notifyPerformerStampChangedRespObj.dwStampID);
                    }
                    break;
                case 135:
                    notifyGiftRoll2StateRespObj = DuduJsonUtils.respJson2JsonObj(data,NotifyGiftRoll2StateRespObj.class);
                    // Here alone among the second-wheel cases, the parsed object is null-checked
                    // before use.
                    if (onRoll2Callback != null && notifyGiftRoll2StateRespObj != null) {
                        onRoll2Callback.onTime(notifyGiftRoll2StateRespObj.dwLeftTime,
                                notifyGiftRoll2StateRespObj.dwStage, notifyGiftRoll2StateRespObj.dwItemID);
                    }
                    break;
                case 137:
                    notifyItemDescList_GiftRoll2RespObj = DuduJsonUtils.respJson2JsonObj(data,NotifyItemDescList_GiftRoll2RespObj.class);
                    // The arrays are filled only while a callback is set. Without one, bet keeps
                    // its old values even though the response field was updated. The loop reads
                    // exactly the first 12 entries, so itemDescList must have at least 12.
                    if (onRoll2Callback != null) {
                        for(int i = 0; i<12; i++){
                            bet[i] = notifyItemDescList_GiftRoll2RespObj.itemDescList[i].dwScale;
                        }
                        onRoll2Callback.onBet(bet);
                    }
                    break;
                case 145:
                    notifyAwardRankList_GiftRoll2RespObj = DuduJsonUtils.respJson2JsonObj(data,NotifyAwardRankList_GiftRoll2RespObj.class);
                    if (onRoll2Callback != null) {
                        // Builds a fresh array sized to the rank list and copies only the coin
                        // amount and nickname into each entry. An empty list gives an empty array.
                        Roll2AwardInfo roll2AwardInfo[] = new Roll2AwardInfo[notifyAwardRankList_GiftRoll2RespObj.awardRankList.length];
                        for(int i = 0; i< notifyAwardRankList_GiftRoll2RespObj.awardRankList.length; i++){
                            roll2AwardInfo[i] = new Roll2AwardInfo();
                            roll2AwardInfo[i].dwAwardCoins = notifyAwardRankList_GiftRoll2RespObj.awardRankList[i].dwAwardCoins;
                            roll2AwardInfo[i].strNickName = notifyAwardRankList_GiftRoll2RespObj.awardRankList[i].strNickName;
                        }
                        onRoll2Callback.onList(roll2AwardInfo);
                    }
                    break;
                case 139:
                    notifyAllItemBetInfo_GiftRoll2RespObj = DuduJsonUtils.respJson2JsonObj(data,NotifyAllItemBetInfo_GiftRoll2RespObj.class);
                    if (onRoll2Callback != null) {
                        // As with bet, only the first 12 playNumList entries are copied, and only
                        // while a callback is set.
                        for(int i = 0; i<12; i++){
                            count[i] = notifyAllItemBetInfo_GiftRoll2RespObj.playNumList[i].dwPlayNum;
                        }
                        onRoll2Callback.onNum(count);
                    }
                    break;
                case 141:
                    notifyGiftRoll2ResultRespObj = DuduJsonUtils.respJson2JsonObj(data,NotifyGiftRoll2ResultRespObj.class);
                    if (onRoll2Callback != null) {
                        // Passes the award and the stake as two separate arguments.
                        onRoll2Callback.onResult( notifyGiftRoll2ResultRespObj.dwAwardCoin,
                                notifyGiftRoll2ResultRespObj.dwBetCoin );
                    }
                    break;
                case 79:
                    myBetInfo_GiftRoll2RespObj = DuduJsonUtils.respJson2JsonObj(data,MyBetInfo_GiftRoll2RespObj.class);
                    if (onRoll2Callback != null) {
                        // Reads exactly 12 entries of myBetInfoList into the shared betCoin array.
                        for(int i = 0; i<12; i++){
                            betCoin[i] = myBetInfo_GiftRoll2RespObj.myBetInfoList[i].dwCoinNum;
                        }
                        onRoll2Callback.onBetCoin(betCoin);
                    }
                    break;
            }
        }
    };

    /**
     * These instance initializers run before the constructor body. mHandler is bound to the main
     * looper, so the tasks posted by ListenerHandler run on the UI thread.
     */
    GameCarJsonDispatch gameCarJsonDispatch = GameCarJsonDispatch.getInstance();
    Java2Cpp java2Cpp = Java2Cpp.getInstance();
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Calls setDefault first and then creates both maps, so itemMap and betOnMap exist before any
     * request callback writes to them.
     */
    private GameCarModule() {
        setDefault();
        itemMap = new HashMap<java.lang.Integer, java.lang.Integer>();
        betOnMap = new HashMap<java.lang.Integer, java.lang.Long>();
    }

    @Override
    public void onAccountLogin() {
    }

    @Override
    public void onAccountLogout() {
    }

    /**
     * Looks up the rate stored by requestGiftsRollItemList. The Integer is unboxed to int, so an
     * id that has not been loaded gives null and the unboxing throws NullPointerException. Callers
     * should ask only after onLoadItemsInfo.
     */
    public int getRate(int id) {
        return itemMap.get(id);
    }

    @Override
    public void init() {
        // Must run before pushes are expected, because only registered commands reach
        // gameCarDispatch.
        gameCarJsonDispatch.addDispatch(gameCarDispatch, cmds);
    }

    @Override
    public void unInit() {
        // Removes by the same command list. Cached fields and listeners are kept.
        gameCarJsonDispatch.removeDispatch(cmds);
    }

    /**
     * These getters return the last cached reply, or null if that request has not yet succeeded.
     */
    public RecentGiftRollRespObj getRecentGiftRollRespObj() {
        return recentGiftRollRespObj;
    }

    public GiftRollItemDescListRespObj getGiftRollItemDescListRespObj() {
        return giftRollItemDescListRespObj;
    }

    public MyBetInfoGiftRollRespObj getMyBetInfoGiftRollRespObj() {
        return myBetInfoGiftRollRespObj;
    }

    public MyFileInfoRespObj getMyFileInfoRespObj(){
        return myFileInfoRespObj;
    }

    public FriendFieldListRespObj getFriendFieldListRespObj(){
        return friendFieldListRespObj;
    }

    public UpgradeFieldRespObj getUpgradeFieldRespObj(){
        return upgradeFieldRespObj;
    }

    public PickFlowerRespObj getPickFlowerRespObj(){
        return pickFlowerRespObj;
    }

    public FieldRecordRespObj getFieldRecordRespObj(){
        return  fieldRecordRespObj;
    }

    public FriendFieldInfoRespObj getFriendFieldInfoRespObj(){
        return friendFieldInfoRespObj;
    }

    public StealFlowersRespObj getStealFlowersRespObj(){
        return stealFlowersRespObj;
    }


    /**
     * Stores the listener and builds a proxy for gameId 1 (gift roll) or 2 (garden); any other id
     * only stores the listener. The proxy implements just the interfaces declared directly on the
     * listener's own class, so that class must itself list IGiftRollListener or IGardenListener,
     * or the cast fails. Passing null clears the listener but keeps the old proxies, and their
     * posted tasks then do nothing.
     */
    public void setListener(final IGameListener listener, int gameId) {
        this.listener = listener;
        if (listener != null) {
            ClassLoader loader = listener.getClass().getClassLoader();
            Class<?>[] clz = listener.getClass().getInterfaces();
            switch (gameId) {
                case 1:
                    // Both proxies forward to the one listener field. If a garden listener later
                    // replaces a gift-roll listener, the old gift-roll proxy invokes methods on an
                    // object that may not implement them. Method.invoke then throws
                    // IllegalArgumentException, which is caught and printed.
                    giftRollListenerProxy = (IGiftRollListener) Proxy.newProxyInstance(loader, clz, new
                            ListenerHandler());
                    break;
                case 2:
                    gardenListenerProxy = (IGardenListener) Proxy.newProxyInstance(loader,clz,new ListenerHandler());
                    break;
            }
        }
    }

    // forwards listener calls to the main thread
    class ListenerHandler implements InvocationHandler {

        /**
         * The proxy call returns null at once, before the listener runs, so only methods returning
         * void fit this path. An exception thrown inside the listener arrives as
         * InvocationTargetException and is printed, not rethrown.
         */
        @Override
        public Object invoke(Object proxy, final Method method, final Object[] args)
                throws Throwable {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        try {
                            method.invoke(listener, args);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return null;
        }
    }

    public OnGameCarCallback getOnGameCarCallback() {
        return onGameCarCallback;
    }

    /**
     * Replaces the single racing callback. Passing null stops racing notifications, but the public
     * racing fields keep updating.
     */
    public void setOnGameCarCallback(OnGameCarCallback onGameCarCallback) {
        this.onGameCarCallback = onGameCarCallback;
    }

    OnUpdateCallback onUpdateCallback;

    /**
     * Receives stamp pushes 125 and 127; a later call replaces the earlier callback.
     */
    public void setOnUpdateCallback(OnUpdateCallback onUpdateCallback) {
        this.onUpdateCallback = onUpdateCallback;
    }

    OnStampCallback onStampCallback;

    /**
     * Receives push 129 with the changed stamp id.
     */
    public void setOnStampCallback(OnStampCallback onStampCallback) {
        this.onStampCallback = onStampCallback;
    }


    /**
     * While this is null, pushes 137, 79 and 139 still update their response fields but leave the
     * bet, betCoin and count arrays unchanged.
     */
    public void setOnRoll2Callback(OnRoll2Callback onRoll2Callback) {
        this.onRoll2Callback = onRoll2Callback;
    }

    OnRoll2Callback onRoll2Callback;

    public interface OnStampCallback {
        void onUpdateAnchorStamp(int dwStampID);
    }

    /**
     * Each method matches one push: onTime 135, onList 145, onBet 137, onBetCoin 79, onNum 139 and
     * onResult 141. All are called directly from the dispatch handler, not through the main-thread
     * proxy.
     */
    public interface OnRoll2Callback {
        void onTime(int leftTime, int stage, long itemId);
        void onList(Roll2AwardInfo[] awardRankList);
        void onBet(int bet[]);
        void onBetCoin(int betCoin[]);
        void onNum(int count[]);
        void onResult(int awardCoins, int betedCoins);
    }
}
