/*
 * Carries the member list of one flock, read from the MemberList key into an array of member
 * items. Each item holds display name, ids, online state, an admin mask, face file, level, mood
 * and resident channel. The outer toString hands the array to Arrays.toString, which uses each
 * item's own toString.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.ISortObj;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ReturnFlockMemberListObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	/**
	 * No default value, so a response without MemberList leaves this null and toString prints null
	 * for it.
	 */
	@SerializedName("MemberList")
	public FlockMemberListItem[] flockMemberLists;

	public static class FlockMemberListItem extends ISortObj implements IJsonObj {
		private static final long serialVersionUID = 1L;
		/** 群成员昵称 */
		@SerializedName("DisplayName")
		public String displayName;
		
		/** 群成员duduId */
		@SerializedName("DuDuId")
		public long duDuId;

		/** 群成员duduShowId */
		@SerializedName("DuDuShowId")
		public long duDuShowId;

		/** 群成员手机上线状态(0离线1在线) */
		@SerializedName("OnlineState")
		public int onlineState;

		/** 群管理权位 */
		@SerializedName("AdminMask")
		public int adminMask;

		/** 好友头像文件名 */
		public String faceFile;

		/** 用户等级 */
		public int level;

		/** 心情 */
		public String mood;

		/** 在哪个频道停留 */
		public String residentChannelName;
		/**
		 * Includes the admin mask, face file and mood but not level or resident channel.
		 */
		@Override
		public String toString() {
			return "FlockMemberListItem [DisplayName=" + displayName
					+ ", DuDuId=" + duDuId + ", DuDuShowId=" + duDuShowId
					+ ", OnlineState=" + onlineState + ", AdminMask="
					+ adminMask + ", FaceFile=" + faceFile + ", Mood=" + mood
					+ "]";
		}
	}

	@Override
	public String toString() {
		return "ReturnFlockMemberListObj [flockMemberLists="
				+ Arrays.toString(flockMemberLists) + "]";
	}
}
