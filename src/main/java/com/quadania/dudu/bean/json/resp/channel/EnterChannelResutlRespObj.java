/*
 * Holds the result of entering a channel, with ids, name, type flag, member count and error
 * details read from JSON keys; isEnterSucess() turns the enter flag into a boolean.
 */
package com.quadania.dudu.bean.json.resp.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class EnterChannelResutlRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("ChannelId")
	public int channelId;

	// 频道房间号
	@SerializedName("ChannelShowId")
	public int channelShowId;

	@SerializedName("ChannelName")
	public String channelName = "";

	// 是不是进入成功 0:fail 1:sucess
	@SerializedName("IsEnterSucess")
	public int isEnterSucess;

	// 是不是视频频道 0:音乐频道 1:视频频道
	@SerializedName("IsVideo")
	public int isVideo;

	// 频道当前人数
	@SerializedName("MemberSize")
	public int memberSize = 0;

	/**
	 * The defaults here, in errorStr and in memberSize stay in place when the JSON omits the key,
	 * as long as the object is built through its constructor.
	 */
	@SerializedName("ErrorCode")
	public int errorCode = 0;

	@SerializedName("ErrorStr")
	public String errorStr = "";

	/**
	 * Returns true only for 1, so 0 and any other number, such as 2, give false.
	 */
	public boolean isEnterSucess() {

		return (isEnterSucess == 1);
	}

	@Override
	public String toString() {
		return "EnterChannelResutlRespObj [channelId=" + channelId
				+ ", channelShowId=" + channelShowId + ", channelName="
				+ channelName + ", isEnterSucess=" + isEnterSucess
				+ ", isVideo=" + isVideo + ", memberSize=" + memberSize
				+ ", errorCode=" + errorCode + ", errorStr=" + errorStr + "]";
	}

}
