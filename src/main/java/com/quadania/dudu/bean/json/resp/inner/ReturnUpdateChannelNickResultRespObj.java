/*
 * Gson-mapped reply to a channel nickname update that carries only the integer result read from
 * the lowercase retcode key.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnUpdateChannelNickResultRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("retcode")
	public int retcode;

	@Override
	public String toString() {
		return "GetChannelNickListRespObj [retcode=" + retcode + "]";
	}
}
