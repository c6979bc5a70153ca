/*
 * Holds the id and name of a created flock, read from keys FlockId and FlockName.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnCreateFlockObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Read into a long, so ids beyond int range survive.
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
