/*
 * Response object with a group ID, an IsFull integer and a verify type, read by Gson under the
 * annotated keys.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnFlockVerifyObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FlockId")
	public long flockId;
	/**
	 * This is an int rather than a boolean, so the value must be numeric. A JSON true or false
	 * here would not parse.
	 */
	@SerializedName("IsFull")
	public int isFull;
	@SerializedName("VerifyType")
	public int verifyType;

	@Override
	public String toString() {
		return "ReturnFlockVerifyObj [FlockId=" + flockId + "IsFull=" + isFull + "VerifyType=" + verifyType + "]";
	}


}
