/*
 * Decoded reply to stealing flowers from a friend. It holds the result code, that friend's long id
 * and the count taken, each filled by Gson from its annotated key.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 农场：偷取鲜花
 */
public class StealFlowersRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	@SerializedName("byRetCode")
	public int code;
	@SerializedName("dwFriendID")
	public long friendId;
	@SerializedName("stealCount")
	public int count;

	@Override
	public String toString() {
		return "StealFlowersRespObj [code=" + code + ", friendId=" + friendId
				+ ", count=" + count + "]";
	}
}
