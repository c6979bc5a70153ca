/*
 * Response object that Gson fills with a group ID and name under the keys FlockId and FlockName,
 * plus a log string.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ImReturnJoinFlockObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FlockId")
	public long flockId;
	@SerializedName("FlockName")
	public String flockName;

	@Override
	public String toString() {
		return "ReturnJoinFlockObj [FlockId=" + flockId + "FlockName=" + flockName + "]";
	}


}
