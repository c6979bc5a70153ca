/*
 * Carries the outcome of entering a sub-channel: the parent and sub-channel identity, the member
 * count, and an error code with its text. Gson fills every field from a capitalised JSON key.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class EnterSubChannelRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;

	@SerializedName("ChannelId")
	public int channelId;
	
	@SerializedName("ChannelName")
	public String channelName;
	
	@SerializedName("ChannelShowId")
	public int channelShowId;
	
	@SerializedName("ErrorCode")
	public int errorCode;
	
	@SerializedName("ErrorStr")
	public String errorStr;
	
	/**
	 * Arrives as an int flag rather than a boolean, so callers compare it numerically. Its wire
	 * key must match the payload character for character, or the field stays 0.
	 */
	@SerializedName("IsEnterSucess")
	public int isEnterSucess;
	
	@SerializedName("MemberSize")
	public int memberSize;
	
	@SerializedName("SubChannelId")
	public int subChannelId;
	
	@SerializedName("SubChannelName")
	public String subChannelName;

	@Override
	public String toString() {
		return "EnterSubChannelRespObj [channelId=" + channelId + ", channelName=" + channelName + ", channelShowId="
				+ channelShowId + ", errorCode=" + errorCode + ", errorStr=" + errorStr + ", isEnterSucess="
				+ isEnterSucess + ", memberSize=" + memberSize + ", subChannelId=" + subChannelId + ", subChannelName="
				+ subChannelName + "]";
	}
	
	
	
}
