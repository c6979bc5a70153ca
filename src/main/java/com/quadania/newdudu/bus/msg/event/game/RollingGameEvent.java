/*
 * Rolling-game events implementing RollingGameEvent: enter or exit with an int flag, a voucher
 * bet, a coin bet, a wifi-flag setter and five requests with no fields. Every amount here is an
 * int, so it caps at Integer.MAX_VALUE, where the guess and racing bets use long.
 */
package com.quadania.newdudu.bus.msg.event.game;

import com.quadania.newdudu.bus.msg.event.BaseEvent;

public interface RollingGameEvent extends BaseEvent {
    class ReqRollingGameEnterOrExitEvent implements RollingGameEvent{
        public int isOpen = 0;
        public ReqRollingGameEnterOrExitEvent(int isOpen) {
            this.isOpen = isOpen;
        }
    }
    class ReqRollingGameVoucherBetEvent implements RollingGameEvent{
        public int dwItemId;
        /**
         * The coin count is an int, while the matching field in ReqGuessGamePropBetEvent is a
         * long.
         */
        public int dwCoinNum;
        public int dwCardType;
        public int dwCount;

        public ReqRollingGameVoucherBetEvent(int dwItemId, int dwCoinNum, int dwCardType, int dwCount) {
            this.dwItemId = dwItemId;
            this.dwCoinNum = dwCoinNum;
            this.dwCardType = dwCardType;
            this.dwCount = dwCount;
        }
    }

    class ReqRollingGameBetingEvent implements RollingGameEvent{
        public int coin;
        public int id;
        /**
         * The constructor takes id first and coin second, the reverse of the field order; because
         * both are int, swapped arguments still compile.
         */
        public  ReqRollingGameBetingEvent(int id, int coin){
            this.coin = coin;
            this.id = id;
        }
    }
    class ReqRollingGameTotalAwardInfoEvent implements RollingGameEvent{
    }

    class ReqRollingGameBetInfoEvent implements RollingGameEvent{
    }
    class ReqRollingGameHistoryEvent implements RollingGameEvent{
    }

    class ReqRollingGameDescListEvent implements RollingGameEvent{
    }
    class ReqRollingGameStateEvent implements RollingGameEvent{
    }
    class ReqSetWifiFlag_GiftRoll2Event implements RollingGameEvent{
        public int dwWifiFlag;
        public ReqSetWifiFlag_GiftRoll2Event(int dwWifiFlag) {
            this.dwWifiFlag = dwWifiFlag;
        }
    }
}
