/*
 * Carries the followed-singer list from the FollowList key as an array of items, each with live
 * and home channel ids, image path, nickname, singer id and member count. Items implement
 * Comparable so they can be sorted by live channel id, highest first, and toString renders the
 * whole array through each item's toString.
 */
package com.quadania.dudu.bean.json.resp.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 我关注的歌手列表返回
 * 关系链管理模块 RELATION_MODULE_ID = 900,//!< 关系链管理模块 
 * REQ_FOLLOW_LIST_CMD = 17, //!< 获取关注列表
 * 
 * 
 */
public class ReturnMyFollowRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("FollowList")
	public FollowListItem[] list;

	public static class FollowListItem implements IJsonObj,Comparable<FollowListItem> {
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
		 * 频道人数
		 */
		@SerializedName("LiveChannelMemNum")
		public int liveChannelMemNum;

		
		@Override
		public String toString() {
			return "FollowListItem [liveChannelId=" + liveChannelId
					+ ", liveChannelShowID=" + liveChannelShowID
					+ ", channelId=" + channelId + ", channelShowId="
					+ channelShowId + ", micPicFilePath=" + micPicFilePath
					+ ", nickname=" + nickName + ", singerId="
					+ singerId + ", liveChannelMemNum=" + liveChannelMemNum+"]";
		}

		/**
		 * 按liveChannelId从大到小排序
		 */
		@Override
		public int compareTo(FollowListItem another) {
			// Returning 1 when this id is smaller puts larger ids first, e.g. ids 5 and 3 give
			// compareTo = -1, so 5 sorts ahead. Comparing rather than subtracting avoids overflow
			// for extreme ids.
			if(this.liveChannelId<another.liveChannelId)
			{
				return 1;
			}

			else if(this.liveChannelId>another.liveChannelId)

			{

			return -1;

			}

			else

			{

			// Equal ids give 0, so a stable sort such as Arrays.sort keeps items on the same live
			// channel in their original order.
			return 0;
			}
		}
		
	}

	@Override
	public String toString() {
		return "ReturnMyFollowRespObj [list=" + Arrays.toString(list) + "]";
	}

}
