/*
 * Decodes the player's own bets. The JSON array MyBetInfoList becomes MyBetInfo entries, each
 * pairing an item id with an int coin amount.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class MyBetInfoGiftRollRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("MyBetInfoList")
	public MyBetInfo[] betInfoList;

	@Override
	public String toString() {
		return "MyBetInfoGiftRollRespObj [betInfoList="
				+ Arrays.toString(betInfoList) + "]";
	}

	/**
	 * coin is an int here, while the all-items summary in NotifyAllItemBetInfoGiftRollRespObj
	 * holds its dwCoinNum total as a long.
	 */
	public static class MyBetInfo implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("dwItemId")
		public int itemId;

		@SerializedName("dwCoinNum")
		public int coin;

		@Override
		public String toString() {
			return "BetInfo [itemId=" + itemId + ",coin=" + coin + "]";
		}
	}

}
