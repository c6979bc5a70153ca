/*
 * Reports a welfare door opening or closing through two ints: the OpenState key lands in openType,
 * and byDoorType says which door changed. toString prints both.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/** 开福利门或者是关颤动福利门回调 */
public class FulinmenOpenOrCloseRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("OpenState")
	public int openType;// 0,1
	@SerializedName("byDoorType")
	public int doorType;// 1.普通 2.加强 3 特殊

	@Override
	public String toString() {
		return "FulinmenOpenOrCloseRespObj [openType=" + openType
				+ ",doorType=" + doorType + "]";
	}

}
