/*
 * Holds channel search results as an array of SearchChannelItem, each with id, name, room number
 * and member count; toString prints them through Arrays.toString.
 */
package com.quadania.dudu.bean.json.resp.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class SearchChannelRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	// 频道数组
	@SerializedName("ChannelList")
	public SearchChannelItem[] channelList;

	@Override
	public String toString() {
		return "SearchChannelRespObj [channelList="
				+ Arrays.toString(channelList) + "]";
	}

	/**
	 * Being static and nested, items can be created on their own, and through IJsonObj they are
	 * serialized with the outer object.
	 */
	public static class SearchChannelItem implements IJsonObj {
		private static final long serialVersionUID = 1L;

		// 频道Id
		@SerializedName("ChannelId")
		public int channelId;

		// 频道名字
		@SerializedName("ChannelName")
		public String channelName;

		// 频道房间号
		@SerializedName("ChannelShowId")
		public int channelShowId;

		// 频道当前人数
		@SerializedName("MemberSize")
		public int memberSize;

		@Override
		public String toString() {
			return "SearchChannelItem [channelId=" + channelId
					+ ", channelName=" + channelName + ", channelShowId="
					+ channelShowId + ", memberSize=" + memberSize + "]";
		}
	}
}
