/*
 * Holds the follow state returned when following a singer, read from the IsFollow JSON key as an
 * int flag that stays 0 when the key is absent.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/** 关注唱手 */
public class FollowSingerRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("IsFollow")
	public int isFollow;

	@Override
	public String toString() {
		return "FollowSingerRespObj [isFollow="
				+ isFollow + "]";
	}
}
