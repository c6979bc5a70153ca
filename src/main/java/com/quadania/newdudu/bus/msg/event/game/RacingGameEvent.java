/*
 * Racing-game events implementing RacingGameEvent: a bet with an item id and a long coin amount,
 * an open switch, a top-list query keyed by a long type, and five requests with no fields.
 */
package com.quadania.newdudu.bus.msg.event.game;

import com.quadania.newdudu.bus.msg.event.BaseEvent;

public interface RacingGameEvent extends BaseEvent {
    class ReqRacingGameBetEvent implements RacingGameEvent{
        public int id;
        public long coin;

        public ReqRacingGameBetEvent(int id, long coin) {
            this.id = id;
            this.coin = coin;
        }
    }

    class ReqSwitchOpenRacingGameEvent implements RacingGameEvent{
        /**
         * This is a boolean, whereas the guess and rolling games use an int isOpen flag.
         */
        public boolean open = false;

        public ReqSwitchOpenRacingGameEvent(boolean open) {
            this.open = open;
        }
    }
    class ReqRacingGameTopListEvent implements RacingGameEvent{
        public long type;

        public ReqRacingGameTopListEvent(long type) {
            this.type = type;
        }
    }
    /**
     * Requests without fields follow; only the class identifies each one.
     */
    class ReqRacingGameStartCountDownEvent implements RacingGameEvent{
    }
    class ReqRacingGameResultEvent implements RacingGameEvent{
    }
    class ReqRacingGameCurrentUserBetInfoEvent implements RacingGameEvent{
    }
    class ReqRacingGameStateEvent implements RacingGameEvent{
    }
    class ReqRacingGameCarInfoEvent implements RacingGameEvent{
    }

}
