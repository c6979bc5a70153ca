/*
 * Response object holding one group ID, read by Gson from the FlockID key, with a toString for
 * logging.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RtnDragFriendsEnterFlockObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("FlockID")
	public long flockId;

	@Override
	public String toString() {
		return "RtnDragFriendsEnterFlockObj [FlockId=" + flockId + "]";
	}

}
