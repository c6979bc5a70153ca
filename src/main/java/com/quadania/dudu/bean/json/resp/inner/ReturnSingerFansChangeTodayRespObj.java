/*
 * Gson-mapped reply that pairs a singer ID with that singer's fan-count change for the day, read
 * from dwSingerID and dwFansChangeNumDay; both are kept as long.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnSingerFansChangeTodayRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	
	@SerializedName("dwSingerID")
	public long dwSingerID;
	
	@SerializedName("dwFansChangeNumDay")
	public long dwFansChangeNumDay;

	@Override
	public String toString() {
		return "ReturnSingerFansChangeTodayRespObj [dwSingerID=" + dwSingerID + ", dwFansChangeNumDay="
				+ dwFansChangeNumDay + "]";
	}
	
}
