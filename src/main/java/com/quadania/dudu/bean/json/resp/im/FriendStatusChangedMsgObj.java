/*
 * Gson-mapped notice that one user's state changed, carrying the user ID and the new state code
 * under capitalised JSON keys.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class FriendStatusChangedMsgObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("UserId")
	public long userId;
	/**
	 * Raw int code, stored as received with no range check.
	 */
	@SerializedName("NewState")
	public int newState;

	@Override
	public String toString() {
		return "FriendStatusChangedMsgObj [UserId=" + userId + ", NewState=" + newState + "]";
	}
}
