/*
 * Response object that Gson fills from the keys FlockId and FlockName, with a toString for logging
 * both values.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ImReturnCreateFlockObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FlockId")
	public long flockId;
	@SerializedName("FlockName")
	public String flockName;

	@Override
	public String toString() {
		return "ImReturnCreateFlockObj [FlockId=" + flockId + "FlockName=" + flockName + "]";
	}


}
