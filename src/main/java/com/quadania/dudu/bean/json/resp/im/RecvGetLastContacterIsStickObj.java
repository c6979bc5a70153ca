/*
 * Gson-mapped pin state for one recent contact, identified by chat type and the other party's ID.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvGetLastContacterIsStickObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("ChatType")
	public int chatType;
	@SerializedName("OtherId")
	public long otherId;
	/**
	 * Int flag, read from the same IsStick key the find and contact objects use.
	 */
	@SerializedName("IsStick")
	public int isStick;
	
	@Override
	public String toString() {
		return "RecvGetLastContacterIsStickObj [chatType=" + chatType + ", otherId=" + otherId + ", " + "isStick=" + isStick + "]";
	}
}
