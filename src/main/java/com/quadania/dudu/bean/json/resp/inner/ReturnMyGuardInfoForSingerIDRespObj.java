/*
 * Gson-mapped guard status of the current user for one singer: a state value, two remaining-day
 * counts and two end values, with everything except the state held as long.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnMyGuardInfoForSingerIDRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("dwSingerID")
	public long dwSingerID;
	
	@SerializedName("wdGuardState")
    public int wdGuardState;
	
	@SerializedName("dwKRemainDays")
    public long dwKRemainDays;
	
	@SerializedName("dwARemainDays")
    public long dwARemainDays;
	
	@SerializedName("dwKnightEnd")
    public long dwKnightEnd;
    
	@SerializedName("dwAngelEnd")
    public long dwAngelEnd;
	
	/**
	 * Puts no separators between fields, so the output runs together, as in
	 * "dwSingerID=5wdGuardState=1".
	 */
	@Override
	public String toString() {
		return "ReturnMyGuardInfoForSingerIDRespObj [dwSingerID=" + dwSingerID
				+ "wdGuardState=" + wdGuardState
				+ "dwKRemainDays=" + dwKRemainDays
				+ "dwARemainDays=" + dwARemainDays
				+ "dwKnightEnd=" + dwKnightEnd
				+ "dwAngelEnd=" + dwAngelEnd
				+ "]";
	}
}
