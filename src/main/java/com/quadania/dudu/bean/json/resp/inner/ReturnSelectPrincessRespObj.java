/*
 * Gson-mapped reply that holds one integer result code, read from the dwRetCode key, and prints it
 * in toString.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnSelectPrincessRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("dwRetCode")
	public int dwRetCode;

	@Override
	public String toString() {
		return "ReturnSelectPrincessRespObj [dwRetCode=" + dwRetCode + "]";
	}
}
