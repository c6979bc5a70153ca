/*
 * Holds a flock id, flock name and message id read from JSON keys FlockID, FlockName and MsgId;
 * the id key is spelled FlockID, not FlockId as in sibling classes.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvPassiveJoinFlockObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FlockID")
	public long flockID;
	
	@SerializedName("FlockName")
	public String flockName;
	
	@SerializedName("MsgId")
	public long msgId;

	@Override
	public String toString() {
		// Prints only id and name, leaving out msgId.
		return "RecvPassiveJoinFlockObj [flockID=" + flockID + ", flockName="
				+ flockName + "]";
	}
	
}
