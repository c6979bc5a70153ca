/*
 * Decodes a payout notice: dwItemId, dwAwardCoin and dwBetedCoin become an int item id and two
 * long coin amounts, one for the award and one for the amount staked.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyAwardGiftRollRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("dwItemId")
	public int itemId;
	@SerializedName("dwAwardCoin")
	public long awardCoins;
	@SerializedName("dwBetedCoin")
	public long betedCoins;

	@Override
	public String toString() {
		return "NotifyAwardGiftRollRespObj [itemId=" + itemId + ",awardCoins"
				+ awardCoins + ",betedCoins" + betedCoins + "]";
	}

}
