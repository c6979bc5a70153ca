/*
 * Response object carrying a group ID and an identity code read from MyFlockIdentity, both filled
 * by Gson from the annotated keys.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvGetMyIdentityInFlockObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FlockID")
	public long flockId;
	@SerializedName("MyFlockIdentity")
	public int myFlockIdentity;

	@Override
	public String toString() {
		return "RecvGetMyIdentityInFlockObj [FlockId=" + flockId + "MyFlockIdentity=" + myFlockIdentity + "]";
	}


}
