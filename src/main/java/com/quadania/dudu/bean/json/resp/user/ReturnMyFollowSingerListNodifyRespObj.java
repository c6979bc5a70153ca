/*
 * Carries a pushed follow-list notice: a count from LivingChannelNum and an array of singer
 * entries from MyFollowList. Each entry has the same fields and keys as the items in
 * ReturnMyFollowRespObj but does not implement Comparable, so this array has no natural ordering
 * to sort by.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 我关注的歌手列表通知返回
 * 关系链管理模块 RELATION_MODULE_ID = 900,//!< 关系链管理模块 
 * NOTIFY_FOLLOW_LIST_CMD = 22,//!< 通知关注歌手列表
 * 
 * 
 */
public class ReturnMyFollowSingerListNodifyRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Sent separately from the array, so nothing here ties it to myFollowList.length; the two may
	 * differ.
	 */
	@SerializedName("LivingChannelNum")
	public int livingChannelNum;
	
	@SerializedName("MyFollowList")
	public MyFollowListItem[] myFollowList;

	public static class MyFollowListItem implements IJsonObj {
		private static final long serialVersionUID = 1L;

		
		/**
		 * 歌手所在的房间号
		 */
		@SerializedName("LiveChannelId")
		public int liveChannelId;
		/**
		 * 歌手所在的秀场号
		 */
		@SerializedName("LiveChannelShowID")
		public int liveChannelShowID;
		/**
		 * 歌手频道号
		 */
		@SerializedName("ChannelId")
		public int channelId;
		/**
		 * 歌手秀场频道号
		 */
		@SerializedName("ChannelShowId")
		public int channelShowId;
		/**
		 * 歌手头像地址
		 */
		@SerializedName("MicPicFilePath")
		public String micPicFilePath;

		/**
		 * 歌手昵称
		 */
		@SerializedName("NickName")
		public String nickName;

		/**
		 * 与登录有关，没有记录登录或是登录为非明星模式，服务器返回的singerId为-1
		 */
		@SerializedName("SingerId")
		public int singerId;
		
		/**
		 * 歌手频道人数
		 */
		@SerializedName("LiveChannelMemNum")
		public int liveChannelMemNum;

		
		@Override
		public String toString() {
			// Uses the label MyFollowListItem and writes nickname in lower case in its text.
			return "MyFollowListItem [liveChannelId=" + liveChannelId
					+ ", liveChannelShowID=" + liveChannelShowID
					+ ", channelId=" + channelId + ", channelShowId="
					+ channelShowId + ", micPicFilePath=" + micPicFilePath
					+ ", nickname=" + nickName + ", singerId="
					+ singerId + ", liveChannelMemNum=" + liveChannelMemNum+"]";
		}

		
	}

	@Override
	public String toString() {
		// Prints the count before the array; a missing array shows as null through
		// Arrays.toString.
		return "ReturnMyFollowSingerListNodifyRespObj [livingChannelNum="+livingChannelNum+", myFollowList=" + Arrays.toString(myFollowList) + "]";
	}

}
