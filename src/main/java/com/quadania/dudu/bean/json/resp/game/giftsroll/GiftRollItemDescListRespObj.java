/*
 * Holds the item list of the gift roll. Gson maps the JSON array ItemDescList to GiftRollItem
 * entries, each carrying an item id, a related id, a rate and a name read from the keys named in
 * their annotations.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class GiftRollItemDescListRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null when the key is missing, and Arrays.toString then prints null rather than
	 * throwing.
	 */
	@SerializedName("ItemDescList")
	public GiftRollItem[] giftRollItemList;

	@Override
	public String toString() {
		return "GiftRollItemDescListRespObj [giftRollItemList"
				+ Arrays.toString(giftRollItemList) + "]";
	}

	public static class GiftRollItem implements IJsonObj {

		private static final long serialVersionUID = 1L;

		@SerializedName("dwItemId")
		public int itemId;

		@SerializedName("dwRelatedId")
		public int relatedId;

		@SerializedName("dwRate")
		public int rate;
		
		@SerializedName("name")
		public String name;

		@Override
		public String toString() {
			return "GiftRollItem [itemId=" + itemId + ",relatedId=" + relatedId
					+ ",rate=" + rate + ",name=" + name + "]";
		}
	}
}
