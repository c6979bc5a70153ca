/*
 * Decoded award record list for the gift roll game, where each RecordListItem carries only the
 * dwItemID of one record. toString prints the array through Arrays.toString, giving "null" when
 * AwardRecordList was absent from the JSON.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class Record_GiftRoll2RespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	@SerializedName("AwardRecordList")
	public RecordListItem[] awardRecordList;

	@Override
	public String toString() {
		return "Record_GiftRoll2RespObj [awardRecordList=" + Arrays.toString(awardRecordList) + "]";
	}
	public static class RecordListItem implements IJsonObj {
		private static final long serialVersionUID = 1L;
		/**
		 * An int here, while the game state replies hold dwItemID as a long.
		 */
		@SerializedName("dwItemID")
		public int dwItemID;
		@Override
		public String toString() {
			return "RecordListItem [dwItemID=" + dwItemID + "]";
		}
	}
}
