/*
 * Decoded notice listing per-item play counts for the gift roll game, each PlayNumListItem holding
 * one dwPlayNum. Entries carry no item id, so an entry can be matched to an item only by its
 * position in the array. toString shows "null" for an absent list.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class NotifyAllItemBetInfo_GiftRoll2RespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	@SerializedName("PlayNumList")
	public PlayNumListItem[] playNumList;

	@Override
	public String toString() {
		return "NotifyAllItemBetInfo_GiftRoll2RespObj [playNumList=" + Arrays.toString(playNumList) + "]";
	}

	public static class PlayNumListItem implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("dwPlayNum")
		public int dwPlayNum;
		@Override
		public String toString() {
			return "PlayNumListItem [dwPlayNum=" + dwPlayNum + "]";
		}
	}
}
