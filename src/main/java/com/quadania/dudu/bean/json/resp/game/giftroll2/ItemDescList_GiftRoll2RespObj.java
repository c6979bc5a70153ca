/*
 * Decoded list of item descriptions for the gift roll game, each entry carrying one dwScale value
 * from the ItemDescList array. toString prints the array through Arrays.toString, which yields
 * "null" when the key was absent.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ItemDescList_GiftRoll2RespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	@SerializedName("ItemDescList")
	public DescListItem[] itemDescList;

	@Override
	public String toString() {
		return "ItemDescList_GiftRoll2RespObj [itemDescList=" + Arrays.toString(itemDescList) + "]";
	}
	public static class DescListItem implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("dwScale")
		public int dwScale;
		/**
		 * Labels each entry ChannelListItem rather than its own class name.
		 */
		@Override
		public String toString() {
			return "ChannelListItem [dwScale=" + dwScale + "]";
		}
	}
}
