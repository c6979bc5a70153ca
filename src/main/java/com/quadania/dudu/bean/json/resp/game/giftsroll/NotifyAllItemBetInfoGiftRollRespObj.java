/*
 * Decodes the bet totals for every item. The array AllItemBetInfoList becomes BetInfo entries,
 * each with an item id, a player count and a coin sum.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class NotifyAllItemBetInfoGiftRollRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("AllItemBetInfoList")
	public BetInfo[] betInfoList;

	@Override
	public String toString() {
		return "NotifyAllItemBetInfoGiftRollRespObj [betInfoList="
				+ Arrays.toString(betInfoList) + "]";
	}

	public static class BetInfo implements IJsonObj {
		private static final long serialVersionUID = 1L;

		@SerializedName("dwItemId")
		public int itemId;
		@SerializedName("dwPlayerNum")
		public int players;
		/**
		 * Held as a long, so a summed stake beyond the int range still fits, whereas the
		 * per-player coin field in MyBetInfoGiftRollRespObj is an int.
		 */
		@SerializedName("dwCoinNum")
		public long coins;

		@Override
		public String toString() {
			return "BetInfo [itemId=" + itemId + ",players=" + players
					+ ",coins=" + coins + "]";
		}
	}

}
