/*
 * Decoded award ranking for the gift roll game, where each AwardListItem gives a user id, the
 * coins awarded and a nickname. toString prints the list through Arrays.toString, showing "null"
 * when AwardRankList is absent.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class NotifyAwardRankList_GiftRoll2RespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	@SerializedName("AwardRankList")
	public AwardListItem[] awardRankList;

	@Override
	public String toString() {
		return "NotifyAwardRankList_GiftRoll2RespObj [awardRankList=" + Arrays.toString(awardRankList) + "]";
	}

	public static class AwardListItem implements IJsonObj {
		private static final long serialVersionUID = 1L;
		/**
		 * Declared int, so parsing accepts only user ids within int range.
		 */
		@SerializedName("dwUserId")
		public int dwUserId;
		@SerializedName("dwAwardCoins")
		public int dwAwardCoins;
		@SerializedName("strNickName")
		public String strNickName;
		/**
		 * Entries print under the label ChannelListItem with all three fields.
		 */
		@Override
		public String toString() {
			return "ChannelListItem [dwUserId=" + dwUserId + ",dwAwardCoins=" + dwAwardCoins + ",strNickName=" + strNickName + "]";
		}
	}
}
