/*
 * Describes the prizes one user gained from a daily welfare door: the user ids, a channel
 * nickname, the door type and an array of nested Award entries. Gson reads each field by its
 * @SerializedName key, and toString prints the award array through Arrays.toString, which also
 * copes with a null array.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/** 每日福利获得的奖品数 */
public class FulinmenAwardInfoRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("dwUserID")
	public int userId;
	@SerializedName("dwUserShowID")
	public int userShowId;
	@SerializedName("szChannelNickname")
	public String nickName;
	@SerializedName("byDoorType")
	public int doorType;
	@SerializedName("AwradList")
	public Award[] awardList;

	@Override
	public String toString() {
		return "FulinmenAwardInfoRespObj [userId=" + userId + ",userShowId="
				+ userShowId + ",nickname=" + nickName + ",doorType="
				+ doorType + ",awardList=" + Arrays.toString(awardList) + "]";
	}

	/**
	 * Has its own Award type with an int count, separate from the Award nested in
	 * FulinmenAwardRespObj, which holds its count as long, so the two cannot be swapped for each
	 * other.
	 */
	public static class Award implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("strAwardType")
		public String awardType;
		@SerializedName("dwAwardNum")
		public int awardNum;

		@Override
		public String toString() {
			return "Award[awardType=" + awardType + ",awardNum" + awardNum
					+ "]";
		}

	}
}
