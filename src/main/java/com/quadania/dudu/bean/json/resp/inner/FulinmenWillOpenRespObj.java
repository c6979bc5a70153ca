/*
 * Records a door that is about to open in a channel, identified by the channel id, the outer
 * channel id, the singer id and the door type from the payload.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/** 服务器将开之前,将要开门的事件在服务器上做一个留底,免得服务器重启. */
public class FulinmenWillOpenRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("qwChannelId")
	public long channelId;
	@SerializedName("qwChannelOuterId")
	public long channelShowId;
	/**
	 * Omitted from toString, so logs show only the two channel ids and the door type.
	 */
	@SerializedName("dwSingerId")
	public int singerId;
	/** 0:没开门 1：小福利门 2：超级福利门 3：定妆门 */
	@SerializedName("byDoorType")
	public int state;

	@Override
	public String toString() {
		return "FulinmenWillOpenRespObj [channelId=" + channelId
				+ ",channelShowId=" + channelShowId + ",state=" + state + "]";
	}

}
