/*
 * Turns guess-game UI request events into native sends and caches the server's replies for
 * synchronous reads. Item-list replies fill both the item array and an itemId-to-rate map that
 * getRate reads. Bet-info replies replace the user's bet list only on success, and state
 * notifications set the switch value. No request handler passes a callback, so results reach this
 * class only through its response subscriptions. Each getter returns whatever was last received:
 * null, or 0 for the switch, before any reply.
 */
package com.quadania.newdudu.manager.game;

import android.support.v4.util.ArrayMap;

import com.quadania.dudu.bean.json.req.game.giftroll.BetByCardRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.BetOnGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.GiftRollItemDescListReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.GiftRollStartCountDownReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.GiftRollStateReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.MyBetInfoGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.MyTotalAwardGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.OpenOrCloseGiftRollReqData;
import com.quadania.dudu.bean.json.req.game.giftroll.RecentGiftRollReqData;
import com.quadania.dudu.bean.json.resp.game.giftsroll.GiftRollItemDescListRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.MyBetInfoGiftRollRespObj;
import com.quadania.dudu.bean.json.resp.game.giftsroll.NotifyGiftRollStateRespObj;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.game.GuessGameEvent;
import com.quadania.newdudu.manager.BaseComponent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 猜Game-Component
 */
public class GuessGameComponent extends BaseComponent {

    /**
     * Last state from NotifyGiftRollStateRespObj, 0 until the first notification.
     */
    private int isSwitch = 0;

    /**
     * Replaced by every item-list reply, even with null. It is package-private, so code in the
     * same package can read it directly.
     */
    GiftRollItemDescListRespObj.GiftRollItem[] items;
    /**
     * Created on the first non-null item list and never cleared. Ids from earlier lists keep their
     * rates unless a later list writes them again.
     */
    Map<Integer, Integer> itemMap;
    /**
     * Keeps its previous contents when a bet-info reply reports failure.
     */
    MyBetInfoGiftRollRespObj.MyBetInfo[] myBetInfoList;

