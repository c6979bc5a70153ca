/*
 * Decoded reply carrying a friend list for the farm. Gson maps the FriendFieldList array onto
 * FriendField entries, each giving a friend's id, name, avatar file, friend type and two status
 * flags. toString prints the code and the entries via Arrays.toString, which shows "null" for an
 * absent list.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 农场：请求好友列表
 */
public class FriendFieldListRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("byRetCode")
	public int code;
	@SerializedName("FriendFieldList")
	public FriendField[] friendList;

	@Override
	public String toString() {
		return "FriendFieldListRespObj [code=" + code + ",friendList="
				+ Arrays.toString(friendList) + "]";
	}

	/**
	 * One friend entry; buddyId is declared int, so parsing accepts only ids within int range.
	 */
	public static class FriendField implements IJsonObj {
		private static final long serialVersionUID = 1L;
		@SerializedName("buddyId")
		public int buddyId;
		@SerializedName("strNickname")
		public String nickName;
		@SerializedName("strFaceName")
		public String faceFile;
		@SerializedName("byFlowersStatus")
		public int flowerStatus;// 摘果：1可摘、0不可摘、2已摘
		@SerializedName("byStolenStatus")
		public int stolenStatus;// 偷取：1可偷、0不可摘、2已偷
		@SerializedName("FriendType")
		public int buddyType;// 0：互粉好友；1：普通好友

		@Override
		public String toString() {
			return "FriendFieldList [buddyId="
					+ buddyId
					+ "buddyType="
					+ buddyType
					+ ",flowerStatus="
					+ flowerStatus
					+ "stolenStatus="
					+ stolenStatus
					+ ",nickname="
					+ nickName + ",faceFile" + faceFile + "]";
		}
	}
}
