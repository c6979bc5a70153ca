/*
 * Decodes the ItemIDList array into ItemId entries, each wrapping one int item id read from
 * dwItemId.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RecentGiftRollRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("ItemIDList")
	public ItemId[] itemIDList;

	@Override
	public String toString() {
		return "RecentGiftRollRespObj [itemIDList" + Arrays.toString(itemIDList)
				+ "]";
	}

	/**
	 * Each id sits in its own object because the array holds objects with a dwItemId key; Gson
	 * cannot map bare numbers onto this class and fails on them.
	 */
	public static class ItemId implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("dwItemId")
		public int itemId;
		
		@Override
		public String toString() {
			return "ItemId [itemId=" + itemId + "]";
		}
		
		
	}

}
