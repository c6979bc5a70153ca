/*
 * Holds the result of deleting a channel, with the channel id and the server's IsSucess flag read
 * from JSON keys.
 */
package com.quadania.dudu.bean.json.resp.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class DeleteChannelResutlRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("ChannelId")
	public int channelId;

	/**
	 * This int field is separate from the inherited isSuccess() method, which reads the raw
	 * envelope and not this value.
	 */
	@SerializedName("IsSucess")
	public int isSuccess;

	@Override
	public String toString() {
		return "EnterChannelResutlRespObj [channelId=" + channelId
				+ ", isSuccess=" + isSuccess + "]";
	}

}
