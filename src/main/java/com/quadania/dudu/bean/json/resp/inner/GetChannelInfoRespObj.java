/*
 * Describes the user's current channel. The field presets stand for having no channel, and
 * getDefault hands out one lazily built shared instance that holds them.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GetChannelInfoRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	@SerializedName("ChannelId")
	public int channelId = 0;
	@SerializedName("ChannelName")
	public String channelName = "当前没有频道";
	@SerializedName("ChannelShowId")
	public int channelShowId = 0;
	@SerializedName("IsCollectChannel")
	public int isCollectChannel = 0;
	/**
	 * Starts at 1, while the other int fields start at 0.
	 */
	@SerializedName("IsVideo")
	public int isVideo = 1;
	@SerializedName("MemberSize")
	public int memberSize = 0;

	@Override
	public String toString() {
		return "GetChannelInfoRespObj [channelId=" + channelId
				+ ", channelName=" + channelName + ", channelShowId="
				+ channelShowId + ", isCollectChannel=" + isCollectChannel
				+ ", isVideo=" + isVideo + ", memberSize=" + memberSize + "]";
	}

	private static GetChannelInfoRespObj defaultInstance;

	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 * Because its fields are public, a change made by any caller is seen by all later callers.
	 */
	public static GetChannelInfoRespObj getDefault() {
		if (defaultInstance == null) {
			defaultInstance = new GetChannelInfoRespObj();
		}
		return defaultInstance;
	}
}