    @Override
    protected void onAssembled() {
        addSubscribe(GiftRollItemDescListRespObj.class, new Consumer<GiftRollItemDescListRespObj>() {
            @Override
            public void accept(@NonNull GiftRollItemDescListRespObj obj) throws Exception {
                // Stored before the null check, so a reply with no list makes getGiftRollItemList
                // return null while the old rates stay in itemMap.
                items = obj.giftRollItemList;
                if (items == null)
                    return;
                if (itemMap == null)
                    itemMap = new ArrayMap<>();
                for (int i = 0; i < items.length; i++) {
                    // If one list repeats an itemId, the rate of its last occurrence wins.
                    itemMap.put(items[i].itemId, items[i].rate);
                }
            }
        });
        addSubscribe(MyBetInfoGiftRollRespObj.class, new Consumer<MyBetInfoGiftRollRespObj>() {
            @Override
            public void accept(@NonNull MyBetInfoGiftRollRespObj obj) throws Exception {
                if (obj.isSuccess()) {
                    myBetInfoList = obj.betInfoList;
                }
            }
        });
        addSubscribe(NotifyGiftRollStateRespObj.class, new Consumer<NotifyGiftRollStateRespObj>() {
            @Override
            public void accept(@NonNull NotifyGiftRollStateRespObj obj) throws Exception {
                isSwitch = obj.state;
            }
        });
        addSubscribe(GuessGameEvent.ReqGuessGameBetEvent.class, new Consumer<GuessGameEvent.ReqGuessGameBetEvent>() {
            @Override
            public void accept(@NonNull GuessGameEvent.ReqGuessGameBetEvent event) throws Exception {
                // No callback is passed, so this class gets no direct reply to the bet.
                MsgHelper.jniSend(new BetOnGiftRollReqData(event.id, event.coin), null);
            }
        });
        addSubscribe(GuessGameEvent.ReqGuessGameBetInfoEvent.class, new Consumer<GuessGameEvent.ReqGuessGameBetInfoEvent>() {
            @Override
            public void accept(@NonNull GuessGameEvent.ReqGuessGameBetInfoEvent event) throws Exception {
                MsgHelper.jniSend(new MyBetInfoGiftRollReqData(), null);
            }
        });
        addSubscribe(GuessGameEvent.ReqGuessGameEnterOrExitEvent.class, new Consumer<GuessGameEvent.ReqGuessGameEnterOrExitEvent>() {
            @Override
            public void accept(@NonNull GuessGameEvent.ReqGuessGameEnterOrExitEvent event) throws Exception {
                MsgHelper.jniSend(new OpenOrCloseGiftRollReqData(event.isOpen), null);
            }
        });
        addSubscribe(GuessGameEvent.ReqGuessGameItemListEvent.class, new Consumer<GuessGameEvent.ReqGuessGameItemListEvent>() {
            @Override
            public void accept(@NonNull GuessGameEvent.ReqGuessGameItemListEvent event) throws Exception {
                MsgHelper.jniSend(new GiftRollItemDescListReqData(), null);
            }
        });
        addSubscribe(GuessGameEvent.ReqGuessGameStateEvent.class, new Consumer<GuessGameEvent.ReqGuessGameStateEvent>() {
            @Override
            public void accept(@NonNull GuessGameEvent.ReqGuessGameStateEvent event) throws Exception {
                MsgHelper.jniSend(new GiftRollStateReqData(), null);
            }
        });
        addSubscribe(GuessGameEvent.ReqGuessGameRecentEvent.class, new Consumer<GuessGameEvent.ReqGuessGameRecentEvent>() {
            @Override
            public void accept(@NonNull GuessGameEvent.ReqGuessGameRecentEvent event) throws Exception {
                MsgHelper.jniSend(new RecentGiftRollReqData(), null);
            }
        });
        addSubscribe(GuessGameEvent.ReqGuessGameTotalAwardEvent.class, new Consumer<GuessGameEvent.ReqGuessGameTotalAwardEvent>() {
            @Override
            public void accept(@NonNull GuessGameEvent.ReqGuessGameTotalAwardEvent event) throws Exception {
                MsgHelper.jniSend(new MyTotalAwardGiftRollReqData(), null);
            }
        });
        addSubscribe(GuessGameEvent.ReqGuessGameCountDownEvent.class, new Consumer<GuessGameEvent.ReqGuessGameCountDownEvent>() {
            @Override
            public void accept(@NonNull GuessGameEvent.ReqGuessGameCountDownEvent event) throws Exception {
                MsgHelper.jniSend(new GiftRollStartCountDownReqData(), null);
            }
        });
        addSubscribe(GuessGameEvent.ReqGuessGamePropBetEvent.class, new Consumer<GuessGameEvent.ReqGuessGamePropBetEvent>() {
            @Override
            public void accept(GuessGameEvent.ReqGuessGamePropBetEvent event) throws Exception {
                // The (int) cast narrows dwCoinNum, so only values within int range reach the
                // request unchanged.
                MsgHelper.jniSend(new BetByCardRollReqData(event.dwItemId, (int) event.dwCoinNum, event.dwCardType, event.dwCount), null);
            }
        });
    }

    /**
     * 获取赔率
     *
     * @param itemId 物品ID
     */
    public int getRate(int itemId) {
        // Looks up the rate stored from the most recent item list for this id; 0 if none is known.
        if (itemMap == null)
            return 0;
        // Example: after a list that gives item 3 a rate of 5, getRate(3) returns 5 and getRate(9)
        // returns 0.
        Integer rate = itemMap.get(itemId);
        // The null test avoids unboxing a missing entry, which would throw NullPointerException.
        return rate == null ? 0 : rate;
    }

    /**
     * 获取物品列表
     */
    public GiftRollItemDescListRespObj.GiftRollItem[] getGiftRollItemList() {
        // Returns the cached array itself. A later item-list reply replaces the field with a new
        // array; it does not change the one already handed out.
        return items;
    }

    /**
     * 获取个人在物品上的投注额
     */
    public MyBetInfoGiftRollRespObj.MyBetInfo[] getMyBetInfoList() {
        // Null until a successful bet-info reply arrives.
        return myBetInfoList;
    }

    /**
     * 获取游戏开关状态
     */
    public int getGameSwitch() {
        // Raw state value from the last notification, compared by callers as an int.
        return isSwitch;
    }
}
