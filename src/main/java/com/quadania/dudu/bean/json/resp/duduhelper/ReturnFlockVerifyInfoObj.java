/*
 * Holds a flock's verification info: its id plus two raw int flags, IsFull and VerifyType.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnFlockVerifyInfoObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;

	@SerializedName("FlockId")
	public long flockId;
	
	/**
	 * Kept as the raw int; nothing shown here gives its values a meaning.
	 */
	@SerializedName("IsFull")
	public int isFull;
	
	@SerializedName("VerifyType")
	public int verifyType;

	@Override
	public String toString() {
		return "ReturnFlockVerifyInfoObj [FlockId=" + flockId + ", IsFull="
				+ isFull + ", VerifyType=" + verifyType + "]";
	}
	
}
