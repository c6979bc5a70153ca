/*
 * Holds the decoded reply listing records of friends' actions on the farm. Gson fills each public
 * field from the JSON key named in its @SerializedName. The nested RecordInfo type describes one
 * entry of the AllRecordInfoList array. toString prints the code and every record through
 * Arrays.toString, which prints "null" when the list key was absent.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 农场：好友摘取记录
 */
public class FieldRecordRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("byRetCode")
	public int code;
	/**
	 * Stays null, not empty, when the reply carries no AllRecordInfoList key.
	 */
	@SerializedName("AllRecordInfoList")
	public RecordInfo[] recordInfoList;

	@Override
	public String toString() {
		return "FieldRecordRespObj [code=" + code + ", recordInfoList="
				+ Arrays.toString(recordInfoList) + "]";
	}

	public static class RecordInfo implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("recordType")
		public int type;
		@SerializedName("buddyId")
		public long buddyId;
		@SerializedName("nickname")
		public String nick;
		@SerializedName("stealFlowersCount")
		public int stealCount;
		@SerializedName("dwCanHarvestFlowersCount")
		public int canHavestCount;
		@SerializedName("dwHarvestFlowersCount")
		public int havestCount;
		@SerializedName("strFaceName")
		public String faceName;
		@SerializedName("recordTime")
		public long recordTime;

		/**
		 * Prints stealCount under the label count, next to the harvest counts, the face name and
		 * the record time.
		 */
		@Override
		public String toString() {
			return "RecordInfo [type=" + type + ", buddyId=" + buddyId
					+ ", nick=" + nick + ", count=" + stealCount
					+ "canHavestCount=" + canHavestCount + "havestCount"
					+ havestCount + ", faceName=" + faceName + ", recordTime="
					+ recordTime + "]";
		}
	}
}
