/*
 * Holds the reply to a mic request: one int read from the HaveTime key into the time field, which
 * toString prints.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 上麦请求服务器返回内容
 */
public class UpdateMicTimeRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("HaveTime") 
	public int time;

	@Override
	public String toString() {
		return "UpdateMicTimeRespObj [time=" + time + "]";
	}

}
