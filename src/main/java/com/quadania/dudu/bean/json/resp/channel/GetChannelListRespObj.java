/*
 * Holds a channel-list response made of a group id and an array of ChannelListItem entries, each
 * with id, name, room number and member count; toString prints the array through Arrays.toString.
 */
package com.quadania.dudu.bean.json.resp.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class GetChannelListRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	// 应该给0就可以，临时的，以后保留
	@SerializedName(" GroupId")
	public int groupId;

	// 频道数组
	@SerializedName("ChannelList")
	public ChannelListItem[] channelList;

	@Override
	public String toString() {
		return "GetChannelListRespData [groupId=" + groupId + ", channelList="
				+ Arrays.toString(channelList) + "]";
	}

	/**
	 * Being static and nested, it can be built without an outer instance, and it is Serializable
	 * through IJsonObj so it can be written out with the outer array.
	 */
	public static class ChannelListItem implements IJsonObj {
		private static final long serialVersionUID = 1L;

		// 频道ID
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
			return "ChannelListItem [channelId=" + channelId + ", channelName="
					+ channelName + ", channelShowId=" + channelShowId
					+ ", memberSize=" + memberSize + "]";
		}
	}
}
