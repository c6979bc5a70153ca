/*
 * Response object that Gson fills from the Return and Flag keys, holding a result code and a flag.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvDisbandORExitFlockObj  extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The JSON key Return maps onto returnCode. A missing key leaves the code at 0.
	 */
	@SerializedName("Return")
	public int returnCode;
	@SerializedName("Flag")
	public int flag;

	@Override
	public String toString() {
		return "ImReturnCreateFlockObj [returnCode=" + returnCode + "Flag=" + flag + "]";
	}


}
