/*
 * Gson-mapped reply giving a contact's name and online state.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvContacterLastMsgObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/**
	 * The JSON key is Name, while the Java field is nick.
	 */
	@SerializedName("Name")
	public String nick;
	
	@SerializedName("OnlineState")
	public int onlineState;

	@Override
	public String toString() {
		// No separator or '=' comes before onlineState, so nick x and state 1 print as
		// "nick=xonlineState1]".
		return "RecvContacterLastMsgObj [nick=" + nick + "onlineState" + onlineState + "]";
	}
}
