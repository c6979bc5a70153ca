/*
 * Carries two counts, a total and a current-month figure, from the JSON keys dwTotalNum and
 * dwCurMonthNum, and prints both in toString.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifySingerSunShineNumRespObj extends BaseJsonRespObj {

	@SerializedName("dwTotalNum")
	public int dwTotalNum;

	@SerializedName("dwCurMonthNum")
	public int dwCurMonthNum;
	
	@Override
	public String toString() {
		return "NotifySingerSunShineNumRespObj [dwTotalNum=" + dwTotalNum
				+ ",dwCurMonthNum=" + dwCurMonthNum + "]";
	}

}
