/*
 * Holds the id and name of a joined flock, read from keys FlockId and FlockName.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnJoinFlockObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;

	/**
	 * A long, matching ReturnCreateFlockObj.
	 */
	@SerializedName("FlockId")
	public long flockId;
	
	@SerializedName("FlockName")
	public String flockName;

	@Override
	public String toString() {
		return "ReturnCreateFlockObj [FlockId=" + flockId + ", FlockName="
				+ flockName + "]";
	}
}
