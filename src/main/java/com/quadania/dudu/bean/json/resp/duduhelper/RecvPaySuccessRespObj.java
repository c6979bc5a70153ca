/*
 * Holds a payment notice as two coin amounts, a time and a message id, each a long read from the
 * JSON key in its annotation.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvPaySuccessRespObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FillInCoin")
	public long FillInCoin;
	
	@SerializedName("Coin")
	public long Coin;
	
	/**
	 * Unlike the sibling classes, time here comes from the payload key Time, not the local clock.
	 */
	@SerializedName("Time")
	public long time;
	
	@SerializedName("MsgId")
	public long msgId;

	@Override
	public String toString() {
		return "RecvPaySuccessRespObj [FillInCoin=" + FillInCoin + ", Coin="
				+ Coin + ", time=" + time + "]";
	}
	
	
}
