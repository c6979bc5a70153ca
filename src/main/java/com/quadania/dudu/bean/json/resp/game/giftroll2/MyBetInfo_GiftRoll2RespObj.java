/*
 * Decoded list of the player's own bets in the gift roll game, where each BetListItem pairs an
 * item id with a coin number. toString prints the whole array via Arrays.toString, or "null" when
 * MyBetInfoList was missing from the JSON.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class MyBetInfo_GiftRoll2RespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	@SerializedName("MyBetInfoList")
	public BetListItem[] myBetInfoList;

	@Override
	public String toString() {
		return "MyBetInfo_GiftRoll2RespObj [myBetInfoList=" + Arrays.toString(myBetInfoList) + "]";
	}
	public static class BetListItem implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("dwItemId")
		public int dwItemId;
		@SerializedName("dwCoinNum")
		public int dwCoinNum;

		@Override
		public String toString() {
			return "BetListItem [dwItemId=" + dwItemId + ",dwCoinNum=" + dwCoinNum + "]";
		}
	}
}
