/*
 * Carries the members of a discussion, read from the MemberList key into an array of member items.
 * Each item holds display name, ids, online state, face file, level, mood and resident channel.
 * The outer toString passes the array to Arrays.toString, which calls each item's toString in
 * turn.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.ISortObj;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ReturnDiscussMemberListObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/**
	 * There is no initializer, so the field stays null when the response has no MemberList key,
	 * and Arrays.toString then prints null.
	 */
	@SerializedName("MemberList")
	public DiscussMemberListItem[] discussMemberLists;

	public static class DiscussMemberListItem extends ISortObj implements IJsonObj {
		private static final long serialVersionUID = 1L;

		/** 好友昵称 */
		@SerializedName("DisplayName")
		public String displayName;

		/** 好友duduId */
		@SerializedName("DuDuId")
		public long duDuId;

		/** 好友duduShowId */
		@SerializedName("DuDuShowId")
		public long duDuShowId;

		/** 好友头像文件名 */
		public String faceFile;

		/** 好友手机上线状态(0离线1在线) */
		@SerializedName("OnlineState")
		public int onlineState;

		/** 用户等级 */
		public int level;

		/** 心情 */
		public String mood;

		/** 在哪个频道停留 */
		public String residentChannelName;

		/**
		 * Prints only display name, ids and online state; face file, level, mood and channel are
		 * not included in the text.
		 */
		@Override
		public String toString() {
			return "DiscussMemberListItem [DisplayName=" + displayName + ", DuDuId=" + duDuId
					+ ", DuDuShowId=" + duDuShowId + ", OnlineState=" + onlineState + "]";
		}

	}

	@Override
	public String toString() {
		return "ReturnDiscussMemberListObj [discussMemberLists="
				+ Arrays.toString(discussMemberLists) + "]";
	}

}
