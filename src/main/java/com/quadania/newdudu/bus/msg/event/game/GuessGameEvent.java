/*
 * Guess-game events, each a nested class implementing GuessGameEvent. The two bet classes store
 * the ids and amounts given to their constructors. The six classes without fields carry a request
 * through their type alone.
 */
package com.quadania.newdudu.bus.msg.event.game;

import com.quadania.newdudu.bus.msg.event.BaseEvent;

public interface GuessGameEvent extends BaseEvent {
    class ReqGuessGameBetEvent implements GuessGameEvent{
        public int id;
        public long coin;

        /**
         * coin is a long, so amounts above Integer.MAX_VALUE fit, unlike the int coin in
         * ReqRollingGameBetingEvent.
         */
        public ReqGuessGameBetEvent(int id, long coin) {
            this.id = id;
            this.coin = coin;
        }
    }

    class ReqGuessGamePropBetEvent implements GuessGameEvent{
        /**物品ID*/
        public int dwItemId;
        /**投注的蛊币武侠币数量*/
        public long dwCoinNum;
        /**投注的卡类型*/
        public int dwCardType;
        public int dwCount;

        public ReqGuessGamePropBetEvent(int dwItemId, long dwCoinNum, int dwCardType, int dwCount) {
            this.dwItemId = dwItemId;
            this.dwCoinNum = dwCoinNum;
            this.dwCardType = dwCardType;
            this.dwCount = dwCount;
        }
    }


    class ReqGuessGameEnterOrExitEvent implements GuessGameEvent{
        /**
         * The open state is an int flag, not a boolean; the default 0 is always replaced by the
         * only constructor.
         */
        public int isOpen = 0;
        public ReqGuessGameEnterOrExitEvent(int isOpen) {
            this.isOpen = isOpen;
        }
    }
    /**
     * From here on the events have no fields, so creating the instance is the whole request.
     */
    class ReqGuessGameCountDownEvent implements GuessGameEvent{
    }
    class ReqGuessGameItemListEvent implements GuessGameEvent{
    }

    class ReqGuessGameBetInfoEvent implements GuessGameEvent{
    }
    class ReqGuessGameStateEvent implements GuessGameEvent{
    }
    class ReqGuessGameRecentEvent implements GuessGameEvent{
    }
    class ReqGuessGameTotalAwardEvent implements GuessGameEvent{
    }

}
