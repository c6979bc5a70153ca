/*
 * Holds a group id and an array of channel entries, each with the channel's ids and name and the
 * current singer's id, name and mic file.
 */
package com.quadania.dudu.bean.json.resp.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.io.Serializable;
import java.util.Arrays;

public class ReturnChannelList20140626RespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("GroupId")
	public int groupId;

	@SerializedName("ChannelList")
	public ChannelList20140626Item[] list;

	@Override
	
	public String toString() {
		return "ReturnChannelList20140626RespObj [groupId=" + groupId
				+ ", list=" + Arrays.toString(list) + "]";
	}

	/**
	 * Not IJsonObj; it implements Serializable directly so the outer object can be serialized
	 * with a non-null list.
	 */
	public static class ChannelList20140626Item implements Serializable {
		@SerializedName("ChannelId")
		public int channelId;
		@SerializedName("ChannelShowId")
		public int channelShowId;
		@SerializedName("ChannelName")
		public String channelName;
		/**
		 * The JSON key CurrentSingerId is stored in singerId, so renaming the field keeps the
		 * mapping while changing the annotation breaks it.
		 */
		@SerializedName("CurrentSingerId")
		public int singerId;
		public String singerName;
		@SerializedName("CurrentSingerMicFile")
		public String singerMicFile;
		@Override
		public String toString() {
			return "ChannelList20140626Item [channelId=" + channelId
					+ ", channelName=" + channelName + ", channelShowId="
					+ channelShowId + ", singerId=" + singerId
					+ ", singerName=" + singerName + ", singerMicFile="
					+ singerMicFile + "]";
		}

	}

}
