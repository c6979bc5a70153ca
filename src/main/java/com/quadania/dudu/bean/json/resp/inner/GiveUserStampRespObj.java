/*
 * Holds the return code from giving a stamp to a user, read from the ERetCode key and printed by
 * toString.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GiveUserStampRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("ERetCode")
	public int eRetCode;

	@Override
	public String toString() {
		return "GiveUserStampRespObj [eRetCode=" + eRetCode + "]";
	}

}
