/*
 * Holds the channel the user is in now: id, room number, type, name and member count, each read
 * from a capitalised JSON key.
 */
package com.quadania.dudu.bean.json.resp.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GetCurrentChannelRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("ChannelId")
	public int channelId;
	
	@SerializedName("ChannelShowId")
	public int channelShowId;
	
	/**
	 * Kept as a raw int that this class does not interpret.
	 */
	@SerializedName("ChannelType")
	public int channelType;
	
	@SerializedName("ChannelName")
	public String channelName;
	
	@SerializedName("MemberSize")
	public int memberSize;
	
	@Override
	public String toString() {
		return "GetCurrentChannelRespObj [ChannelId=" + channelId
				+ ", ChannelShowId=" + channelShowId + ", ChannelType="
				+ channelType + ", ChannelName=" + channelName
				+ ", MemberSize=" + memberSize + "]";
	}
	
	
}
