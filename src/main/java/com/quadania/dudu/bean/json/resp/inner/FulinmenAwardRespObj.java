/*
 * Returns what opening a welfare door produced: the number of opens left, a data return code, and
 * the awards won. Each award is a type string with a count, and toString prints the whole array
 * for logging.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/** 开福利门获得的奖品数 */
public class FulinmenAwardRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("byLeftTimes")
	public int leftDoors;
	@SerializedName("DataRetCode")
	public int code;
	@SerializedName("AwradList")
	public Award[] awardList;

	@Override
	public String toString() {
		return "FulinmenAwardRespObj [awardList=" + Arrays.toString(awardList)
				+ ",leftDoors=" + leftDoors + ",code=" + code + "]";
	}

	public static class Award implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("strAwardType")
		public String awardType;
		/**
		 * Held as long, so counts beyond the int range parse without overflow, while the sibling
		 * Award in FulinmenAwardInfoRespObj uses int.
		 */
		@SerializedName("dwAwardNum")
		public long awardNum;

		@Override
		public String toString() {
			return "Award [awardType=" + awardType + ",awardNum=" + awardNum
					+ "]";
		}

	}
}
