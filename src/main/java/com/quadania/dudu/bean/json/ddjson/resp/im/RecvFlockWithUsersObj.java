/*
 * Response object describing one group: Gson fills the ID, name, verify type and member ID array
 * from the annotated keys.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvFlockWithUsersObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FlockID")
	public long flockId;
	@SerializedName("FlockName")
	public String flockName;
	@SerializedName("VerifyType")
	public int verifyType;
	/**
	 * toString leaves out this array, so log lines never show the member IDs.
	 */
	@SerializedName("FlokMemIDList")
	public long[] flokMemIDList;

	@Override
	public String toString() {
		return "ImReturnCreateFlockObj [FlockId=" + flockId + "FlockName=" + flockName + "VerifyType=" + verifyType + "]";
	}


}
