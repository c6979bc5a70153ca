/*
 * Carries a follower count, which Gson reads from the JSON key dwFollowerNum into the field
 * followNum.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifySingerFollowNumRespObj extends BaseJsonRespObj{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("dwFollowerNum")
	public int followNum;

	@Override
	public String toString() {
		return "VIPSeatRespObj [followNum=" + followNum + "]";
	}

}
