/*
 * Holds the message id returned for a join request, plus a local timestamp.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class ReturnSendJoinFlockObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;

	@SerializedName("MsgId")
	public long msgId;

	/**
	 * Device clock in epoch milliseconds at construction; toString prints it next to msgId.
	 */
	public long time = new Date().getTime(); 
	
	@Override
	public String toString() {
		return "ReturnSendJoinFlockObj [MsgId=" + msgId + ", time=" + time
				+ "]";
	}
	
}
