/*
 * Int codes in two groups: 0–2 for open/closed state and 101–103 for round stages.
 */
package com.quadania.dudu.ui.game.giftroll2;

public final class GiftRoll2State {
    public static final int INIT = 0;
    public static final int CLOSED = 1;
    public static final int OPEN = 2;

    public static final int BETTING = 101;
    public static final int ROLLING = 102;
    public static final int SHOWRESULT = 103;
}
