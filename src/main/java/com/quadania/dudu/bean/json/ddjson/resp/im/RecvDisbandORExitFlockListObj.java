/*
 * Response object with a single Flag integer read by Gson, plus a toString that prints it.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvDisbandORExitFlockListObj  extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("Flag")
	public int flag;

	@Override
	public String toString() {
		return "ImReturnCreateFlockObj [Flag=" + flag + "]";
	}


}
