/*
 * One award-winner entry; the dialog lists its nickname and coin amount.
 */
package com.quadania.dudu.ui.game.giftroll2;

public class Roll2AwardInfo {
    public int		dwUserId = 0;
    public int		dwAwardCoins = 0;
    public String strNickName = ""; //用户昵称
}
